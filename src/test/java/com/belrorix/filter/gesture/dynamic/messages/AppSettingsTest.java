/*
 * Exercises the AppSettings preference screen and the settings logic around it under Robolectric.
 * This covers opening the screen from the camera, tapping rows through the real ListView,
 * confirming dialogs and delivering permission results, plus the startup seeding and version
 * migration of the default SharedPreferences. open() builds the activity and fetches its
 * SettingsFragment by tag, and clickRow() needs that fragment's list to be laid out. Values
 * committed before open() are what the screen starts from, since the tests read and write the same
 * default preferences the app uses.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrorix.filter.frames.high.cache.HtmlViewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private SharedPreferences prefs;
    private AppSettings activity;
    private AppSettings.SettingsFragment fragment;

    @Before
    public void setUp() {
        // The app's default preferences; tests seed and check values here directly by key.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void open() {
        ActivityController<AppSettings> controller = Robolectric.buildActivity(AppSettings.class).setup();
        // Runs posted work so the fragment added under PrefFragmentTag is attached before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        activity = controller.get();
        fragment = (AppSettings.SettingsFragment) activity.getFragmentManager().findFragmentByTag("PrefFragmentTag");
        assertNotNull(fragment);
    }

    @Test
    public void cameraSettingsButtonOpensTheSettingsScreen() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera at id 0 gives CameraActivity a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        Application app = RuntimeEnvironment.getApplication();
        // Binding MediaSaveService hands back the binder of a service built here, so the
        // activity's bind succeeds inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaSaveService.class),
                Robolectric.buildService(MediaSaveService.class).create().get().onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Gives the camera open and photo-module setup 1.5 seconds of main-looper time before its
        // buttons are used.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        camera.photoModule.ui.settingsButton.performClick();

        Intent started = shadowOf(camera).getNextStartedActivity();
        assertEquals(AppSettings.class.getName(), started.getComponent().getClassName());
        ShadowCamera.clearCameraInfo();
    }

    /** Clicks a row of the settings list the way a tap does. */
    private void clickRow(String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches by identity against the Preference object, since the adapter items are the
            // preferences themselves; performItemClick routes through the list like a tap, which
            // is what fires the preference's click handling.
            if (adapter.getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(null, i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no row holds that key.
        fail("no row " + key);
    }

    @Test
    public void logoSwitchOffStopsTheLogoOnPhotos() {
        open();
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // With the logo setting at its default, applyLogo gives a result; after the switch is
        // turned off it returns null for the same photo.
        assertNotNull(PhotoLogoMenu.applyLogo(activity, photo));

        clickRow("app_pref_settings_logo_key");

        assertFalse(prefs.getBoolean("app_pref_settings_logo_key", true));
        assertNull(PhotoLogoMenu.applyLogo(activity, photo));
    }

    @Test
    public void licenseRowOpensHtmlViewerOnTheBundledPage() {
        open();
        clickRow("app_pref_settings_open_source_license_key");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlViewer.class.getName(), started.getComponent().getClassName());
        // The license page goes out as a url extra pointing into the bundled assets, and the
        // viewer loads exactly that URL.
        assertEquals("file:///android_asset/html/license.html", started.getStringExtra("url"));

        HtmlViewer viewer = Robolectric.buildActivity(HtmlViewer.class, started).setup().get();
        assertEquals("Open source licenses", viewer.getTitle().toString());
        assertEquals("file:///android_asset/html/license.html", shadowOf(viewer.webView).getLastLoadedUrl());
    }

    @Test
    public void resetAllAfterConfirmClearsTheCameraSettings() {
        // Values from several camera areas are committed before the screen opens, including a
        // per-filter multifilter division key.
        prefs.edit().putString("app_pref_camera_filter_key", "351")
                .putString("app_pref_camera_multifilter_key", "2")
                .putInt("pref_mask_index", 7)
                .putInt("app_pref_time_stamp_selected", 3)
                .putString("app_pref_camera_multifilter_division_102", "1 2 3")
                .commit();
        open();
        clickRow("app_pref_settings_reset_all");

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The filter key is reset to "0" while the other keys are removed outright.
        assertEquals("0", prefs.getString("app_pref_camera_filter_key", null));
        assertFalse(prefs.contains("app_pref_camera_multifilter_key"));
        assertFalse(prefs.contains("pref_mask_index"));
        assertFalse(prefs.contains("app_pref_time_stamp_selected"));
        assertFalse(prefs.contains("app_pref_camera_multifilter_division_102"));
    }

    @Test
    public void geoTagOnAsksForLocationAndADenialTurnsItOff() {
        open();
        clickRow("app_pref_settings_geo_tag_key");
        assertTrue(prefs.getBoolean("app_pref_settings_geo_tag_key", false));

        // Rationale first; "Got it" brings up the system prompt.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the rationale runs the request, and coarse location is the first permission
        // asked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);

        // Both location permissions are set to allow a rationale, then the denial is delivered
        // directly with request code 2 and the same permission array the activity asked for.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.onRequestPermissionsResult(2, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // The denial turns the switch off both on screen and in the stored preference.
        assertFalse(((SwitchPreference) fragment.findPreference("app_pref_settings_geo_tag_key")).isChecked());
        assertFalse(prefs.getBoolean("app_pref_settings_geo_tag_key", true));
    }

    @Test
    public void appStartSeedsTheSettingsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting the home activity runs the first-run seeding on an empty preference store.
        Robolectric.buildActivity(StartHomeActivity.class).setup();

        // Seeding writes version 20, default favorites, a time-stamp list, hashtags and auto-save
        // on, with geo-tagging off and no new filters.
        assertEquals(20, prefs.getInt("app_pref_current_version", 0));
        assertEquals("[221,351,407,901]", prefs.getString("app_pref_filter_favorites_key", null));
        assertTrue(prefs.contains("app_pref_time_stamp_list"));
        assertFalse(AppSettings.loadHashTags(app).isEmpty());
        assertTrue(prefs.getBoolean("app_pref_settings_auto_save_key", false));
        assertFalse(prefs.getBoolean("app_pref_settings_geo_tag_key", true));
        assertTrue(AppSettings.loadNewFilters(app).isEmpty());

        // A changed seeded value survives a second start, so seeding is skipped once the stored
        // version is current.
        prefs.edit().putString("app_pref_filter_favorites_key", "[5]").commit();
        Robolectric.buildActivity(StartHomeActivity.class).setup();
        assertEquals("[5]", prefs.getString("app_pref_filter_favorites_key", null));
    }

    @Test
    public void migrateFromAnOldVersionRunsTheRemainingSteps() {
        Application app = RuntimeEnvironment.getApplication();
        // From version 18 only the later steps run: start-with-camera is forced off and 362 and
        // 363 are listed as new filters. Favorites, which first-run seeding writes, stay absent.
        prefs.edit().putInt("app_pref_current_version", 18)
                .putBoolean("app_pref_settings_start_with_camera_key", true).commit();
        AppSettings.migrateSettings(app);

        assertEquals(20, prefs.getInt("app_pref_current_version", 0));
        assertFalse(prefs.getBoolean("app_pref_settings_start_with_camera_key", true));
        assertEquals("[362, 363]", AppSettings.loadNewFilters(app).toString());
        assertFalse(prefs.contains("app_pref_filter_favorites_key"));
    }
}
