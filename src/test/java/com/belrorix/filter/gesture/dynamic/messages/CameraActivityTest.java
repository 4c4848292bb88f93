/*
 * Runs CameraActivity end to end under Robolectric with a shadow back camera, a directly bound
 * MediaSaveService and AsyncTasks run inline. A provider registered under the media authority
 * records every inserted row and backs each row with a cache file. start() grants permissions,
 * builds the activity and gives it 1.5 seconds of main-looper time to open the camera, and
 * feedFrameAndShoot() then hands the camera one preview frame and presses the shutter. Tests judge
 * saving, the capture intent, timers, keys, back handling, service binding and the permission path
 * from the provider's rows, stored preferences and started intents.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.belrorix.filter.stream.dragswipe.model.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import storage.ConstantsHolder;
import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** The "media" provider: keeps inserted rows, and a file for each row's content. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Static so tests can read what the activity inserted; it outlives each test, so setUp
         * clears it together with failInsert.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        /**
         * When set, insert returns null, which the activity's save path sees as a failed gallery
         * insert.
         */
        static boolean failInsert;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (failInsert) {
                return null;
            }
            rows.add(values);
            // The row count becomes the last segment, so the first insert on EXTERNAL_CONTENT_URI
            // yields that URI plus "/1", the value the capture test expects in
            // app_pref_last_capture_uri.
            return Uri.withAppendedPath(uri, Integer.toString(rows.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each row's content lives in cache file media-<segment>, so the JPEG written for row
            // 1 can be decoded from media-1 afterwards.
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query returns an empty cursor with no columns.
            return new MatrixCursor(new String[0]);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Binding MediaSaveService returns the binder of a service built here, so the activity's
        // bind goes through in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaSaveService.class),
                Robolectric.buildService(MediaSaveService.class).create().get().onBind(null));
        // Runs AsyncTask work on the calling thread, so saves are finished by the time the tests'
        // looper idle calls return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeMediaProvider.rows.clear();
        FakeMediaProvider.failInsert = false;
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Camera info is static shadow state and would otherwise carry into the next test.
        ShadowCamera.clearCameraInfo();
    }

    private CameraActivity start(Intent intent) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        // 1.5 seconds of main-looper time lets delayed camera-open and preview-start work run
        // before the test continues.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    /** A preview frame of the camera's preview size, then the shutter. */
    private void feedFrameAndShoot(CameraActivity activity) {
        PhotoModule module = activity.photoModule;
        Camera camera = module.cameraDevice.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full luma plane plus a half-size interleaved chroma plane: a 640x480
        // preview needs 640*480*3/2 = 460800 bytes, all set to 0x80 here.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0x80);
        shadowOf(camera).invokePreviewCallback(nv21);
        module.ui.shutterButton.performClick();
        // Runs the posted capture and save work; with AsyncTasks inline, saving is done when idle
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withPermission_previewStartsOnTheRendererSurface() {
        CameraActivity activity = start(new Intent(app, CameraActivity.class));
        PhotoModule module = activity.photoModule;
        assertNotNull(module.ui.surfaceTexture);
        assertTrue(module.ready);
        assertTrue(shadowOf(module.cameraDevice.getCamera()).isPreviewing());
    }

    @Test
    public void capture_savesIntoTheGalleryFolderAndShowsThePhoto() {
        CameraActivity activity = start(new Intent(app, CameraActivity.class));
        feedFrameAndShoot(activity);
        assertNotNull(activity.getPhotoViewFragment());
        // The temp JPEG sits in the app's files dir, and the single provider row carries the
        // gallery folder as RELATIVE_PATH.
        assertTrue(activity.getFileStreamPath("capture-temp.jpg").length() > 0);
        assertEquals(1, FakeMediaProvider.rows.size());
        assertEquals("Pictures/CameraSelfieStudio",
                FakeMediaProvider.rows.get(0).getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // The gallery save finished: the picture is written and kept as the last capture.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", PreferenceManager
                .getDefaultSharedPreferences(activity).getString("app_pref_last_capture_uri", null));
        // The provider's file for row 1 holds a decodable image, so the JPEG bytes really went
        // through openFile.
        assertNotNull(BitmapFactory.decodeFile(new File(app.getCacheDir(), "media-1").getPath()));
    }

    @Test
    public void volumeKeyThatClosesThePhoto_takesNoPictureOnRelease() {
        CameraActivity activity = start(new Intent(app, CameraActivity.class));
        feedFrameAndShoot(activity);
        assertNotNull(activity.getPhotoViewFragment());

        // With the photo shown, a volume-down press and release closes it instead of shooting: the
        // photo view is gone, state stays 1 and no second row is inserted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getPhotoViewFragment());
        assertEquals(1, activity.photoModule.state);
        assertEquals(1, FakeMediaProvider.rows.size());
    }

    @Test
    public void captureIntent_writesTheJpegToExtraOutputAndReturnsOk() throws Exception {
        File out = new File(app.getCacheDir(), "out.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setClass(app, CameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        CameraActivity activity = start(intent);
        feedFrameAndShoot(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] jpeg = Files.readAllBytes(out.toPath());
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    @Test
    public void autoSaveTurnedOffInSettings_reachesTheOpenCameraWhenItResumes() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        CameraActivity activity = controller.get();
        assertTrue(activity.photoModule.ui.autoSaveSwitch.isChecked());
        // The setting changes while paused, and the resume must pick it up: the switch turns off
        // and the capture inserts no gallery row.
        controller.pause();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("app_pref_settings_auto_save_key", false).commit();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.photoModule.ui.autoSaveSwitch.isChecked());
        feedFrameAndShoot(activity);
        assertEquals(0, FakeMediaProvider.rows.size());
    }

    @Test
    public void noCamera_onlyToasts() {
        // Clears the info added in setUp, leaving no camera: the activity only toasts, is not
        // ready, and stays open.
        ShadowCamera.clearCameraInfo();
        CameraActivity activity = start(new Intent(app, CameraActivity.class));
        assertEquals(app.getString(R.string.cannot_connect_camera), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.photoModule.ready);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void timer_countsDownThenShoots() {
        // With a 3-second timer the shutter only starts a countdown with nothing saved; 4 seconds
        // of looper time pass its end, after which exactly one row exists.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_camera_timer_key", "3").commit();
        CameraActivity activity = start(new Intent(app, CameraActivity.class));
        feedFrameAndShoot(activity);
        PhotoUi ui = activity.photoModule.ui;
        assertTrue(ui.isCountingDown());
        assertEquals(0, FakeMediaProvider.rows.size());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertFalse(ui.isCountingDown());
        assertEquals(1, FakeMediaProvider.rows.size());
    }

    @Test
    public void failedGallerySave_showsTheFailureDialog() {
        CameraActivity activity = start(new Intent(app, CameraActivity.class));
        // Set after start, so only the capture's insert fails.
        FakeMediaProvider.failInsert = true;
        feedFrameAndShoot(activity);
        assertNotNull(activity.saveErrorDialog);
        assertTrue(activity.saveErrorDialog.isShowing());
    }

    @Test
    public void back_closesTheOpenMenuFirstThenLeaves() {
        CameraActivity activity = start(new Intent(app, CameraActivity.class));
        PhotoUi ui = activity.photoModule.ui;
        // Opens the more menu first; the first back only closes it, and the second finishes the
        // activity.
        ui.rootView.findViewById(R.id.btn_more).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, ui.moreMenu.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editTab_picksAPhotoThenOpensTheEditorOnIt() {
        CameraActivity activity = start(new Intent(app, CameraActivity.class));
        // The edit tab starts ACTION_PICK with request 1002; returning a photo URI then starts
        // FilterShowActivity with action_simple_edit on that URI and request 1003.
        activity.photoModule.ui.editTab.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1002, pick.requestCode);

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("action_simple_edit", edit.intent.getAction());
        assertEquals(FilterShowActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(photo, edit.intent.getData());
        assertEquals(1003, edit.requestCode);
    }

    @Test
    public void batchService_isBoundWhileTheCameraIsStarted() {
        // Only CAMERA is granted here; BatchService is both started and bound after setup, and
        // stopping the activity unbinds batchConnection.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        CameraActivity activity = controller.get();
        ComponentName batch = new ComponentName(app, BatchService.class);
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(i -> batch.equals(i.getComponent())));
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(activity.batchConnection));
        controller.stop();
        assertFalse(shadowOf(app).getBoundServiceConnections().contains(activity.batchConnection));
    }

    @Test
    public void withoutPermission_asksThroughPermissionActivity() {
        // With no permission granted, setup starts PermissionActivity for result with request code
        // 3000 instead of opening the camera.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3000, started.requestCode);
    }
}
