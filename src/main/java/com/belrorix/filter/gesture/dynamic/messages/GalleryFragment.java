/*
 * Shows a photo picker: a dropdown list of albums sits above a grid of photos from the device's
 * media store. Arguments read in onCreate set the mode. They can hide the header, open one named
 * album directly, or send a tapped photo to SaveActivity instead of loading it through
 * AlbumLoader. onResume reloads the albums each time, rebuilds both adapters and restores the
 * chosen album and scroll position, and shows an empty-state animation when there is nothing to
 * show. The fields selectedAlbum, showingAlbums and savedScrollPosition carry the selection
 * between onPause, onResume, showAlbum and onItemClick.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.ui.StatusBarHelper;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.GalleryHost;
import com.applovin.impl.GalleryActions;
import com.safedk.android.utils.Logger;
import com.belrorix.filter.reflection.server.activity.SaveActivity;
import filter.effects.ListDividerDecoration;
import albums.AlbumListAdapter;
import media.GalleryAlbum;
import navigation.FragmentNavigator;
import grid.AlbumGridAdapter;

import java.util.ArrayList;
import java.util.List;

import sweet.selfie.filters.snap.R;

public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_INDEX;
    public Activity activity;
    public AlbumListAdapter albumAdapter;
    public RecyclerView albumList;
    public List<GalleryAlbum> albums;
    public View backButton;
    public GalleryCallback callback;
    public Context context;
    public LottieAnimationView emptyAnimation;
    public AlbumGridAdapter gridAdapter;
    public Parcelable gridState;
    public GridView gridView;
    public boolean goToSave;
    public boolean hideHeader;
    /**
     * -1 means the grid has never been paused, and onResume then opens the album list by calling
     * showSelectPrompt; onPause replaces it with the grid's first visible position.
     */
    public int savedScrollPosition = -1;
    /**
     * Each id in this list raises the selectCount of its matching photo in onResume; it starts
     * empty, so that step is skipped unless ids are added.
     */
    public List<Long> selectedIds = new ArrayList<>();
    public boolean showSaveFolder;
    public FrameLayout sponsorLayout;
    public ImageButton nextButton;
    public TextView countText;
    /**
     * While true, onItemClick treats a grid tap as an album choice; onResume, showAlbum and
     * onItemClick set it to false once an album's photos are in the grid.
     */
    public boolean showingAlbums = true;
    public LinearLayout spinnerGroup;
    public TextView spinnerText;
    public ImageView spinnerArrow;
    public ListDividerDecoration dividerDecoration;

    static {
        DEFAULT_INDEX = 0;
    }

    public interface GalleryCallback {
    }

    /**
     * The back button, next button and count text all share this listener, but only the back
     * button's id leads to handleBack, so taps on the other two do nothing here.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.gallery_header_back_button) {
                GalleryFragment.this.handleBack();
            }
        }
    }

    /**
     * In save-folder mode the list is hidden at once; otherwise it slides up by the action bar
     * height while fading, and becomes GONE only when that animation ends, so it stays in the
     * layout during the slide.
     */
    public final void hideAlbumList() {
        if (this.showSaveFolder) {
            this.albumList.setVisibility(View.GONE);
            return;
        }
        this.spinnerArrow.setRotation(0.0f);
        this.albumList.animate().translationY(-getResources().getDimension(R.dimen.action_bar_height)).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                GalleryFragment.this.albumList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAttach(Activity activity2) {
        super.onAttach(activity2);
        // Both fields hold the same host activity, taken from getActivity rather than from the
        // parameter.
        this.context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The flags are read only when there are arguments; otherwise all three stay false.
        if (getArguments() != null) {
            this.showSaveFolder = getArguments().getBoolean("ShowSaveFolder");
            this.hideHeader = getArguments().getBoolean("HideHeader");
            this.goToSave = getArguments().getBoolean("GoSave");
        }
        // onAttach runs before onCreate, so this.activity is already set when the status bar theme
        // is applied.
        StatusBarHelper.applyStatusBarTheme(this.activity, R.color.black);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.vswfqefragment_gallery_chooser, viewGroup, false);
        if (this.hideHeader) {
            inflate.findViewById(R.id.ll_gallery_header).setVisibility(View.GONE);
        }
        this.backButton = inflate.findViewById(R.id.gallery_header_back_button);
        // clickListener is initialised with the fragment itself, so it is already set when
        // onCreateView runs.
        this.backButton.setOnClickListener(this.clickListener);
        this.nextButton = inflate.findViewById(R.id.gallery_next);
        this.countText = inflate.findViewById(R.id.tv_count);
        this.spinnerGroup = inflate.findViewById(R.id.spinnerGroup);
        this.spinnerText = inflate.findViewById(R.id.textSpinnerGroup);
        this.spinnerArrow = inflate.findViewById(R.id.imageSpinnerGroup);
        this.albumList = inflate.findViewById(R.id.recyclerGroupAlbum);
        this.nextButton.setOnClickListener(this.clickListener);
        this.countText.setOnClickListener(this.clickListener);
        this.sponsorLayout = inflate.findViewById(R.id.ll_gallery_sponsor);
        this.emptyAnimation = inflate.findViewById(R.id.animation_view);
        // The GalleryBannerLoader runnable, given this fragment, runs on the main thread half a
        // second after the view is created.
        new Handler(Looper.getMainLooper()).postDelayed(new com.applovin.impl.sdk.GalleryBannerLoader(this), 500);
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
        // gridView is first looked up in onResume, so a pause before that leaves
        // savedScrollPosition at -1.
        if (this.gridView != null) {
            this.savedScrollPosition = this.gridView.getFirstVisiblePosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Parcelable albumListState = null;
        // On the first resume gridView is null and nothing is captured; later the grid's and album
        // list's states are saved before the adapters are replaced, and any exception leaves
        // albumListState null.
        if (this.gridView != null) {
            try {
                this.gridState = this.gridView.onSaveInstanceState();
                albumListState = this.albumList.getLayoutManager().onSaveInstanceState();
            } catch (Exception e) {
            }
        }
        // Albums are reloaded on every resume, so changes made while the fragment was paused show
        // up.
        this.albums = AlbumLoader.loadAlbums(this.activity);
        int i = 0;
        // For each selected id, albums are scanned in order and the first photo with that id gets
        // selectCount raised by one; the scan stops at size()-1, so the last album is never
        // searched. Example: albums [A, B, C] with id 7 at A.photos[2] raise that photo's count;
        // an id found only in C counts nothing, and a repeated id raises the count again.
        if (!(this.selectedIds == null || this.selectedIds.isEmpty())) {
            for (int idIndex = 0; idIndex < this.selectedIds.size(); idIndex++) {
                long selectedId = this.selectedIds.get(idIndex).longValue();
                Point point = null;
                int albumIndex = 0;
                while (true) {
                    if (albumIndex >= this.albums.size() - 1) {
                        break;
                    }
                    List<GalleryPhoto> photos = this.albums.get(albumIndex).photos;
                    int photoIndex = 0;
                    while (true) {
                        if (photoIndex >= photos.size()) {
                            break;
                        }
                        if (photos.get(photoIndex).id == selectedId) {
                            point = new Point(albumIndex, photoIndex);
                            break;
                        }
                        photoIndex++;
                    }
                    if (point != null) {
                        break;
                    }
                    albumIndex++;
                }
                if (point != null) {
                    this.albums.get(point.x).photos.get(point.y).selectCount++;
                }
            }
        }
        // This lookup is why gridView is null in onPause and onResume until the first resume has
        // passed this point.
        this.gridView = getView().findViewById(R.id.gridView);
        List<GalleryPhoto> arrayList = new ArrayList<>();
        if (this.albums != null) {
            if (this.albums.size() > 0) {
                // The grid starts with the last album's photos; with no albums it gets an empty
                // list.
                arrayList = this.albums.get(this.albums.size() - 1).photos;
            }
            this.gridAdapter = new AlbumGridAdapter(this.context, arrayList, this.gridView);
            this.gridView.setAdapter(this.gridAdapter);
            this.gridView.setOnItemClickListener(this);
            if (this.albums.size() > 0) {
                // A selectedAlbum of -1 becomes 0, so whenever albums exist the chosen album's
                // photos replace the initial list; the grid scroll target here is the album index,
                // not a photo position.
                if (this.selectedAlbum < 0) {
                    this.selectedAlbum = 0;
                }
                if (this.albums.size() > this.selectedAlbum) {
                    this.gridAdapter.photos = this.albums.get(this.selectedAlbum).photos;
                    this.gridView.smoothScrollToPosition(this.selectedAlbum);
                    this.showingAlbums = false;
                    this.spinnerText.setText(this.albums.get(this.selectedAlbum).name);
                    // The arrow rotation marks the state: 90 while the list is open, 0 after
                    // hideAlbumList, and -90 once an album is shown here.
                    this.spinnerArrow.setRotation(-90.0f);
                    this.gridView.setVisibility(View.VISIBLE);
                }
            }
        }
        // The album list adapter gets the albums, or an empty list.
        List<GalleryAlbum> arrayList2 = this.albums == null ? new ArrayList<>() : this.albums;
        // A new adapter is built on every resume over the freshly loaded albums; its click
        // listener is given this fragment.
        this.albumAdapter = new AlbumListAdapter(this.context, arrayList2, null, new com.applovin.impl.sdk.ad.AlbumClickListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        this.albumList.setLayoutManager(linearLayoutManager);
        this.albumList.setHasFixedSize(true);
        this.albumList.setAdapter(this.albumAdapter);
        // The RecyclerView keeps its decorations across resumes, so the divider is added only
        // once; adding it each time would stack dividers.
        if (this.dividerDecoration == null) {
            this.dividerDecoration = new ListDividerDecoration(this.albumList.getContext(), R.drawable.vswfqegallery_divider);
            this.dividerDecoration.bottomSpacing = (int) getResources().getDimension(R.dimen.gallery_padding_list);
            this.albumList.addItemDecoration(this.dividerDecoration);
        }
        // Tapping the spinner toggles the album list according to its current visibility.
        this.spinnerGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GalleryFragment.this.albumList.getVisibility() == View.VISIBLE) {
                    GalleryFragment.this.hideAlbumList();
                } else {
                    GalleryFragment.this.showSelectPrompt();
                }
            }
        });
        // The album list opens by itself only when the grid has never been paused, as on the first
        // resume.
        if (this.savedScrollPosition == -1) {
            showSelectPrompt();
        }
        // Reapplies the selected album's photos and posts a GalleryGridRefresh to the grid; the
        // grid then scrolls by savedScrollPosition as an item offset, and the album list gets back
        // its saved layout state.
        if (!this.showingAlbums && this.albums != null && this.selectedAlbum >= 0 && this.selectedAlbum < this.albums.size()) {
            this.gridAdapter.photos = this.albums.get(this.selectedAlbum).photos;
            if (this.gridView != null) {
                this.gridView.post(new com.applovin.adview.GalleryGridRefresh(this));
                if (this.savedScrollPosition > 0) {
                    this.gridView.smoothScrollByOffset(this.savedScrollPosition);
                }
            }
            if (!(albumListState == null || this.albumList == null)) {
                this.albumList.getLayoutManager().onRestoreInstanceState(albumListState);
            }
        }
        // Save-folder mode looks for the album named exactly CameraSelfieStudio, reusing i, which
        // is still 0 here; when no album matches, or albums is null, the index stays -1 and the
        // empty state is shown.
        if (this.showSaveFolder) {
            int saveFolderIndex = -1;
            if (this.albums != null) {
                while (true) {
                    if (i >= this.albums.size()) {
                        i = -1;
                        break;
                    }
                    GalleryAlbum galleryAlbum = this.albums.get(i);
                    if (galleryAlbum != null && galleryAlbum.name != null && galleryAlbum.name.equals("CameraSelfieStudio")) {
                        break;
                    }
                    i++;
                }
                saveFolderIndex = i;
            }
            if (saveFolderIndex >= 0) {
                showAlbum(saveFolderIndex);
            } else {
                showEmptyState();
            }
        } else if (this.albums == null || this.albums.size() <= 0 || this.albums.get(0).photos == null || this.albums.get(0).photos.size() <= 0) {
            showEmptyState();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // While albums are being chosen, tap position i is an album index: the grid switches to
        // three columns of that album's photos and scrolls to the top.
        if (this.showingAlbums) {
            this.gridView.setNumColumns(3);
            this.gridAdapter.photos = this.albums.get(i).photos;
            this.gridAdapter.notifyDataSetChanged();
            this.gridView.smoothScrollToPosition(0);
            this.showingAlbums = false;
            this.selectedAlbum = i;
            return;
        }
        // After that, i indexes the selected album's photoIds, and any out-of-range position is
        // ignored; the id is appended to the external images content URI, so id 42 gives that URI
        // followed by /42.
        if (this.selectedAlbum >= 0 && this.selectedAlbum < this.albums.size() && i >= 0 && i < this.albums.get(this.selectedAlbum).photoIds.size()) {
            long longValue = this.albums.get(this.selectedAlbum).photoIds.get(i).longValue();
            Uri withAppendedPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(longValue));
            // With goToSave the URI string goes to SaveActivity under param_uri; otherwise
            // AlbumLoader loads the image and reports to a GalleryActions built with this fragment
            // and 3.
            if (this.goToSave) {
                Intent intent = new Intent(this.activity, SaveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("param_uri", withAppendedPath.toString());
                intent.putExtras(bundle);
                startActivitySafely(this, intent);
            } else {
                AlbumLoader.loadImage(this.activity, withAppendedPath, new GalleryActions(this, 3));
            }
        }
    }

    /**
     * With a callback set, the host's fragment is removed through the navigator; with no callback
     * nothing happens, and the result is false in both cases.
     */
    public boolean handleBack() {
        GalleryCallback galleryCallback = this.callback;
        if (galleryCallback != null) {
            // The callback is cast to GalleryHost, so any other GalleryCallback implementation throws
            // ClassCastException.
            GalleryHost host = (GalleryHost) galleryCallback;
            FragmentNavigator.from(host.activity).remove(host.fragment).commit();
        }
        return false;
    }

    /**
     * Does the same switch as an album tap in onItemClick, then closes the list and shows the
     * album's name; i must be a valid index, and onResume must already have created gridAdapter.
     */
    public final void showAlbum(int i) {
        this.gridAdapter.photos = this.albums.get(i).photos;
        this.gridAdapter.notifyDataSetChanged();
        this.gridView.smoothScrollToPosition(0);
        this.showingAlbums = false;
        this.selectedAlbum = i;
        hideAlbumList();
        this.spinnerText.setText(this.albums.get(i).name);
        this.gridView.setVisibility(View.VISIBLE);
    }

    public final void showSelectPrompt() {
        this.spinnerText.setText("Select Photo");
        this.spinnerArrow.setRotation(90.0f);
        this.albumList.setVisibility(View.VISIBLE);
        // Passing a null listener replaces the one set by hideAlbumList, so a hide that is still
        // running cannot set the list to GONE after it has been reopened.
        this.albumList.animate().translationY(0.0f).alpha(1.0f).setListener((Animator.AnimatorListener) null);
    }

    /**
     * The spinner becomes INVISIBLE, so it keeps its layout space, while the grid and list become
     * GONE; the not-found animation then plays from the assets.
     */
    public final void showEmptyState() {
        this.spinnerGroup.setVisibility(View.INVISIBLE);
        this.gridView.setVisibility(View.GONE);
        this.albumList.setVisibility(View.GONE);
        getView().findViewById(R.id.ll_gallery_empty).setVisibility(View.VISIBLE);
        this.emptyAnimation.setAnimation("93134-not-found.json");
        this.emptyAnimation.playAnimation();
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Created along with the fragment, before onCreateView attaches it to three views.
     */
    public View.OnClickListener clickListener = new BackClickListener();

    /**
     * Stays at -1 until an album is chosen or onResume finds albums and turns it into 0.
     */
    public int selectedAlbum = -1;
}
