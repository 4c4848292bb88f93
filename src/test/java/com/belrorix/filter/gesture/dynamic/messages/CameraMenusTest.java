/*
 * Drives the camera screen's filter, brightness, mask, hashtag, layout and time-stamp menus, and
 * checks that taps and seek-bar moves reach the preview controller, the on-screen views and the
 * default shared preferences. setUpCamera prepares a device for every test: one back-facing shadow
 * camera, a bound media save service, AsyncTask work run inline, a fake media provider and granted
 * camera and image permissions. A test may seed preferences first and then calls start, which
 * builds the activity and captures its ui and preview controller. click taps a view by id and
 * drains the main looper so posted work has finished before the asserts run.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.live.face.features.glrenderer.GLPreviewRenderer;
import com.live.face.features.glrenderer.PreviewController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import app.filter.ui.FilterMenuController;
import app.sticker.StickerCatalog;
import filtercore.FilterGroup;
import filtercore.RenderFilter;
import filters.MultiGridFilter;
import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class CameraMenusTest {
    /**
     * One application instance serves the preferences, the shadow service binding and the launch
     * intent, so all of them see the same state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * activity, ui and renderer stay null until start runs, so every test must call start before
     * it touches them.
     */
    private CameraActivity activity;
    private PhotoUi ui;
    private PreviewController renderer;
    private SharedPreferences prefs;

    @Before
    public void setUpCamera() {
        // Registers camera 0 as back-facing; the exposure range and the parameters read in the
        // brightness test come from this shadow camera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Binding to MediaSaveService returns the binder of a service built in place, so the
        // activity's bindService call connects without a real service process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaSaveService.class),
                Robolectric.buildService(MediaSaveService.class).create().get().onBind(null));
        // Running paused AsyncTasks on the calling thread makes their results ready as soon as the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(CameraActivityTest.FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Both permissions are granted up front, so startup does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void start() {
        // setup() runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup().get();
        // Idling for 1500 ms also runs delayed main-looper tasks posted during startup, so ui and
        // its renderer exist when they are read below.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        ui = activity.photoModule.ui;
        renderer = ui.glRenderer;
    }

    @After
    public void tearDown() {
        // Camera infos are static on the shadow, so clearing them stops the next test's
        // addCameraInfo from stacking a second camera 0.
        ShadowCamera.clearCameraInfo();
    }

    private void click(int id) {
        ui.rootView.findViewById(id).performClick();
        // Draining the looper after the click lets handlers posted by the click run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void presetTapRebuildsThePreviewChainAndIsRemembered() {
        // The favourites are written before start so the filter menu reads them when it is built;
        // the value is a bracketed id list, here ids 221 and 6.
        prefs.edit().putString("app_pref_filter_favorites_key", "[221,6]").commit();
        start();
        click(R.id.rlt_cam_filter);
        assertEquals(View.VISIBLE, ui.rootView.findViewById(R.id.submenu_filter).getVisibility());
        FilterMenuController filters = ui.filterController;
        SubMenuContainer strip = filters.subMenuContainer;
        // The stored favourites stand in front of the full list, in their order.
        assertEquals(2, strip.favoriteCount);
        assertEquals(java.util.List.of(221, 6), strip.getFavorites());

        // Looks up the item for preset id 6 and taps its cell in the strip.
        strip.findMenu(filters.findItem(filters.filterItems, 6), false).performClick();

        assertEquals(6, renderer.filterId);
        // The preview group holds exactly one entry, the chosen preset; preset 6 is itself a
        // six-filter group, hence the cast on the next lines.
        assertEquals(1, renderer.filterGroup.filters.size());
        RenderFilter chain = renderer.filterGroup.filters.get(0);
        assertEquals(6, ((FilterGroup) chain).filters.size());
        // With no stored intensity for preset 6 the chain's alpha is 0.5, which matches the "50 %"
        // label checked below.
        assertEquals(0.5f, chain.alpha, 0f);
        // The chosen preset id is stored as a string, not an int.
        assertEquals("6", prefs.getString("app_pref_camera_filter_key", null));
        assertEquals(View.VISIBLE, ui.rootView.findViewById(R.id.ll_cam_filter_seekbar).getVisibility());
        // The intensity label has a space before the percent sign, unlike the brightness label.
        assertEquals("50 %", ((TextView) ui.rootView.findViewById(R.id.filter_value_text)).getText().toString());
        assertEquals(filters.findItem(filters.filterItems, 6).getPreview(app),
                ((TextView) ui.rootView.findViewById(R.id.filter_name)).getText().toString());

        click(R.id.btn_submenu_close);
        assertTrue(ui.rootView.findViewById(R.id.submenu_filter).getVisibility() != View.VISIBLE);
    }

    @Test
    public void intensityBarChangesTheChainAndStoresItsValueOnRelease() {
        start();
        FilterMenuController filters = ui.filterController;
        // Tapping preset 16 shows its intensity bar; the tap happens without opening the submenu
        // first.
        filters.subMenuContainer.findMenu(filters.findItem(filters.filterItems, 16), false).performClick();
        SeekBar bar = ui.rootView.findViewById(R.id.seekbar_filter);

        // Progress 30 on a 0..100 scale becomes intensity 0.3, and the preset's alpha follows it.
        bar.setProgress(30);
        assertEquals(0.3f, renderer.intensity, 1e-6f);
        assertEquals(0.3f, renderer.filterGroup.filters.get(0).alpha, 1e-6f);
        // setProgress does not fire touch callbacks, so the release is called directly; only the
        // release writes the value under the per-preset key.
        filters.seekBarListener.onStopTrackingTouch(bar);
        assertEquals(0.3f, prefs.getFloat("app_pref_filter_value_16", 0f), 1e-6f);

        // Coming back to the preset restores its stored intensity.
        filters.subMenuContainer.findMenu(filters.findItem(filters.filterItems, 0), false).performClick();
        filters.subMenuContainer.findMenu(filters.findItem(filters.filterItems, 16), false).performClick();
        // Switching to preset 0 and back reloads 0.3 from the preferences, shown as progress 30 =
        // 0.3 × 100.
        assertEquals(30, bar.getProgress());
    }

    @Test
    public void brightnessBarSetsTheExposureAndStoresItOnRelease() {
        start();
        SeekBar bar = ui.rootView.findViewById(R.id.seekbar_brightness);
        // The shadow camera's exposure range is -6..6, starting at 0.
        assertEquals(12, bar.getMax());
        assertEquals(6, bar.getProgress());

        // Progress 9 minus the offset 6 gives compensation 3; the label shows 3 of the 6 steps
        // above zero as "50%".
        bar.setProgress(9);
        assertEquals(3, activity.photoModule.cameraDevice.getCamera().getParameters().getExposureCompensation());
        assertEquals("50%", ((TextView) ui.rootView.findViewById(R.id.brightness_value_text)).getText().toString());
        // The release is invoked through the shadow's listener; it stores the compensation as the
        // string "3", read here through ui.prefs.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("3", ui.prefs.getString("pref_camera_exposure_key", null));
    }

    @Test
    public void maskPickSetsTheRendererStickerAndIsStored() {
        AppSettings.migrateSettings(app);
        start();
        click(R.id.rlt_cam_sticker);
        RecyclerView grid = ui.rootView.findViewById(R.id.rcv_mask_list_sticker);
        // The grid is measured and laid out at a fixed size so its cells exist; without a layout
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        MaskMenuController masks = ui.modeController;
        // Adapter position 1 holds this sticker; its id, not its position, is what the renderer
        // and the preference receive.
        StickerCatalog.StickerData sticker = masks.menuAdapter.items[1];

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        GLPreviewRenderer preview = renderer.renderer;
        assertEquals(sticker.id, preview.maskId);
        assertNotNull(preview.maskBitmap);
        assertEquals(sticker.id, prefs.getInt("pref_mask_index", -1));
        assertEquals(1, masks.menuAdapter.selectedPosition);
        assertEquals(sticker.id, masks.selectedId);

        // A saved grid mask whose row is shown is put back when the menu refreshes.
        StickerCatalog.StickerData saved = masks.menuAdapter.items[2];
        prefs.edit().putInt("pref_mask_index", saved.id).commit();
        // After the stored id is changed by hand, refreshMenu re-reads it, applies that mask and
        // moves the selection to its row, position 2.
        masks.refreshMenu();
        assertEquals(saved.id, preview.maskId);
        assertEquals(2, masks.menuAdapter.selectedPosition);

        // The hashtag tab shows the stored hashtags; picking one replaces the grid mask.
        click(R.id.tab_hashtag);
        SubMenuContainer hashtags = ui.rootView.findViewById(R.id.hashtag_container);
        assertEquals(View.VISIBLE, hashtags.getVisibility());
        com.belrorix.filter.roles.upfetch.ImageMenuView tag = hashtags.findItem(0);
        tag.performClick();
        assertEquals(tag.getItem().id, preview.maskId);
        assertEquals(tag.getItem().id, prefs.getInt("pref_mask_index", -1));
        // A hashtag pick clears the grid selection to -1 because the applied mask no longer comes
        // from the grid.
        assertEquals(-1, masks.menuAdapter.selectedPosition);
    }

    @Test
    public void hashtagSettingsOpensTheListAndBackClosesItWithTheSavedChange() {
        AppSettings.migrateSettings(app);
        start();
        click(R.id.rlt_cam_sticker);
        View indicator = ui.rootView.findViewById(R.id.hashtag_setting_new_indicator);
        // The new-feature indicator shows until the hashtag settings are opened once.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // The number of mask items is taken before the edit so the removal can be counted.
        int count = ui.modeController.items.length;

        click(R.id.btn_hashtag_setting);
        HashTagListFragment list = (HashTagListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("HashTagListFragment");
        assertTrue(list.isAdded());
        assertEquals(View.GONE, indicator.getVisibility());

        // Removes the first hashtag through the list's listener, as a swipe in the list would.
        list.removeListener.remove(0);
        activity.onBackPressed();
        // The fragment pop runs on the main looper, so it is drained before the fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("HashTagListFragment"));
        // Leaving the list rebuilds the mask items, one shorter than before.
        assertEquals(count - 1, ui.modeController.items.length);
    }

    @Test
    public void layoutPicksSetTheGridOrTheMultiFilterPreview() {
        start();
        click(R.id.btn_multicapture);
        assertEquals(View.VISIBLE, ui.rootView.findViewById(R.id.submenu_screenlayout).getVisibility());
        FrameStyles layouts = ui.captureController;

        // Layout item 5 gives a 2 × 2 grid in both the renderer and the capture view, square
        // preview, stored as the string "5".
        layouts.multicaptureMenu.findItem(5).performClick();
        assertEquals(2, renderer.previewRenderer.gridRenderer.columns);
        assertEquals(2, renderer.previewRenderer.gridRenderer.rows);
        assertEquals(2, ui.captureView.columns);
        assertEquals(2, ui.captureView.rows);
        assertTrue(renderer.previewRenderer.squareRatio);
        assertEquals("5", prefs.getString("app_pref_camera_multicapture_key", null));

        click(R.id.tab_multifilter);
        // The saved (default) position 1 is layout 102: three cells, three preset filters.
        assertEquals(1, renderer.previewRenderer.filters.size());
        MultiGridFilter grid = (MultiGridFilter) renderer.previewRenderer.filters.get(0);
        assertSame(grid, renderer.multiFilter);
        // The first component of the grid uniform is 3, one per cell of layout 102.
        assertEquals(3f, grid.uniforms.get("grid")[0], 0f);
        assertEquals(3, grid.filters.size());
        assertTrue(prefs.getBoolean("app_pref_camera_screenlayout_selected_key", false));
        // The single-filter button is disabled while the multi-filter preview is active.
        assertEquals(false, ui.rootView.findViewById(R.id.btn_filter).isEnabled());
    }

    @Test
    public void timeStampPickerAppliesTheStampAndBackClosesCoachThenPicker() {
        AppSettings.migrateSettings(app);
        start();
        click(R.id.btn_time_selection);
        app.filter.panels.TimeSelectionController timer = ui.bottomMenu;
        assertTrue(timer.timeSelectionView.visible);
        assertEquals(View.VISIBLE, timer.coachView.getVisibility());

        // Child 2 of the picker is time stamp 2; the choice is stored and shown at once through
        // the effect controller.
        timer.timeSelectionView.getChildAt(2).performClick();
        assertEquals(2, prefs.getInt("app_pref_time_stamp_selected", 0));
        assertTrue(ui.effectController.visible);
        assertEquals(2, ui.effectController.timeStamp.id);

        // The first back press hides only the coach view, the second hides the picker, and neither
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, timer.coachView.getVisibility());
        assertTrue(timer.timeSelectionView.visible);
        activity.onBackPressed();
        assertEquals(false, timer.timeSelectionView.visible);
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void failedStickerDownloadRestoresTheItem() throws Exception {
        start();
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        // The mock server answers the one download with 404, so the download is certain to fail.
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(404));
        server.start();
        // The downloader's base URL is swapped for the mock server and put back in the finally
        // block, since it is static and would reach later tests.
        String repository = download.AssetDownloader.baseUrl;
        download.AssetDownloader.baseUrl = server.url("/").toString();
        StickerCatalog.StickerData remote = null;
        int sourceType = 0;
        String filePath = null, fileName = null;
        try {
            click(R.id.rlt_cam_sticker);
            RecyclerView grid = ui.rootView.findViewById(R.id.rcv_mask_list_sticker);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1200);
            // The catalogue is kept across screens, so the sticker is made remote only for now.
            remote = ui.modeController.menuAdapter.items[1];
            // The sticker's original source fields are saved before they are changed, so the
            // finally block can restore them.
            sourceType = remote.sourceType;
            filePath = remote.filePath;
            fileName = remote.fileName;
            // Source type 2 with a file path makes the cell fetch the file on tap instead of
            // applying it at once.
            remote.sourceType = 2;
            remote.filePath = "d/remote.bin";
            remote.fileName = "remote.bin";
            View cell = grid.findViewHolderForAdapterPosition(1).itemView;

            cell.performClick();
            assertEquals(View.VISIBLE, cell.findViewById(R.id.lav_menu_loading).getVisibility());
            // The request path is the base URL "/" followed by the sticker's filePath.
            assertEquals("/d/remote.bin", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            // The failure comes back from a background request, so the loop alternates short real
            // sleeps with main-looper idles, up to 50 rounds, until the download icon returns.
            for (int i = 0; i < 50 && cell.findViewById(R.id.imv_menu_download).getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(View.VISIBLE, cell.findViewById(R.id.imv_menu_download).getVisibility());
            assertEquals(View.GONE, cell.findViewById(R.id.lav_menu_loading).getVisibility());
            // After the failure the sticker is marked not visible and no mask is applied, so
            // maskId stays 0.
            assertEquals(false, remote.visible);
            assertEquals(0, renderer.renderer.maskId);
        } finally {
            if (remote != null) {
                remote.sourceType = sourceType;
                remote.filePath = filePath;
                remote.fileName = fileName;
            }
            download.AssetDownloader.baseUrl = repository;
            server.shutdown();
        }
    }
}
