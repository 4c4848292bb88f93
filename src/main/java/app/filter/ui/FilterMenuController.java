/*
 * Drives the camera filter submenu by building its strip from the preset list and applying a
 * selected preset to the preview renderer's filter group. Taps save the chosen id to default
 * shared preferences, along with whether it was picked in the favorites section; bindCamera reads
 * both back to restore the selection. Favorite copies sit in the first favoriteCount children of
 * the menu layout, ahead of a divider, and favoriteChangeListener keeps that count, the divider
 * and the scroll offset in step. Both seek bars share seekBarListener, which branches on the view
 * id to change filter intensity or skin smoothing and saves the value when a touch ends.
 */
package app.filter.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import menu.BaseMenuController;

import app.permission.dialog.CameraPreferences;

import com.live.face.features.glrenderer.GLPreviewRenderer;
import com.live.face.features.glrenderer.PreviewController;
import com.belrorix.filter.gesture.dynamic.messages.AppSettings;
import com.belrorix.filter.gesture.dynamic.messages.AlbumLoader;
import com.belrorix.filter.gesture.dynamic.messages.CameraSettings;
import com.belrorix.filter.gesture.dynamic.messages.FavoriteStore;
import com.belrorix.filter.gesture.dynamic.messages.FilterPresetFactory;
import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

import filters.FilterPresets;

import java.util.ArrayList;

import render.BeautyFilterGroup;
import filtercore.RenderFilter;

import listeners.MainSettings;
import listeners.SubMenuChangeListener;

import sweet.selfie.filters.snap.R;

import app.bitmap.BitmapSource;

public class FilterMenuController extends BaseMenuController implements SubMenuChangeListener {
    /**
     * Assigned 0 in the static block at the end, so the skin smoothing bar starts at progress 0.
     */
    public static final int DEFAULT_VALUE;
    public MainSettings listener;
    public SubMenuContainer subMenuContainer;
    public TextView filterValueText;
    public SeekBar filterSeekBar;
    public TextView skinSmoothingValueText;
    public SeekBar skinSmoothingSeekBar;
    /**
     * Presets with null slots at separator positions, filled by setupFilterItems;
     * onSubMenuChanged, bindCamera and selectFilterIndex search it.
     */
    public FilterPresets.Preset[] filterItems = null;
    public PreviewController renderer;
    public CameraPreferences camera;
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;
    public View seekBarContainer;
    /**
     * Despite the name, holds the ids of filters flagged as new (from AppSettings.loadNewFilters);
     * null whenever no new ids are pending.
     */
    public ArrayList<Integer> favoriteIds;

    public FilterMenuController(Activity act, View subMenuContainer,
            PreviewController renderer) {
        super(act, subMenuContainer);
        this.renderer = renderer;

        filterValueText = act.findViewById(R.id.filter_value_text);
        filterSeekBar = activity.findViewById(R.id.seekbar_filter);
        AlbumLoader.styleSeekBar(activity, filterSeekBar);
        seekBarContainer = activity.findViewById(R.id.ll_cam_filter_seekbar);
        filterSeekBar.setOnSeekBarChangeListener(seekBarListener);
        filterSeekBar.setAlpha(1.0f);
        // The container is looked up, wired to this listener and filled only when no container has
        // been assigned yet.
        if (this.subMenuContainer == null) {
            this.subMenuContainer = activity.findViewById(R.id.filter_container);
            this.subMenuContainer
                .setOnSubMenuChangedListener(this);
            this.subMenuContainer.setImageMenuLayout(R.layout.vswfqeimage_menu_filter);
            setupFilterItems();
        }

        skinSmoothingValueText = activity.findViewById(R.id.skinsmoothing_value);
        skinSmoothingSeekBar = activity.findViewById(R.id.seekbar_skinsmoothing);
        AlbumLoader.styleSeekBar(activity, skinSmoothingSeekBar);
        skinSmoothingSeekBar.setAlpha(1.0f);
        skinSmoothingSeekBar.setMax(100);
        // With DEFAULT_VALUE 0 this is (int)(0 * 100) = 0.
        skinSmoothingSeekBar.setProgress((int)(DEFAULT_VALUE * 100));
        skinSmoothingSeekBar.setOnSeekBarChangeListener(seekBarListener);

        setupMenu(activity.findViewById(R.id.rlt_cam_filter),
                this.getSubMenuView().findViewById(R.id.btn_submenu_close));
    }

