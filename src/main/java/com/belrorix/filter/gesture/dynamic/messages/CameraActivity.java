/*
 * Hosts the camera screen: it creates the PhotoModule that owns the camera, preview and its
 * PhotoUi, and passes lifecycle events, hardware keys, back presses, orientation changes and
 * activity results on to it. Service connections bound in onStart and released in onStop supply
 * the MediaSaveService that stores picked images. Photo review runs in a PhotoViewFragment, which
 * every method looks up by its tag. Whether camera permission is held decides the start-up path in
 * onCreate, and the permissionPending flag carries that choice into onResume. On secure-camera
 * intents the window shows over the lock screen and the activity finishes when the screen turns
 * off.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import analytics.EventLogger;
import com.live.face.features.glrenderer.GLPreviewRenderer;
import com.live.face.features.glrenderer.PreviewController;
import com.safedk.android.utils.Logger;
import com.belrorix.filter.decorator.core.more.CaptureView;
import com.belrorix.filter.decorator.inter.helper.OutputFormat;
import com.belrorix.filter.loadmore.check.PermissionManager;
import com.belrorix.filter.stream.CameraRootView;
import com.belrorix.filter.stream.dragswipe.model.PermissionActivity;
import detect.MotionDetector;
import drawer.DrawerPanel;
import imaging.ImageLoader;
import overlays.FilterPanel;
import gl.GlThread;
import hint.OnScreenHint;
import listener.PhotoViewListener;
import panel.SlidePanel;
import app.filter.ui3.PhotoViewFragment;
import popup.Popup;
import receiver.ListenerReceiver;
import rotation.RotationHelper;
import save.MediaSavedListener;
import session.SessionController;
import app.filter.ui.StatusBarHelper;
import storage.ConstantsHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import sweet.selfie.filters.snap.R;

public class CameraActivity extends FragmentActivity implements ActionBar.OnMenuVisibilityListener,
        PhotoViewListener,
        PermissionManager.PermissionRequestHost {

    /**
     * Root of the camera layout, handed to PhotoModule.init in onCreate.
     */
    public View rootView;
    public PhotoModule photoModule;
    /**
     * Splash image, hidden one second after onCreate on either start-up path.
     */
    public View splashView;

    public OrientationListener orientationListener;
    /**
     * True from onCreate until the next onResume when camera permission was already held; see
     * onResume for what it skips.
     */
    public boolean permissionPending;
    /**
     * Dialog currently shown by showSaveFailure; cleared when its button is pressed or it is
     * cancelled, and dismissed in onDestroy if still showing.
     */
    public AlertDialog saveErrorDialog;
    /**
     * Hint reused across checkStorageSpace calls while a storage problem persists; null when no
     * hint is shown.
     */
    public OnScreenHint onScreenHint;

    /**
     * Every camera error reported through this callback ends in a toast; connect errors and
     * connect failures share one message.
     */
    public CameraManager.CameraErrorCallback cameraErrorCallback = new CameraManager.CameraErrorCallback() {

        @Override
        public void onConnectError(int error) {
            CameraUtil.showToast(CameraActivity.this, R.string.cannot_connect_camera);
        }

        @Override
        public void onDisabled(int camera) {
            CameraUtil.showToast(CameraActivity.this, R.string.camera_disabled);
        }

        @Override
        public void onConnectFailed(CameraManager client) {
            CameraUtil.showToast(CameraActivity.this, R.string.cannot_connect_camera);
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The binder is cast to MediaSaveBinder, so this connection suits only
            // MediaSaveService. The save listener is attached here only when the module is already
            // ready.
            mediaSaveService = ((MediaSaveService.MediaSaveBinder) binder).getService();
            if (photoModule.ready) {
                mediaSaveService.setListener(photoModule);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Clearing the field makes handlePickedImage return false instead of using a service
            // that has gone.
            MediaSaveService mediaSaveService = CameraActivity.this.mediaSaveService;
            if (mediaSaveService != null) {
                Objects.requireNonNull(mediaSaveService);
                CameraActivity.this.mediaSaveService = null;
            }
        }
    };

    /**
     * BatchService's binder has no methods; holding the connection keeps the service alive while
     * the camera is started.
     */
    public ServiceConnection batchConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder b) {
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * Main-looper MessageHandler created in onCreate and driven by onMenuVisibilityChanged.
     */
    public Handler handler;
    /**
     * Set from a secure capture action or the secure_camera extra; controls lock-screen display
     * and the screen-off receivers.
     */
    public boolean secureCamera;
    /**
     * Set by onKeyDown when a key press closed the photo view, so onKeyUp swallows the release of
     * that same key instead of capturing.
     */
    public boolean keyClosedPhotoView;
    /**
     * Starts true; becomes false in onResume only when camera permission is held, and true again
     * in onPause.
     */
    public boolean paused = true;
    /**
     * Null until onServiceConnected runs and again after a disconnect.
     */
    public MediaSaveService mediaSaveService;
    /**
     * Callbacks keyed by request code; a later registration under the same code replaces the
     * earlier one.
     */
    public HashMap<Integer, ActivityCompat.OnRequestPermissionsResultCallback> permissionCallbacks =
            new HashMap<>();

    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled, and handling it just drops any further copies of message
            // 1 still queued.
            if (msg.what == 1) {
                removeMessages(1);
            }
        }
    }

    /**
     * Static, so it holds no reference to an activity; it is registered on the application context
     * and records the screen turning off in the static flag.
     */
    public static class ScreenOffReceiver extends BroadcastReceiver {
        public ScreenOffReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            screenOff = true;
        }
    }

    /**
     * Starts true and is only ever set to true in the code shown.
     */
    public static boolean screenOff = true;
    /**
     * Created and registered at most once per process, by the first secure-camera onCreate.
     */
    public static BroadcastReceiver screenOffReceiver = null;
    /**
     * Registered for screen-off only on secure-camera starts and unregistered in onDestroy under
     * the same condition, so the secure camera closes when the device screen turns off.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Turns raw sensor degrees into a snapped orientation for PhotoModule, then into a display
     * orientation for PhotoUi, its rotation helper, the filter panel and the capture view.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                Objects.requireNonNull(CameraActivity.this);
                PhotoModule photoModule = CameraActivity.this.photoModule;
                Objects.requireNonNull(photoModule);
                if (orientation == -1) {
                    return;
                }
                // Worked example: previous 90 and raw 130 differ by 40, below the 50-degree
                // margin, so 90 is kept; raw 140 differs by 50, giving (185 / 90) * 90 = 180. With
                // no previous value (-1), raw 350 gives (395 / 90) * 90 % 360 = 0. The shorter way
                // round the circle counts, so 10 against 350 is a difference of 20.
                int snapped = photoModule.orientation;
                // snap to the nearest multiple of 90 once the device has turned far enough
                if (snapped == -1 || Math.min(Math.abs(orientation - snapped), 360 - Math.abs(orientation - snapped)) >= 50) {
                    snapped = ((orientation + 45) / 90) * 90 % 360;
                }
                // Any pending message 5 on the module's handler is dropped on every orientation
                // update.
                if (photoModule.mainHandler.hasMessages(5)) {
                    photoModule.mainHandler.removeMessages(5);
                }
                photoModule.orientation = snapped;
                PhotoUi photoUi = photoModule.ui;
                Objects.requireNonNull(photoUi);

                // In landscape layouts the UI orientation is 90 degrees behind the device one;
                // adding 360 before the modulo keeps the result in 0..359, so 0 becomes -90 and
                // then 270.
                if (CameraUtil.landscape) {
                    snapped -= 90;
                }
                photoUi.orientation = (snapped + 360) % 360;
                RotationHelper rotationHelper = photoUi.rotationHelper;
                // The helper's offset is added before computing the plain and mirrored rotations,
                // so both follow the new UI orientation.
                int degrees = (photoUi.orientation + rotationHelper.offset) % 360;
                rotationHelper.rotation = rotationHelper.computeRotation(degrees, false);
                rotationHelper.mirroredRotation = rotationHelper.computeRotation(degrees, true);
                FilterPanel filterPanel = photoUi.effectController;
                if (filterPanel != null) {
                    int orientationDegrees = photoUi.orientation;
                    // The panel is redrawn only while visible and only when the angle actually
                    // changed, so it does not refresh on every sensor event.
                    if (filterPanel.visible && orientationDegrees != filterPanel.lastRotation) {
                        filterPanel.lastRotation = orientationDegrees;
                        filterPanel.refresh();
                    }
                }
                photoUi.captureView.setOrientation(photoUi.orientation);
            }
        }
    }

    /**
     * Also called from onPause through the module's activity reference and after state restore;
     * does nothing when no fragment carries the PhotoViewFragment tag.
     */
    public void removePhotoViewFragment() {
        PhotoViewFragment photoViewFragment = getPhotoViewFragment();
        if (photoViewFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(photoViewFragment).commit();
        }
    }

    /**
     * The savePath and code arguments are not read by the body. Dialog and toast are built inside
     * runOnUiThread, so callers on worker threads can use this method.
     */
    public void showSaveFailure(String savePath, int code) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (paused) {
                    Toast.makeText(CameraActivity.this, R.string.fail_save_gallery_message, Toast.LENGTH_SHORT).show();
                }
                // Both the OK button and cancel clear the field, so onDestroy only has a dialog to
                // dismiss if it is still on screen.
                saveErrorDialog = new AlertDialog.Builder(CameraActivity.this)
                        .setMessage(R.string.fail_save_gallery_message)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveErrorDialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                saveErrorDialog = null;
                            }
                        })
                        .show();
            }
        });
        String brand = Build.BRAND;
        String model = Build.MODEL;
        EventLogger.logSaveFailure();
    }

    /**
     * Bytes free for saving, or a negative status code set by checkStorageSpace; starts at the
     * same 50000000 value used below as the low-space limit.
     */
    public long availableStorage = 50000000L;

    /**
     * Recomputes availableStorage, then shows, updates or hides the on-screen hint to match it.
     */
    public void checkStorageSpace() {
        // -1: no storage, -2: storage being prepared, -3: storage not accessible
        if (PermissionManager.hasPermissions(this, PermissionManager.RequestPermission.EXTERNAL_STORAGE)) {
            String storageDirectory = ConstantsHolder.storagePath;
            String state = Environment.getExternalStorageState();
            Log.d("CameraStorage", "External storage state=" + state);
            if (Environment.MEDIA_CHECKING.equals(state)) {
                availableStorage = -2L;
            } else if (Environment.MEDIA_MOUNTED.equals(state)) {
                // The directory is created before it is tested; on Android Q and later the
                // writable-directory test is skipped.
                File dir = new File(ConstantsHolder.storagePath);
                dir.mkdirs();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || dir.isDirectory() && dir.canWrite()) {
                    try {
                        // Example: 1000 available blocks of 4096 bytes give 4,096,000 bytes, at or
                        // below 50,000,000, so the low-space message follows. A directory that
                        // still does not exist counts as 100,000,000 bytes free.
                        if (dir.exists()) {
                            StatFs stat = new StatFs(ConstantsHolder.storagePath);
                            availableStorage = ((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize());
                        } else {
                            availableStorage = 100000000L;
                        }
                    } catch (Exception e) {
                        Log.i("CameraStorage", "Fail to access external storage", e);
                        availableStorage = -3;
                    }
                } else {
                    availableStorage = -1;
                }
            } else {
                availableStorage = -1;
            }
        } else {
            // Without storage permission the value is set one byte above the limit, so no hint
            // appears.
            availableStorage = 50000001L;
        }
        String message = null;
        long storage = availableStorage;
        if (storage == -1L) {
            message = getString(R.string.no_storage);
        } else if (storage == -2L) {
            message = getString(R.string.preparing_sd);
        } else if (storage == -3L) {
            message = getString(R.string.access_sd_fail);
        } else if (storage <= 50000000L) {
            message = getString(R.string.spaceIsLow_content);
        }
        if (message != null) {
            // A new hint is inflated with the message; an existing one only has its message text
            // replaced, and throws if its view or its message view is missing.
            if (onScreenHint == null) {
                onScreenHint = new OnScreenHint(this);
                View hintView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.vswfqeon_screen_hint, null);
                ((TextView) hintView.findViewById(R.id.message)).setText(message);
                onScreenHint.view = hintView;
            } else {
                View child = onScreenHint.view;
                if (child == null) {
                    throw new RuntimeException("This OnScreenHint was not created with OnScreenHint.makeText()");
                } else {
                    TextView tv = child.findViewById(R.id.message);
                    if (tv == null) {
                        throw new RuntimeException("This OnScreenHint was not created with OnScreenHint.makeText()");
                    } else {
                        tv.setText(message);
                    }
                }
            }
            if (onScreenHint.view == null) {
                throw new RuntimeException("View is not initialized");
            }
            // Showing and hiding are posted to the hint's handler; after hiding, the field is
            // cleared so the next problem inflates a fresh hint.
            onScreenHint.handler.post(onScreenHint.showRunnable);
        } else if (onScreenHint != null) {
            onScreenHint.handler.post(onScreenHint.hideRunnable);
            onScreenHint = null;
        }
    }

    @Override
    public void switchFragment(Fragment fragment) {
        // The module is told the photo view is gone before the fragment is removed, whatever
        // fragment is passed.
        photoModule.setPhotoViewShown(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tag = fragment.getTag();
        // The animation is chosen by the fragment's tag; fragments with other tags are removed
        // without custom animation.
        if ("PhotoViewFragment".equals(tag)) {
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if ("HashTagListFragment".equals(tag)) {
            transaction.setCustomAnimations(R.anim.vswfqeslide_in_up, R.anim.vswfqeslide_out_down);
            // The mask submenu picks up a saved hashtag change.
            photoModule.ui.modeController.refreshMenu();
        }
        transaction.remove(fragment).commit();
    }

    @Override
    public void registerPermissionCallback(int requestCode, ActivityCompat.OnRequestPermissionsResultCallback callback) {
        // Results arrive later through onRequestPermissionsResult, which looks the callback up by
        // this code.
        permissionCallbacks.put(requestCode, callback);
    }

    @Override
    public boolean handlePickedImage(Uri src, Uri dst, int exifOrientation) {
        // Decodes the picked image as a mutable bitmap, shows it framed in the photo view if one
        // is open, and queues it with MediaSaveService as a JPG. Returns false when decoding fails
        // (after the save-failure dialog) or when the service is not bound, and true once the save
        // is queued.
        ContentResolver resolver = getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            stream = resolver.openInputStream(src);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // The stream is closed whether or not decoding succeeded.
            ImageUtil.closeQuietly(stream);
        }
        if (bitmap == null) {
            showSaveFailure("Post_Gallery", 1000);
            return false;
        }
        PhotoViewFragment photoViewFragment = getPhotoViewFragment();
        if (photoViewFragment != null) {
            // The frame is sized to the photo view's current pixel width and height before the
            // bitmap is displayed.
            photoViewFragment.applyFrame(bitmap, photoViewFragment.photoView.getWidth(),
                    photoViewFragment.photoView.getHeight());
            photoViewFragment.showBitmap(bitmap);
        }
        MediaSaveService mediaSaveService = this.mediaSaveService;
        if (mediaSaveService == null) {
            return false;
        }
        // Save results are reported to a MediaSavedListener built on this activity.
        mediaSaveService.addImage(bitmap, OutputFormat.JPG, exifOrientation, src, dst, new MediaSavedListener(this));
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3000 is the request code onCreate uses to start PermissionActivity; a refusal cancels
        // and closes the camera, a grant restarts it through CameraStarter.refresh.
        if (requestCode == 3000) {
            if (resultCode != Activity.RESULT_OK) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                CameraStarter.refresh(photoModule.activity);
            }
        } else if (requestCode == 909) {
            // A returned content URI is passed to StickerActivity as a string together with the
            // orientation read by ImageLoader; without data nothing happens.
            if (data != null && data.getData() != null) {
                int orientation = ImageLoader.getOrientation(this, data.getData());
                String imgPath = "";
                if (data.getData() != null) {
                    imgPath = data.getData().toString();
                }
                Intent stickerIntent = new Intent(this, StickerActivity.class);
                stickerIntent.putExtra("path", imgPath);
                stickerIntent.putExtra("orientation", orientation);
                startActivitySafely(this, stickerIntent);
            }
        } else if (requestCode == 142) {
            // nothing to do for this request
        } else {
            // Only codes other than 3000, 909 and 142 reach the parent implementation below.
            if (requestCode == 1000) {
                // Result 1000 passes any returned extras on as this activity's own result with the
                // same result code, finishes, and deletes capture-temp.jpg from app file storage.
                Intent result = new Intent();
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        result.putExtras(extras);
                    }
                }
                photoModule.activity.setResult(resultCode, result);
                photoModule.activity.finish();
                photoModule.activity.getFileStreamPath("capture-temp.jpg").delete();
            } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
                // A successful 1002 opens the returned image in FilterShowActivity with read
                // permission granted, passing whether this window is full screen, and expects
                // result 1003 back.
                Uri uri = data.getData();
                Intent editIntent = new Intent("action_simple_edit");
                editIntent.setClass(photoModule.activity, FilterShowActivity.class);
                editIntent.setDataAndType(uri, "image/*").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                editIntent.putExtra("launch-fullscreen",
                        (photoModule.activity.getWindow().getAttributes().flags
                                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
                startActivityForResultSafely(photoModule.activity, editIntent, 1003);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is offered to screens in a fixed order: photo view, a visible gallery, the hashtag
        // list, then the module's popups and panels; the first that takes it ends the handling.
        PhotoViewFragment photoFragment = getPhotoViewFragment();
        if (photoFragment != null) {
            photoFragment.handleBack();
            return;
        }

        GalleryFragment galleryFragment = (GalleryFragment) getSupportFragmentManager().findFragmentByTag(
                "GalleryFragmentTag");
        if (galleryFragment != null && galleryFragment.isVisible()) {
            galleryFragment.handleBack();
            return;
        }

        HashTagListFragment hashtagFragment = (HashTagListFragment) getSupportFragmentManager()
                .findFragmentByTag("HashTagListFragment");
        if (hashtagFragment != null) {
            hashtagFragment.close();
            return;
        }

        // any open popup or panel consumes the back press first
        PhotoUi ui = photoModule.ui;
        boolean exit = false;
        // Each dismiss or close returns whether it consumed the press, and the && chain stops at
        // the first true, so at most one popup or panel closes per press.
        if ((ui.menuPopup == null || !ui.menuPopup.dismiss())
                && (ui.settingsPopup == null || !ui.settingsPopup.dismiss())
                && (ui.modePopup == null || !ui.modePopup.dismiss())
                && (ui.effectPopup == null || !ui.effectPopup.dismiss())
                && (ui.bottomMenu == null || !ui.bottomMenu.dismissTimeSelection())
                && (ui.slidePanel == null || !ui.slidePanel.close())) {
            // With nothing left to dismiss: hide the more menu, else close the drawer, else cancel
            // a capture intent with an empty result, else exit only when the module is idle; a
            // busy module ignores back.
            if (ui.moreMenu.getVisibility() == View.VISIBLE) {
                ui.hideMoreMenu();
            } else {
                DrawerPanel drawer = ui.drawer;
                if (drawer != null && drawer.showing) {
                    drawer.setShowing(false);
                } else if (ui.photoModule.isCaptureIntent()) {
                    PhotoModule module = ui.photoModule;
                    module.activity.setResult(Activity.RESULT_CANCELED, new Intent());
                    module.activity.finish();
                } else if (ui.photoModule.isIdle()) {
                    exit = true;
                }
            }
        }
        if (exit) {
            isTaskRoot();
            ExitHandler.onExit(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.v("PhotoModule", "onConfigurationChanged");
        photoModule.applyConfiguration();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Window features must be requested before setContentView, so the title removal comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getContentResolver();
        setContentView(R.layout.vswfqecamera);
        StatusBarHelper.applyStatusBarTheme(this, R.color.black);

        handler = new MessageHandler(getMainLooper());
        Intent intent = getIntent();
        String action = intent.getAction();
        // Either secure capture action, or the secure_camera extra on any other intent, turns on
        // secure mode.
        if (MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE_SECURE
                .equals(action)) {
            secureCamera = true;
        } else {
            secureCamera = intent.getBooleanExtra("secure_camera", false);
        }
        if (secureCamera) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Secure mode shows the camera over the lock screen; the screen-off broadcast then
            // finishes this activity through finishReceiver.
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            window.setAttributes(params);
            IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SCREEN_OFF);
            registerReceiver(finishReceiver, filter);
            if (screenOffReceiver == null) {
                screenOffReceiver = new ScreenOffReceiver();
                // Held by the application, as the receiver outlives this activity.
                getApplicationContext().registerReceiver(screenOffReceiver, filter);
            }
        }
        rootView = findViewById(R.id.camera_app_root);
        orientationListener = new OrientationListener(CameraActivity.this);
        photoModule = new PhotoModule();
        splashView = findViewById(R.id.imv_cam_splash);
        // Set first; the branch without permission clears it again.
        permissionPending = true;
        Handler handler = new Handler(Looper.getMainLooper());
        PermissionManager.RequestPermission requestPermission = PermissionManager.RequestPermission.CAMERA;
        // With permission, init is posted 100 ms later and the first onResume skips the module via
        // permissionPending. Without it, the module is initialised at once and PermissionActivity
        // is started for result 3000, handled in onActivityResult.
        if (PermissionManager.hasPermissions(this, requestPermission)) {
            handler.postDelayed(() -> photoModule.init(this, rootView), 100);
        } else {
            photoModule.init(this, rootView);
            permissionPending = false;
            Intent permissionIntent = new Intent(this, PermissionActivity.class);
            permissionIntent.putExtra("request_permission", requestPermission);
            startActivityForResultSafely(this, permissionIntent, 3000);
        }
        handler.postDelayed(() -> splashView.setVisibility(View.GONE), 1000);
        EventLogger.logCameraOpened();
    }

    @Override
    public void onDestroy() {
        // Dismissing a still-showing dialog before the window goes keeps it from leaking the
        // window.
        if (saveErrorDialog != null && saveErrorDialog.isShowing()) {
            saveErrorDialog.dismiss();
        }
        saveErrorDialog = null;
        // Unregistered under the same condition it was registered in onCreate; the static
        // screen-off receiver stays registered on the application context.
        if (secureCamera) {
            unregisterReceiver(finishReceiver);
        }
        // Resources owned by the module and its UI are released and their fields nulled so a
        // second release cannot happen through them.
        ContentProviderClient client = photoModule.mediaProviderClient;
        if (client != null) {
            client.release();
            photoModule.mediaProviderClient = null;
        }
        SoundPool soundPool = photoModule.soundPool;
        if (soundPool != null) {
            soundPool.release();
            photoModule.soundPool = null;
        }
        PhotoUi ui = photoModule.ui;
        PreviewController previewController = ui.glRenderer;
        if (previewController != null) {
            GLPreviewRenderer renderer = previewController.renderer;
            if (renderer != null) {
                renderer.release();
            }
            GlThread glThread = previewController.glThread;
            if (glThread != null) {
                glThread.release();
                previewController.glThread = null;
            }
        }
        CaptureView captureView = ui.captureView;
        if (captureView != null) {
            captureView.release();
        }
        super.onDestroy();
        // Example: with a 256 MB maximum heap the limit is 179.2 MB, so 200 MB in use kills the
        // process when this is the task's root activity.
        if (isTaskRoot()) {
            Log.d("AppUtil", "processKillLowMemory");
            long maxVmSize = Runtime.getRuntime().maxMemory();
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            long allocMemory = totalMemory - freeMemory;
            Log.d("AppUtil", "maxMemory:" + maxVmSize + ", totalMemory:" + totalMemory + ", allocMemory:" + allocMemory);
            // kill the process when most of the heap is in use
            if ((float) allocMemory > ((float) maxVmSize * 0.7f)) {
                Log.e("AppUtil", "low memory, process kill");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the photo view is open, centre, volume and camera keys close it instead of acting
        // on the camera, and the matching key-up is swallowed.
        PhotoViewFragment photoFragment = getPhotoViewFragment();
        if (photoFragment != null) {
            boolean used = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_CAMERA:
                    photoFragment.handleBack();
                    used = true;
                    break;
            }
            if (used) {
                keyClosedPhotoView = true;
                return true;
            }
        }
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // A first press of the centre key starts focus and shows the shutter button
                // pressed; repeats do nothing but still count as handled.
                if (photoModule.ready && event.getRepeatCount() == 0) {
                    photoModule.onShutterFocus(true);
                    PhotoUi ui = photoModule.ui;
                    if (ui.shutterButton.isInTouchMode()) {
                        ui.shutterButton.requestFocusFromTouch();
                    } else {
                        ui.shutterButton.requestFocus();
                    }
                    ui.shutterButton.setPressed(true);
                }
                handled = true;
                break;
            // Volume and focus keys start focus on the first press and are consumed only while the
            // module is ready; otherwise the system gets them, so volume changes still work.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_FOCUS:
                if (photoModule.ready) {
                    if (event.getRepeatCount() == 0) {
                        photoModule.onShutterFocus(true);
                    }
                    handled = true;
                }
                break;
            // The camera key captures on its first press and is consumed even when the module is
            // not ready.
            case KeyEvent.KEYCODE_CAMERA:
                if (photoModule.ready && event.getRepeatCount() == 0) {
                    photoModule.capture();
                }
                handled = true;
                break;
        }
        if (handled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The release of a key whose press closed the photo view takes no picture.
        if (keyClosedPhotoView) {
            keyClosedPhotoView = false;
            return true;
        }
        // Releasing a volume key captures, following the focus its press started in onKeyDown;
        // releasing the focus key ends focus.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (photoModule.ready) {
                photoModule.capture();
                handled = true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS) {
            if (photoModule.ready) {
                photoModule.onShutterFocus(false);
            }
            handled = true;
        }
        if (handled) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        Log.e("Unity", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        // Any queued message 1 is dropped; when the menu hides it is sent again after 3 seconds,
        // so showing the menu cancels the pending one.
        handler.removeMessages(1);
        if (!isVisible) {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    @Override
    public void onPause() {
        // Pause runs in this order: stop orientation and sensor listeners, cancel processing, stop
        // preview and release the camera, clear queued work and counters, then close UI popups,
        // receivers and the GL preview.
        paused = true;
        orientationListener.disable();
        photoModule.paused = true;
        SensorManager sensorManager = photoModule.sensorManager;
        if (sensorManager != null) {
            // Both sensors are looked up and unregistered separately; a device lacking one skips
            // it.
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                photoModule.sensorManager.unregisterListener(photoModule, accelerometer);
            }
            Sensor magneticField = photoModule.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (magneticField != null) {
                photoModule.sensorManager.unregisterListener(photoModule, magneticField);
            }
        }
        super.onPause();
        Log.v("PhotoModule", "onPause");
        AsyncTask task = photoModule.processingTask;
        // A running processing task is cancelled without interrupting it, and the photo view it
        // was filling is removed.
        if (task != null) {
            task.cancel(false);
            photoModule.activity.removePhotoViewFragment();
            photoModule.processing = false;
        }
        CameraManager.CameraProxy cameraDevice = photoModule.cameraDevice;
        // The preview is stopped only when the module state is non-zero, and always before the
        // camera is released.
        if (cameraDevice != null && photoModule.state != 0) {
            ((AndroidCameraManager.AndroidCameraProxy) cameraDevice).stopPreview();
        }
        photoModule.releaseCamera();
        MotionDetector motionDetector = photoModule.motionDetector;
        if (motionDetector != null) {
            motionDetector.setActive(false);
        }
        photoModule.pendingRequest = null;
        // Passing null removes every callback and message queued on the module's handler.
        photoModule.mainHandler.removeCallbacksAndMessages(null);
        photoModule.shotCount = 0;
        photoModule.resetState();
        photoModule.mainHandler.removeMessages(3);
        // Clearing the keep-on flag lets the screen turn off again while paused.
        photoModule.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PhotoUi ui = photoModule.ui;
        Popup menuPopup = ui.menuPopup;
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        Popup effectPopup = ui.effectPopup;
        if (effectPopup != null) {
            effectPopup.dismiss();
        }
        SlidePanel slidePanel = ui.slidePanel;
        if (slidePanel != null) {
            slidePanel.close();
        }
        ui.closeMenus();
        ListenerReceiver receiver = ui.receiver;
        // Unregister is called only when listeners exist, and the list is then emptied so a later
        // pause does not call it again.
        if (receiver.listeners.size() > 0) {
            receiver.context.unregisterReceiver(receiver);
        }
        receiver.listeners.clear();
        FaceView faceView = ui.faceView;
        if (faceView != null) {
            faceView.clear();
        }
        AlertDialog dialog = ui.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            ui.alertDialog.dismiss();
        }
        ui.alertDialog = null;
        GLSurfaceView surfaceView = ui.glPreview;
        if (surfaceView != null) {
            surfaceView.onPause();
        }
        ui.pendingCallback = null;
        ui.pause();
        photoModule.pendingCameraId = -1;
        SessionController sessionController = photoModule.sessionController;
        if (sessionController != null) {
            sessionController.stop();
        }
        MediaSaveService saveService = photoModule.activity.mediaSaveService;
        ((CameraRootView) photoModule.ui.rootView).displayChangeListener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results for codes never registered are ignored.
        ActivityCompat.OnRequestPermissionsResultCallback callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A photo view fragment restored from saved state is removed rather than shown.
        removePhotoViewFragment();
    }

    @Override
    public void onResume() {
        // Without camera permission only the base resume runs, and paused stays true.
        if (!PermissionManager.hasPermissions(this, PermissionManager.RequestPermission.CAMERA)) {
            super.onResume();
            return;
        }
        paused = false;
        Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Skipped on the first resume after a start with permission held, since init is still
        // posted 100 ms later; clearing the flag below lets every later resume enable the listener
        // and resume the module.
        if (photoModule != null && !permissionPending) {
            orientationListener.enable();
            photoModule.paused = false;
            photoModule.ui.setActive(true);
        }
        super.onResume();
        if (photoModule != null && !permissionPending) {
            // The module resumes after the base onResume, while the listener and UI are made
            // active before it.
            photoModule.resume();
        }
        permissionPending = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bound here and unbound in onStop, so both services are held only between start and stop;
        // BIND_AUTO_CREATE creates them if needed.
        Intent intent = new Intent(this, MediaSaveService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, BatchService.class), batchConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        unbindService(batchConnection);
        PhotoUi ui = photoModule.ui;
        Objects.requireNonNull(ui);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Interaction is passed on only while the module's activity exists and is not finishing.
        Activity activity = photoModule.activity;
        if (activity != null && !activity.isFinishing()) {
            photoModule.onUserInteraction();
        }
    }

    /**
     * A destination URI takes precedence and is loaded by the fragment; otherwise a mutable copy
     * of the bitmap is shown, so the caller's bitmap is not changed. Nothing happens without an
     * open photo view or when both are null.
     */
    public void applyPickedImage(Uri dst, Bitmap userEffectBitmap) {
        PhotoViewFragment photoViewFragment = getPhotoViewFragment();
        if (photoViewFragment != null) {
            photoViewFragment.sourceUri = dst;
            if (photoViewFragment.sourceUri != null) {
                photoViewFragment.loadSource(photoViewFragment.sourceUri);
            } else if (userEffectBitmap != null) {
                photoViewFragment.sourceBitmap = userEffectBitmap.copy(userEffectBitmap.getConfig(), true);
                photoViewFragment.showBitmap(photoViewFragment.sourceBitmap);
            }
        }
    }

    public PhotoViewFragment getPhotoViewFragment() {
        return (PhotoViewFragment) getSupportFragmentManager().findFragmentByTag("PhotoViewFragment");
    }

    /**
     * Adds the photo view only when none is present. Edit mode 1 is used for a multi-cell grid
     * when not loading, so 2 by 2 gives 4 > 1; loading or a 1 by 1 grid gives mode 0. The
     * auto-save setting is passed along.
     */
    public void showPhotoViewFragment(boolean load, int roweffects, int coleffects) {
        if (getPhotoViewFragment() == null) {
            photoModule.setPhotoViewShown(true);
            boolean multiExpo = !load && roweffects * coleffects > 1;
            boolean auto = AppSettings.getBooleanSetting(this, "app_pref_settings_auto_save_key");
            Fragment f = new PhotoViewFragment();
            Bundle b = new Bundle();
            b.putBoolean("autoSaveMode", auto);
            b.putInt("editMode", multiExpo ? 1 : 0);
            b.putInt("colCount", roweffects);
            b.putInt("rowCount", coleffects);
            f.setArguments(b);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.after_capture_fragment, f, "PhotoViewFragment");
            // Committed allowing state loss, so adding after the state is saved does not throw.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Logs the call, returns at once for a null intent, and otherwise starts the activity.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (null == intent) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same null guard; the result comes back through onActivityResult with the given request code.
     */
    public static void startActivityForResultSafely(FragmentActivity fragmentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (null == intent) {
            return;
        }
        fragmentActivity.startActivityForResult(intent, requestCode);
    }
}
