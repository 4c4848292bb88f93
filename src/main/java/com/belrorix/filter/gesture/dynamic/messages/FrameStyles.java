/*
 * Drives the camera's screen-layout submenu, which has two tabs. Multicapture layouts set a column
 * × row capture grid; multifilter layouts split the preview among several filters through
 * MultiGridFilter. The constructor finds both SubMenuContainers and registers this object as their
 * change listener, and loadState restores the saved tab and item from the default
 * SharedPreferences. Every item pick reaches onSubMenuChanged, which records currentLayout, saves
 * the choice and rebuilds the PreviewController's filters or grid while holding its
 * previewRenderer's lock. When layoutListener is set, it also updates the camera screen's blur
 * toggle, filter button, capture grid and aspect ratio; multifilterMode, switched by the tabs,
 * decides which rebuild path runs.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.live.face.features.glrenderer.GLPreviewRenderer;
import com.live.face.features.glrenderer.PreviewController;
import com.belrorix.filter.decorator.core.more.CaptureView;
import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

import java.util.ArrayList;

import listeners.MainSettings;
import menu.MessageBoxHandler;
import common.ScreenLayoutListener;
import listeners.SubMenuChangeListener;
import menu.BaseMenuController;
import filters.MultiGridFilter;
import filtercore.RenderFilter;
import app.bitmap.BitmapSource;
import layouts.ScreenLayouts;
import sweet.selfie.filters.snap.R;
import app.filter.ui.FilterMenuController;

public class FrameStyles extends BaseMenuController implements SubMenuChangeListener {

    /**
     * The two menus list these arrays. The saved preference is an item's position in its array, as
     * returned by indexOf, not its FrameStyle id.
     */
    public static final ScreenLayouts.FrameStyle[] multicaptureLayouts = ScreenLayouts.multicapture;
    public static final ScreenLayouts.FrameStyle[] multifilterLayouts = ScreenLayouts.multifilter;

    public View multicaptureTab, multifilterTab;

    public ToggleButton captureAtOnceToggle;
    public ScreenLayoutListener layoutListener;
    public MessageBoxHandler messageBox;
    public MainSettings layoutSettings;
    public FilterMenuController overlayPanel;

    /**
     * Starts as null and is assigned only in onSubMenuChanged. getCaptureColumns and
     * getCaptureRows read it.
     */
    public ScreenLayouts.FrameStyle currentLayout;
    // Filters stuff
    public int[] currentFilterIds;
    public boolean multifilterMode = false;
    public SubMenuContainer multicaptureMenu, multifilterMenu;
    public ImageView captureIcon;
    public PreviewController renderer;

    public FrameStyles(Activity activity, View rootView,
                       PreviewController previewController) {
        // Instance field initializers, including tabClickListener, run as soon as super(...)
        // returns. The listener is therefore already assigned when the views below register it.
        super(activity, rootView);
        renderer = previewController;
        if (multicaptureMenu == null) {
            multicaptureMenu = activity.findViewById(R.id.multicapture_container);
            multicaptureMenu.setImageMenuLayout(R.layout.vswfqeimage_menu_multifilter);
            multicaptureMenu.setOnSubMenuChangedListener(this);
            // Both containers share this object as their listener. onSubMenuChanged tells their
            // items apart by the FrameStyle's multifilter flag.
            multicaptureMenu.setItems(multicaptureLayouts, true, R.color.white);
            View btnShowLayouts = this.activity.findViewById(R.id.btn_multicapture);
            btnShowLayouts.setOnClickListener(tabClickListener);
        }
        if (multifilterMenu == null) {
            multifilterMenu = this.activity.findViewById(R.id.multifilter_container);
            multifilterMenu.setImageMenuLayout(R.layout.vswfqeimage_menu_multifilter);
            multifilterMenu.setOnSubMenuChangedListener(this);
            multifilterMenu.setItems(multifilterLayouts, true, R.color.white);
        }
        if (captureIcon == null) {
            captureIcon = this.activity.findViewById(R.id.imv_cam_multicapture);
        }
        if (multicaptureTab == null) {
            multicaptureTab = this.rootView.findViewById(R.id.tab_multicapture);
            multicaptureTab.setOnClickListener(tabClickListener);
        }
        if (multifilterTab == null) {
            multifilterTab = this.rootView.findViewById(R.id.tab_multifilter);
            multifilterTab.setOnClickListener(tabClickListener);
        }
        if (captureAtOnceToggle == null) {
            captureAtOnceToggle = this.rootView.findViewById(R.id.multi_capture_at_once);
            captureAtOnceToggle.setOnCheckedChangeListener(new CaptureAtOnceListener(this));
            View newIndicator = this.rootView.findViewById(R.id.indi_new_multi_capture_at_once);
            // The "new" badge appears while this preference is true, and it defaults to true. The
            // preference becomes false the first time the capture-at-once item is toggled in
            // onSubMenuChanged.
            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("pref_multi_at_once_new_indi_key", true))
                newIndicator.setVisibility(View.VISIBLE);
        }
        setupMenu(null, getSubMenuView().findViewById(R.id.btn_submenu_close));
    }

    public void loadState() {
        // Restores the last active tab and its selected item. Item positions are stored as strings
        // with a default of "1", and Integer.parseInt throws NumberFormatException on a
        // non-numeric value. The capture-at-once toggle is restored only in multicapture mode.
        multifilterMode = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("app_pref_camera_screenlayout_selected_key", false);
        if (multifilterMode) {
            SubMenuContainer subMenuContainer = multifilterMenu;
            selectMenu(subMenuContainer, subMenuContainer.findItem(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("app_pref_camera_multifilter_key", "1"))));
            multicaptureMenu.setVisibility(View.INVISIBLE);
            multifilterMenu.setVisibility(View.VISIBLE);
        } else {
            SubMenuContainer subMenuContainer2 = multicaptureMenu;
            selectMenu(subMenuContainer2, subMenuContainer2.findItem(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("app_pref_camera_multicapture_key", "1"))));
            multicaptureMenu.setVisibility(View.VISIBLE);
            multifilterMenu.setVisibility(View.INVISIBLE);
            captureAtOnceToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("app_pref_multicapture_at_once_key", false));
        }
        updateTabSelection();
    }


    public void updateTabSelection() {
        // The tab highlight mirrors multifilterMode, so call this after every change of mode.
        if (multifilterMode) {
            multicaptureTab.setSelected(false);
            multifilterTab.setSelected(true);
            return;
        }
        multicaptureTab.setSelected(true);
        multifilterTab.setSelected(false);
    }

    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tab shows its own menu, hides the other and saves the mode with apply(), which
            // writes asynchronously. It then reselects the item stored for that menu and refreshes
            // the tab highlight.
            switch (view.getId()) {
                case R.id.tab_multicapture:
                    multicaptureMenu.setVisibility(View.VISIBLE);
                    multifilterMenu.setVisibility(View.INVISIBLE);
                    multifilterMode = false;
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    edit.putBoolean("app_pref_camera_screenlayout_selected_key", false);
                    edit.apply();
                    SubMenuContainer captureMenu = multicaptureMenu;
                    captureMenu.selectItem(captureMenu.findItem(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity).getString("app_pref_camera_multicapture_key", "1"))));
                    FrameStyles.this.updateTabSelection();
                    return;
                case R.id.tab_multifilter:
                    FrameStyles.this.multicaptureMenu.setVisibility(View.INVISIBLE);
                    FrameStyles.this.multifilterMenu.setVisibility(View.VISIBLE);
                    multifilterMode = true;
                    SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    edit2.putBoolean("app_pref_camera_screenlayout_selected_key", true);
                    edit2.apply();
                    SubMenuContainer filterMenu = multifilterMenu;
                    filterMenu.selectItem(filterMenu.findItem(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity).getString("app_pref_camera_multifilter_key", "1"))));
                    FrameStyles.this.updateTabSelection();
                    return;
                // This is the toolbar button wired in the constructor. It only opens or closes the
                // submenu.
                case R.id.btn_multicapture:
                    FrameStyles.this.toggleMenu();
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public void onMenuAdded(ImageMenuView iuv) {

    }

    @Override
    public void onSubMenuChanged(ImageMenuView iuv, BitmapSource source, boolean isLoaded) {
        // A null source is ignored entirely.
        if (source != null) {
            // Id -1 is the "capture at once" switch item
            if (source.id == -1) {
                // Item id -1 acts as a switch: the new state is the inverse of the item's current
                // selection, and the item is set to that state further down.
                boolean shouldBeCaptureAtOnce = !iuv.isSelected();
                // Changing the capture-at-once mode resets the capture view first. This happens
                // only when a layoutListener is attached, and that listener must be a
                // CameraScreenCallbacks or the cast throws.
                ScreenLayoutListener screenLayoutListener = this.layoutListener;
                if (screenLayoutListener != null) {

                    ((CameraScreenCallbacks) screenLayoutListener).cameraActivity.captureView.reset();
                    PhotoUi cameraScreen = ((CameraScreenCallbacks) screenLayoutListener).cameraActivity;
                    cameraScreen.captureView.setCaptureAtOnce(shouldBeCaptureAtOnce);

                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                edit.putBoolean("app_pref_multicapture_at_once_key", shouldBeCaptureAtOnce);
                edit.apply();
                // Only the preference is cleared here. The constructor reads that preference, so
                // the badge is not shown the next time this menu is built.
                View newIndicator = this.rootView.findViewById(R.id.indi_new_multi_capture_at_once);
                if (newIndicator != null && newIndicator.getVisibility() == View.VISIBLE) {
                    SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    edit2.putBoolean("pref_multi_at_once_new_indi_key", false);
                    edit2.apply();
                }
                iuv.setSelected(shouldBeCaptureAtOnce);
                if (isLoaded) {
                    // The countdown starts at 2 and drops by one on each loaded toggle, and each
                    // drop posts the message box on the main looper. Stored values go 2 → 1 (box
                    // shown), then 1 → 0 (box shown), and at 0 nothing more happens, so the box
                    // appears at most twice.
                    int countdown = PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_show_multicapture_messagebox_countdown", 2);
                    if (countdown > 0) {
                        int remaining = countdown - 1;
                        if (remaining >= 0) {
                            SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                            edit3.putInt("pref_show_multicapture_messagebox_countdown", remaining);
                            edit3.apply();

                            if (this.messageBox != null) {
                                new Handler(this.activity.getMainLooper()).post(new MessageBoxTask(this, iuv));
                            }
                        }
                    }
                }
            } else if (!iuv.isSelected() || !isLoaded) {
                // A layout item is applied when it is not already selected, or when isLoaded is
                // false.
                ScreenLayouts.FrameStyle currentSelectedItem = (ScreenLayouts.FrameStyle) source;
                currentLayout = currentSelectedItem;
                // The preview renderer uses a square ratio only for 1:1 layouts.
                renderer.previewRenderer.squareRatio = currentSelectedItem.ratio == ScreenLayoutUtil.ScreenLayout.Ratio_1to1;
                int currentId = currentSelectedItem.id;
                int chosenMatchingCurrentId;
                if (currentLayout.multifilter) {
                    int[] defaultFilterIds = null;
                    // The position within multifilterLayouts is saved, not the layout id.
                    // loadState and the tab handler pass that position back to findItem.
                    chosenMatchingCurrentId = indexOf(multifilterLayouts, currentId);
                    captureIcon.setImageResource(source.drawableId);
                    SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    edit4.putString("app_pref_camera_multifilter_key", Integer.toString(chosenMatchingCurrentId));
                    edit4.apply();
                    // The filter ids below are defaults, used only when nothing is saved for this
                    // layout id. An unlisted id logs an error and leaves defaultFilterIds null.
                    switch (currentLayout.id) {
                        case 101:
                            defaultFilterIds = new int[]{203, 24};
                            break;
                        case 102:
                            defaultFilterIds = new int[]{54, 2201, 303};
                            break;
                        case 103:
                            defaultFilterIds = new int[]{2018, 2019, 224, 2053};
                            break;
                        case 106:
                            defaultFilterIds = new int[]{305, 225};
                            break;
                        case 107:
                            defaultFilterIds = new int[]{2021, 132, 201};
                            break;
                        case 108:
                            defaultFilterIds = new int[]{60, 59, 128, 99};
                            break;
                        case 111:
                            defaultFilterIds = new int[]{54, 132, 56, 206};
                            break;
                        case 211:
                            defaultFilterIds = new int[]{19, 221};
                            break;
                        case 212:
                            defaultFilterIds = new int[]{90, 132, 86};
                            break;
                        case 213:
                            defaultFilterIds = new int[]{102, 101, 2201, 44};
                            break;
                        case 216:
                            defaultFilterIds = new int[]{132, 211};
                            break;
                        case 217:
                            defaultFilterIds = new int[]{19, 86, 88};
                            break;
                        case 218:
                            defaultFilterIds = new int[]{24, 23, 19, 26};
                            break;
                        case 221:
                            defaultFilterIds = new int[]{54, 132, 56, 206};
                            break;
                        default:
                            Log.e("ScreenLayoutMenu", "default multi filters are null");
                            break;
                    }
                    // Each layout id has its own preference key; for example, layout 101 reads
                    // "app_pref_camera_multifilter_division_101".
                    String savedIds = PreferenceManager.getDefaultSharedPreferences(activity).getString("app_pref_camera_multifilter_division_" + currentId, AppSettings.formatIntArray(defaultFilterIds));
                    if (savedIds == null) {
                        currentFilterIds = null;
                    } else {
                        // The stored list is split on single spaces, so "203 24" becomes {203,
                        // 24}. Integer.parseInt throws on any token that is not a number.
                        String[] filterIdNames = savedIds.split(" ");
                        currentFilterIds = new int[filterIdNames.length];
                        for (int i2 = 0; i2 < filterIdNames.length; i2++) {
                            currentFilterIds[i2] = Integer.parseInt(filterIdNames[i2]);
                        }
                    }
                    // The preview is rebuilt only while the multifilter tab is active. Otherwise
                    // only the selection and the saved preference change.
                    if (multifilterMode) {
                        ArrayList<RenderFilter> filters = new ArrayList<RenderFilter>();
                        for (int filterId : currentFilterIds) {
                            filters.add(FilterPresetFactory.createPresetFilter(activity, filterId));
                        }
                        PreviewController controller = renderer;
                        int columns = currentLayout.columns;
                        int rows = currentLayout.rows;
                        // Replace the preview filters with one grid filter holding all chosen filters
                        synchronized (controller.previewRenderer) {
                            // The filter list is swapped while holding previewRenderer's monitor,
                            // so any other code synchronising on it sees the list either before or
                            // after the swap. The layout's columns and rows go to MultiGridFilter,
                            // so the grid renderer itself is reset to a single cell; for example,
                            // a 2×2 layout gives MultiGridFilter(2, 2, four filters) and a 1×1
                            // grid.
                            controller.previewRenderer.removeAllFilters();
                            GLPreviewRenderer previewRenderer = controller.previewRenderer;
                            if (previewRenderer != null) {
                                previewRenderer.gridRenderer.setGridSize(1, 1);
                            }
                            (controller.multiFilter = new MultiGridFilter()).setFilters(columns, rows, filters);
                            controller.previewRenderer.addFilter(controller.multiFilter);
                        }
                        controller.multiFilterActive = true;
                    }
                } else {
                    // This is the multicapture path: it saves the item's position within
                    // multicaptureLayouts.
                    chosenMatchingCurrentId = indexOf(multicaptureLayouts, currentId);
                    captureIcon.setImageResource(source.drawableId);
                    SharedPreferences.Editor edit5 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    edit5.putString("app_pref_camera_multicapture_key", Integer.toString(chosenMatchingCurrentId));
                    edit5.apply();
                    if (!multifilterMode) {
                        PreviewController controller = renderer;
                        int columns = currentLayout.columns;
                        int rows = currentLayout.rows;
                        // Preset filter 0 is created before the lock is taken, so only the list
                        // swap happens while holding it.
                        RenderFilter presetFilter = FilterPresetFactory.createPresetFilter(activity, 0);
                        // Restore the single filter preview and apply the capture grid
                        synchronized (controller.previewRenderer) {
                            // Filters are replaced, and the base filter restored, only when a
                            // multifilter setup was active. Otherwise the current filter chain
                            // stays as it is and only the grid changes; for example, a 2×2 layout
                            // sets grid size (2, 2).
                            if (controller.multiFilterActive) {
                                controller.previewRenderer.removeAllFilters();
                                controller.previewRenderer.addFilter(presetFilter);
                                controller.previewRenderer.setBaseFilter(controller.baseFilter);
                            }
                            GLPreviewRenderer previewRenderer = controller.previewRenderer;
                            if (previewRenderer != null) {
                                previewRenderer.gridRenderer.setGridSize(columns, rows);
                            }
                        }
                        controller.multiFilterActive = false;
                    }
                }
                ScreenLayoutListener screenLayoutListener0;
                if ((screenLayoutListener0 = layoutListener) != null) {
                    ScreenLayouts.FrameStyle s = currentLayout;
                    int currentId0 = s.id;
                    int width = s.columns;
                    int height = s.rows;
                    boolean is43 = s.ratio == ScreenLayoutUtil.ScreenLayout.Ratio_4to3;
                    boolean singleCapture = s.multifilter;

                    CameraScreenCallbacks screen = (CameraScreenCallbacks) screenLayoutListener0;
                    // This reads the capture controller's currentLayout, not this.currentLayout.
                    // Blur stays enabled when that layout is null, is a multifilter layout, or has
                    // at most one cell; a 2×2 capture layout (4 cells) disables blur and turns
                    // multiGrid on.
                    boolean currentShouldShowBlur = screen.cameraActivity.captureController.currentLayout == null || screen.cameraActivity.captureController.currentLayout.multifilter || screen.cameraActivity.captureController.currentLayout.columns * screen.cameraActivity.captureController.currentLayout.rows <= 1;
                    screen.cameraActivity.blurToggle.setEnabled(currentShouldShowBlur);
                    screen.cameraActivity.glRenderer.previewRenderer.multiGrid = !currentShouldShowBlur;
                    // The filter button is disabled for multifilter layouts.
                    screen.cameraActivity.rootView.findViewById(R.id.btn_filter).setEnabled(!singleCapture);
                    CaptureView captureView = screen.cameraActivity.captureView;
                    if (captureView != null) {
                        // The capture grid is 1×1 for multifilter layouts and columns × rows
                        // otherwise. The aspect ratio is 1.3333334 for 4:3 layouts and 1.0
                        // otherwise, and the ratio layout below gets the same value.
                        float captureFocusPosXPercent = singleCapture ? 1f : width;
                        float captureFocusPosYPercent = singleCapture ? 1 : height;

                        captureView.setGrid((int) captureFocusPosXPercent, (int) captureFocusPosYPercent, is43 ? 1.3333334F : 1.0F);
                    }

                    screen.cameraActivity.ratioLayout.setRatio(is43 ? 1.3333334F : 1.0F);
                }
                boolean multiCapture = currentLayout.multifilter;
            }
        }
    }


    @Override
    public View getSubMenuView() {
        return activity.findViewById(R.id.submenu_screenlayout);
    }

    public int getCaptureColumns() {
        // Requires a layout to have been applied, since currentLayout starts as null. Multifilter
        // layouts count as a single 1×1 capture.
        return currentLayout.multifilter ? 1 : currentLayout.columns;
    }

    public int getCaptureRows() {
        return currentLayout.multifilter ? 1 : currentLayout.rows;
    }
}