    @Override
    public void onSubMenuChanged(ImageMenuView imageMenu,
        BitmapSource item, boolean fromUserAction) {
        // Without an item there is no filter id to apply.
        if (item == null) {
            return;
        }

        // Tapping the already selected menu again does nothing, while programmatic selections such
        // as bindCamera's restore still run.
        if (imageMenu.isSelected() && fromUserAction) return;

        int id = item.id;
        // Preferences are written only for user taps with a camera bound, so a restore does not
        // overwrite the saved choice.
        if (camera != null && fromUserAction) {
            /*
             * after applied new filter effect, save filter id to the
             * preference
             */
            SharedPreferences.Editor filterEditor = PreferenceManager
                    .getDefaultSharedPreferences(activity).edit();
            // Stored as a string; bindCamera reads it back with Integer.parseInt.
            filterEditor.putString("app_pref_camera_filter_key", Integer.toString(id));
            filterEditor.apply();

            // the favorite menus are the first children of the menu layout
            boolean isFavoritesTabSelected = false;
            // A match within the first favoriteCount children means the tap came from the
            // favorites section, and bindCamera later uses this flag to pick that copy.
            for (int index = 0; index < subMenuContainer.favoriteCount; index++) {
                if (subMenuContainer.menuLayout.getChildAt(index).equals(imageMenu)) {
                    isFavoritesTabSelected = true;
                    break;
                }
            }
            SharedPreferences.Editor favoriteEditor = PreferenceManager
                    .getDefaultSharedPreferences(activity).edit();
            favoriteEditor.putBoolean("app_pref_camera_filter_favorite_selected_key",
                    isFavoritesTabSelected);
            favoriteEditor.apply();
        }

        PreviewController renderer = this.renderer;
        RenderFilter newFilter = FilterPresetFactory.createPresetFilter(
                activity, id);
        // The group is rebuilt only when the id changes or the renderer asks for a reset; the lock
        // on filterGroup makes clear, add and setIntensity one step for any other code locking the
        // same group.
        if (renderer.filterId != id || renderer.needsReset) {
            renderer.filterId = id;
            synchronized (renderer.filterGroup) {
                renderer.filterGroup.clearFilters();
                renderer.filterGroup.addFilter(newFilter);
                renderer.filterGroup.setIntensity(renderer.intensity);
            }
        }

        // Id 0 has no intensity bar; other ids restore their saved intensity, default 0.5. With a
        // bar max of 100 and a stored 0.35, progress is 35 and the text reads "35 %".
        if (id != 0) {
            float filterValue = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getFloat("app_pref_filter_value_" + id, 0.5f);
            renderer.intensity = filterValue;
            renderer.filterGroup.setIntensity(filterValue);
            int progress = (int) (filterSeekBar.getMax() * filterValue);

            filterSeekBar.setProgress(progress);
            filterValueText.setText(progress + " %");
        }

        // The intensity bar is visible only for a nonzero id, and its visibility changes only on a
        // user tap.
        int visibility = id != 0 ? View.VISIBLE : View.INVISIBLE;
        if (fromUserAction && seekBarContainer.getVisibility() != visibility) {
            seekBarContainer.setVisibility(visibility);
        }

        // hide new item dot
        if (fromUserAction && imageMenu.newItemView.getVisibility() == View.VISIBLE) {
            imageMenu.setNewItemVisible(false);
            if (favoriteIds != null) {
                // Boxing the id selects remove(Object), so the value is removed rather than the
                // element at that position.
                favoriteIds.remove(new Integer(id));
                AppSettings.saveNewFilters(activity, favoriteIds);

                if (favoriteIds.isEmpty()) {

                }
            }
        }

        // The listener gets the id and the item's preview; the last argument is always 0 here.
        if (listener != null) {
            listener.onFilterChanged(id,
                item.getPreview(activity), 0);
        }

    }

