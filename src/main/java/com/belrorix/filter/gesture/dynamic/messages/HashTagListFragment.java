/*
 * Shows the stored hashtags in a drag-sortable list where rows can be added, edited, reordered and
 * removed, and saves the result when the user leaves. onCreateView loads the tags and their
 * revision number from AppSettings and builds HashTagAdapter over the hashTags list itself, so the
 * adapter's insert and remove calls change that same list. onViewCreated then attaches the drop
 * and remove listeners to the DragSortListView. Each row's edit button carries its HashTag object
 * and its remove button carries its position. close writes the adapter's order back when modified
 * is set, and onResume reloads the list when the stored revision has moved.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.mobeta.android.dslv.DragSortListView;
import com.belrorix.filter.reflection.server.window.HashTagManager;

import java.util.ArrayList;
import java.util.List;

import listener.PhotoViewListener;
import sweet.selfie.filters.snap.R;

/**
 * Editable hashtag list loaded from AppSettings. Edits stay in memory and are written back only by
 * close, and only after a drag or removal has set modified.
 */
public class HashTagListFragment extends ListFragment {
    public PhotoViewListener listener;
    public View rootView;
    public AlertDialog dialog;
    public HashTagAdapter adapter;
    /**
     * Row position captured when a remove button is pressed and read later by the confirmation
     * dialog's delete button.
     */
    public int pendingDeletePosition;
    public ArrayList<HashTagManager.HashTag> hashTags;
    /**
     * Hashtag revision read from AppSettings at the last load; onResume compares against it to
     * decide whether to reload.
     */
    public long lastSettingsTime = 0;
    /**
     * Set by add, edit, drop and remove; close saves the list only when this is true.
     */
    public boolean modified = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("HashTagListFragment", "onAttach");
        // The host activity must implement PhotoViewListener, because close reports back through
        // switchFragment; any other host makes attach throw a RuntimeException.
        if (context instanceof PhotoViewListener) {
            listener = (PhotoViewListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }



    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("HashTagListFragment", "onCreate");
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("HashTagListFragment", "onCreateView");
        rootView = inflater.inflate(R.layout.vswfqefragment_hashtag_list, container, false);
        // This list becomes the adapter's backing list, so it must not be replaced while the
        // adapter is in use.
        hashTags = AppSettings.loadHashTags(getActivity());
        lastSettingsTime = AppSettings.loadHashTagRevision(getActivity());

        // The layout passed here only satisfies the ArrayAdapter constructor; getView inflates the
        // row layout itself.
        adapter = new HashTagAdapter(getActivity(), R.layout.vswfqehashtag_list_item, hashTags);

        setListAdapter(adapter);

        View okBtn = rootView.findViewById(R.id.btn_ok);
        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Adds a new tag at the top of the list.
                    editTag(null);
                }
            });
        }
        View cancelBtn = rootView.findViewById(R.id.btn_back);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    close();
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        Log.d("HashTagListFragment", "onDetach");
        // Cleared before detaching so that a later close skips the host callback.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("HashTagListFragment", "onPause");
        // Cancelling rather than dismissing never runs the positive button, so an add, edit or
        // delete still waiting in a dialog is dropped on pause.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("HashTagListFragment", "onResume");
        // The list reloads only when another writer has bumped the stored revision; reloading
        // replaces any unsaved local edits but leaves modified as it was.
        long changed = AppSettings.loadHashTagRevision(getActivity());
        if (changed != lastSettingsTime) {
            // The count is taken before the reload so that growth can be detected afterwards.
            int oldCount = adapter.getCount();
            ArrayList<HashTagManager.HashTag> loaded = AppSettings.loadHashTags(getActivity());
            if (hashTags == null) {
                hashTags = loaded;
            } else {
                // The list is refilled in place instead of replaced, because the adapter holds
                // this same object and would otherwise keep showing the old rows.
                hashTags.clear();
                for (HashTagManager.HashTag tag : loaded) {
                    hashTags.add(tag);
                }
            }
            lastSettingsTime = changed;

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            ListView lv = getDragListView();
            // Jumps to the top only when a non-empty list grew: 3 rows becoming 4 selects row 0,
            // while 0 rows becoming 4 does not scroll.
            if (lv != null && oldCount > 0) {
                int newCount = adapter.getCount();
                if (newCount > oldCount) {
                    lv.setSelection(0);
                }
            }
        }
    }

    /**
     * Reuses recycled row views and rebinds text and button tags on every call, so after any
     * notify the buttons point at the current item and position.
     */
    public class HashTagAdapter extends ArrayAdapter<HashTagManager.HashTag> {

        public LayoutInflater inflater;

        public HashTagAdapter(@LayoutRes Context context, @NonNull int resource, List<HashTagManager.HashTag> objects) {
            super(context, resource, objects);
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        public View getView(int position, @Nullable View originView, @NonNull ViewGroup parent) {
            View view = originView;
            if (view == null) {
                view = inflater.inflate(R.layout.vswfqehashtag_list_item, null, true);
            }
            HashTagManager.HashTag item = getItem(position);
            TextView textView = view.findViewById(R.id.hashtag_item_text);
            if (textView != null) {
                textView.setText(item.mText);
            }
            View btn = view.findViewById(R.id.click_edit);
            if (btn != null) {
                btn.setTag(item);
                btn.setOnClickListener(editClickListener);
            }
            btn = view.findViewById(R.id.click_remove);
            if (btn != null) {
                // The position is boxed as an Integer, which removeClickListener unboxes; it stays
                // correct because every data change triggers a new getView.
                btn.setTag(position);
                btn.setOnClickListener(removeClickListener);
            }
            return view;
        }
    };

    public View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HashTagManager.HashTag tag = (HashTagManager.HashTag) view.getTag();
            editTag(tag);
        }
    };

    /**
     * Asks for the tag's text: a null tag adds a new one at the top, otherwise the tag's text is
     * replaced. Empty text changes nothing.
     */
    public void editTag(final HashTagManager.HashTag tag) {
        final EditText input = new EditText(getActivity());
        input.setSingleLine(true);
        if (tag != null) {
            input.setText(tag.mText);
        }
        // Kept in the field so that onPause can cancel it.
        dialog = new AlertDialog.Builder(getActivity())
                .setView(input)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int whichButton) {
                        String text = input.getText().toString().trim();
                        if (text.isEmpty()) {
                            return;
                        }
                        if (tag != null) {
                            tag.mText = text;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A new id is one above the highest existing id and never below
                            // FIRST_ID: with tags 5 and 9 it is max(FIRST_ID, 10), and with no
                            // tags it is FIRST_ID.
                            int id = HashTagManager.FIRST_ID;
                            for (HashTagManager.HashTag t : hashTags) {
                                id = Math.max(id, t.mId + 1);
                            }
                            HashTagManager.HashTag added = new HashTagManager.HashTag();
                            added.mId = id;
                            added.mText = text;
                            added.checkValid();
                            // Inserting through the adapter also puts the tag at the front of
                            // hashTags and refreshes the list.
                            adapter.insert(added, 0);
                        }
                        modified = true;
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    public View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The position is copied now because the dialog's button runs later and the view's tag
            // may by then belong to a reused row.
            pendingDeletePosition = ((Integer) view.getTag()).intValue();
            dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.dialog_message_delete_confirm)
                    .setPositiveButton(R.string.dialog_button_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            DragSortListView lv = getDragListView();
                            // Removal goes through the list view, which calls removeListener, so
                            // the adapter and the checked states are updated in one place.
                            lv.removeItem(pendingDeletePosition);
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
    };

    public DragSortListView.DropListener dropListener =
            new DragSortListView.DropListener() {
                public void drop(int from, int to) {
                    if (from != to) {
                        DragSortListView lv = getDragListView();
                        // The item is taken before removal, and to counts positions after it:
                        // moving from 0 to 2 in [a, b, c] first gives [b, c], then inserting at 2
                        // gives [b, c, a].
                        HashTagManager.HashTag item = adapter.getItem(from);
                        adapter.remove(item);
                        adapter.insert(item, to);
                        // Checked states move with their rows.
                        lv.moveCheckState(from, to);

                        // Marks the list dirty so that close writes the new order.
                        modified = true;
                    }
                }
            };



    public DragSortListView.RemoveListener removeListener =
            new DragSortListView.RemoveListener() {
                public void remove(int which) {

                    DragSortListView lv = getDragListView();
                    adapter.remove(adapter.getItem(which));

                    // Checked states after the removed row move up by one.
                    lv.removeCheckState(which);
                    modified = true;
                }
            };

    public void close() {
        if (modified) {
            // Copied from the adapter in display order, so the saved list keeps the dragged order
            // and any additions at the top.
            ArrayList<HashTagManager.HashTag> list = new ArrayList<HashTagManager.HashTag>();
            for (int i = 0; i < adapter.getCount(); i++) {
                HashTagManager.HashTag tag = adapter.getItem(i);
                list.add(tag);
            }
            AppSettings.saveHashTags(getActivity(), list);
        }
        // After onDetach the listener is null, so a late close still saves but switches no
        // fragment.
        if (listener != null) {
            listener.switchFragment(this);
        }
    }

    public DragSortListView getDragListView() {
        // The layout's list must be a DragSortListView, otherwise this cast throws; it also needs
        // the fragment's view to exist.
        return  (DragSortListView) getListView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("HashTagListFragment", "onViewCreated");

        // The listeners are attached only once the view exists, because getDragListView reads the
        // fragment's list view.
        DragSortListView lv = getDragListView();
        if (lv != null) {
            lv.setDropListener(dropListener);
            lv.setRemoveListener(removeListener);
        }
    }

}
