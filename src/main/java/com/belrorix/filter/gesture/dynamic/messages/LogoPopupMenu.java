/*
 * Drop-down menu built around a PopupWindow under an anchor. items is shared with ItemAdapter, and
 * updateSize measures the list rows to fill popupWidth and popupHeight. The layout listener reuses
 * those sizes and the offsets to follow the anchor. A row click forwards its item's id to
 * popupListener and dismisses. The dismiss listener clears popupWindow and unregisters the layout
 * listener, so the anchor stops driving updates.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/** A drop-down list of items under an anchor view; a chosen item's id goes to popupListener. */
public class LogoPopupMenu {
    public static class Item {
        public final int id;
        public final String title;

        public Item(int id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public interface PopupListener {
        void onPopupItemSelected(int id);
    }

    /**
     * The same list instance backs ItemAdapter, so a click position indexes it directly.
     */
    public final List<Item> items = new ArrayList<>();
    public PopupListener popupListener;
    public PopupWindow popupWindow;
    public View anchor;
    public Context context;
    public ListView listView;
    /**
     * Filled by updateSize and by callers, then reused by layoutListener on every layout pass.
     */
    public int popupWidth, popupHeight, offsetX, offsetY;

    /** Keeps the popup under the anchor when the layout moves. */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        // Layout passes can arrive after the popup closed, so a missing or hidden popup is left
        // alone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.update(anchor, offsetX, offsetY, popupWidth, popupHeight);
        }
    };

    public final PopupWindow.OnDismissListener dismissListener = () -> {
        // A null popupWindow is what marks the menu as closed for the other listeners.
        popupWindow = null;
        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    };

    public final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        if (popupListener != null) {
            // position maps to items in adapter order, which ItemAdapter keeps because it wraps
            // this list.
            popupListener.onPopupItemSelected(items.get(position).id);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    };

    public LogoPopupMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    /** Measures the list: as wide as its widest row (at least the anchor), as tall as all rows. */
    public void updateSize() {
        // UNSPECIFIED lets each row report its natural size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Starting from the anchor's width keeps the popup at least that wide.
        int width = anchor.getWidth();
        // Padding is counted once. Example: padding 8+8 and two 48-pixel rows give 112, and rows
        // of 100 and 150 under a 120-pixel anchor give 150 wide.
        int height = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Passing null as convertView builds a new row for every item measured. listView and
            // its adapter must be set before this runs.
            View row = listView.getAdapter().getView(i, null, listView);
            row.measure(unspecified, unspecified);
            width = Math.max(width, row.getMeasuredWidth());
            height += row.getMeasuredHeight();
        }
        popupWidth = width;
        popupHeight = height;
    }

    /** The items as list rows. */
    public class ItemAdapter extends ArrayAdapter<Item> {
        public ItemAdapter(ViewGroup unused) {
            // The inner class reads the outer context and items. simple_list_item_1 shows each
            // item's toString, which is its title.
            super(context, android.R.layout.simple_list_item_1, items);
        }
    }
}