    /**
     * Rebuilds the whole strip: presets with separator gaps, stored favorite marks and new-item
     * dots, and resets favoriteIds to match.
     */
    public final void setupFilterItems() {
        FilterPresets.Preset[] originFilterItems = FilterPresets.presets;
        int[] hiddenID = FilterPresets.separatorPositions;

        // The length is presets plus separators. With 3 presets and separatorPositions {1} the
        // loop gives [p0, null, p1, p2]. Positions must be ascending and below the total length,
        // otherwise later separators are never placed and originIndex runs past the preset array.
        filterItems = new FilterPresets.Preset[hiddenID.length + originFilterItems.length];
        int index = 0;
        int originIndex = 0;
        for (int i = 0; i < filterItems.length; i++) {
            if (index < hiddenID.length && i == hiddenID[index]) {
                filterItems[i] = null;
                index++;
            } else {
                filterItems[i] = originFilterItems[originIndex++];
            }
        }
        subMenuContainer.setItems(filterItems, false, 0);
        subMenuContainer.setFavoriteChangeListener(favoriteChangeListener);
        ArrayList<Integer> favorites = FavoriteStore.loadFavorites(activity);
        if (favorites != null) {
            // mark the stored favorites, searching from the end of the menu
            for (Integer favoriteId : favorites) {
                int intValue = favoriteId;
                for (int childIndex = subMenuContainer.menuLayout.getChildCount() - 1;
                        childIndex >= 0; childIndex--) {
                    ImageMenuView menu = (ImageMenuView) subMenuContainer.menuLayout
                            .getChildAt(childIndex);
                    BitmapSource menuItem = menu.getItem();
                    if (menuItem != null && menuItem.id == intValue) {
                        menu.setFavorite(true);
                        break;
                    }
                }
            }
        }
        favoriteIds = AppSettings.loadNewFilters(activity);
        if (favoriteIds == null || favoriteIds.isEmpty()) {
            favoriteIds = null;
        } else {
            // If none of the stored new ids match a menu, the stored list is cleared and
            // favoriteIds goes back to null.
            int count = subMenuContainer.markNewItems(favoriteIds);
            if (count <= 0) {
                AppSettings.saveNewFilters(activity, null);
                favoriteIds = null;
            }
        }
    }

    @Override
    public void onMenuAdded(ImageMenuView imageMenu) {
        // hide the badge of the added menu
        View imageDot = imageMenu.newItemView;
        // Called for each favorites copy before it is inserted, so copies never show the new
        // badge.
        if (imageDot != null) {
            imageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public View getSubMenuView() {
        return activity.findViewById(R.id.submenu_filter);
    }

    public void selectFilterIndex(int index) {
        // Does nothing while there is no renderer or while the renderer waits for a reset.
        if (renderer == null || renderer.needsReset) {
            return;
        }

        BitmapSource newFilterItem = findItem(filterItems, index);
        if (newFilterItem != null) {
            SubMenuContainer sub = subMenuContainer;
            ImageMenuView enhancedSelectedMenu = sub.findMenu(newFilterItem, false);
            selectMenu(sub, enhancedSelectedMenu);
        }
    }

    /**
     * Stores the camera, rebuilds the strip if the container's favorites differ from the stored
     * ones, then selects the saved filter, or the current one when cam is null.
     */
    public void bindCamera(CameraPreferences cam) {
        camera = cam;
        SubMenuContainer subMenu = subMenuContainer;
        if (subMenu != null) {
            Activity act = activity;
            ArrayList<Integer> dirty = subMenu.getFavorites();
            ArrayList<Integer> clean = FavoriteStore.loadFavorites(act);
            boolean cleaned = true;
            // Two nulls count as equal, one null as a mismatch.
            if (clean == null || dirty == null) {
                cleaned = (clean == dirty);
            } else if (clean.size() == dirty.size()) {
                for (Integer dirtyId : dirty) {
                    for (Integer cleanId : clean) {
                        if (dirtyId.equals(cleanId)) {
                            clean.remove(cleanId);
                            break;
                        }
                    }
                }
                cleaned = (clean.size() <= 0);
            } else {
                cleaned = false;
            }

            if (!cleaned) {
                Log.d("FilterController", "refresh favorite items");
                setupFilterItems();
            }
        }

        FilterPresets.Preset[] datas = filterItems;
        int filterId = -1;
        // With no camera the current selection is kept, or -1 if there is none; otherwise the
        // saved id is parsed, falling back to AppSettings.PREF_DEFAULT.
        if (camera == null) {
            BitmapSource selectingItem = subMenuContainer.getSelectedItem();
            filterId = (selectingItem == null ? -1 : selectingItem.id);
        } else {
            filterId = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString("app_pref_camera_filter_key", AppSettings.PREF_DEFAULT));
        }
        BitmapSource selectingItem = findItem(datas, filterId);
        // An id that is no longer listed falls back to the lookup with 0.
        if (selectingItem == null) {
            selectingItem = findItem(filterItems, 0);
        }
        // The favorites flag is read only when a camera is bound, so without one the full-list
        // menu is chosen.
        boolean isFromFavoriteTab = camera == null ? false :
            PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("app_pref_camera_filter_favorite_selected_key", false);
        SubMenuContainer sub = subMenuContainer;
        ImageMenuView seekBarHolderItemMenu = sub
                .findMenu(selectingItem, isFromFavoriteTab);
        selectMenu(sub, seekBarHolderItemMenu);

    }

    public ImageMenuView.OnFavoriteChangeListener favoriteChangeListener = new ImageMenuView.OnFavoriteChangeListener() {
        @Override
        public boolean onFavoriteChanged(ImageMenuView img, boolean isSetFavorite,
                boolean actionFromTab) {
            // Returns false only for a null view; every other case reports true, even when nothing
            // changed.
            if (img == null) {
                return false;
            }
            BitmapSource item = img.getItem();
            if (item == null) {
                return true;
            }
            if (isSetFavorite) {
                // A change made from the tab asks FavoriteStore for the index; otherwise the copy
                // goes at the end of the favorites run.
                int newIndex = actionFromTab ?
                    FavoriteStore.addFavorite(activity, item.id)
                    : subMenuContainer.getFavoriteCount();
                SubMenuContainer submenu = subMenuContainer;
                // An index beyond the favorite count is only logged, and the insert still goes
                // ahead.
                if (newIndex > submenu.favoriteCount) {
                    Log.e("SubMenuContainer", "addFavoriteItem(), index(" + newIndex + ") is wrong");
                }
                FrameLayout itemLayout = submenu.findItemLayout(item, false);
                // The strip scrolls by the added width (item plus any new divider), so the visible
                // items stay in place after content is inserted in front of them.
                int scrollX = itemLayout != null ? itemLayout.getWidth() : 0;
                // The divider is inserted at 0 for the first favorite, and the copy placed at
                // newIndex then lands in front of it.
                if (submenu.favoriteCount == 0) {
                    // the divider separates the favorites from the full list
                    submenu.menuLayout.addView(submenu.favoriteDivider, 0,
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
                    scrollX += submenu.favoriteDivider.getWidth();
                }
                ImageMenuView favoriteMenu = submenu.createImageMenu();
                favoriteMenu.setItem(item);
                favoriteMenu.setFavorite(true);
                favoriteMenu.setOnFavoriteChangeListener(submenu);
                favoriteMenu.setOnMenuClickedListener(submenu.menuClickedListener);
                SubMenuChangeListener changedListener = submenu.subMenuChangedListener;
                if (changedListener != null) {
                    changedListener.onMenuAdded(favoriteMenu);
                }
                submenu.menuLayout.addView(favoriteMenu, newIndex);
                // The count goes up only after the insert, keeping it equal to the number of
                // copies before the divider.
                submenu.favoriteCount++;
                submenu.scrollBy(scrollX, 0);

            } else {
                if (actionFromTab) {
                    FavoriteStore.removeFavorite(activity, item.id);
                }
                SubMenuContainer submenu = subMenuContainer;
                ViewGroup menuLayout = submenu.menuLayout;
                FrameLayout itemLayout = submenu.findItemLayout(item, true);
                int removeX = itemLayout != null ? itemLayout.getWidth() : 0;
                boolean wasSelected = false;
                // Removes the first favorites copy with the same id and remembers whether it was
                // selected.
                for (int index = 0; index < submenu.favoriteCount; index++) {
                    ImageMenuView favoriteMenu = (ImageMenuView) menuLayout.getChildAt(index);
                    BitmapSource favoriteItem = favoriteMenu.getItem();
                    if (favoriteItem != null && favoriteItem.id == item.id) {
                        wasSelected = favoriteMenu.isSelected();
                        menuLayout.removeView(favoriteMenu);
                        submenu.favoriteCount--;
                        break;
                    }
                }
                // unmark the same item in the full list after the divider
                for (int index = submenu.favoriteCount + 1; index < menuLayout.getChildCount(); index++) {
                    ImageMenuView menu = (ImageMenuView) menuLayout.getChildAt(index);
                    BitmapSource menuItem = menu.getItem();
                    if (menuItem != null && menuItem.id == item.id) {
                        menu.setFavoriteVisibility(false);
                        if (wasSelected) {
                            submenu.setMenuSelected(menu, false);
                        }
                    }
                }
                // drop the divider once no favorite is left in front of it
                View firstChild = menuLayout.getChildAt(0);
                ImageMenuView divider = submenu.favoriteDivider;
                // The divider at index 0 means no favorites are left in front of it, so it is
                // removed and the count reset.
                if (firstChild == divider) {
                    menuLayout.removeView(divider);
                    submenu.favoriteCount = 0;
                    removeX += submenu.favoriteDivider.getWidth();
                }
                // Scrolls back by the width removed, mirroring the scroll made on insert.
                submenu.scrollBy(-removeX, 0);
            }

            return true;
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is normalised by the bar's max, e.g. 40 of 100 gives 0.4.
            float value = (float)progress / seekBar.getMax();
            switch(seekBar.getId()) {
            case R.id.seekbar_filter:
                // Intensity goes to both the renderer field and the group, so a later rebuild in
                // onSubMenuChanged reapplies it.
                PreviewController r = renderer;
                r.intensity = value;
                r.filterGroup.setIntensity(value);

                filterValueText.setText(progress + "%");
                break;
            case R.id.seekbar_skinsmoothing:
                BeautyFilterGroup filterSet = renderer.filterGroup.beautyFilter;
                // The group's level and the live smoothing filter, when one exists, are both
                // updated.
                filterSet.smoothingLevel = value; // change smoothing level
                if (filterSet.smoothingFilter != null) {
                    filterSet.smoothingFilter.level = value;
                }
                skinSmoothingValueText.setText("" + progress);
                break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting a touch restores full opacity on the touched bar and its label.
            switch(seekBar.getId()) {
            case R.id.seekbar_filter:
                seekBar.setAlpha(1.0f);
                filterValueText.setAlpha(1.0f);
                break;
            case R.id.seekbar_skinsmoothing:
                seekBar.setAlpha(1.0f);
                skinSmoothingValueText.setAlpha(1.0f);
                break;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch(seekBar.getId()) {
            case R.id.seekbar_filter:
                Activity act = activity;
                // Saved under the selected item's id, or -1 with no selection; onSubMenuChanged
                // reads the same key when that id is selected again.
                BitmapSource filterItem = subMenuContainer.getSelectedItem();
                float progressValue = (float) seekBar.getProgress() / seekBar.getMax();
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(act).edit();
                editor.putFloat("app_pref_filter_value_"
                        + (filterItem == null ? -1 : filterItem.id),
                        progressValue);
                editor.apply();
                break;
            case R.id.seekbar_skinsmoothing:
                // The smoothing level is saved through CameraSettings together with the bound
                // camera, which may be null before bindCamera.
                CameraSettings.saveSkinSmoothing(camera,
                        (float)seekBar.getProgress()/seekBar.getMax());
                break;
            }
        }
    };

    static {
        DEFAULT_VALUE = 0;
        // Reading the three LomoType constants makes the class load GLPreviewRenderer.LomoType
        // during its own static setup.
        GLPreviewRenderer.LomoType lomoNone = GLPreviewRenderer.LomoType.NONE;
        GLPreviewRenderer.LomoType lomoCircle = GLPreviewRenderer.LomoType.CIRCLE;
        GLPreviewRenderer.LomoType lomoRectangle = GLPreviewRenderer.LomoType.RECTANGLE;
    }
}
