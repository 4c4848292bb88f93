/*
 * Drives the camera screen. init wires the activity, preferences and PhotoUi. resume registers
 * sensors, opens the camera and keeps the screen on. openCamera configures the device and the
 * exposure bar, then calls startPreview, which proceeds only once the camera is open, the module
 * is not paused and the UI's surface texture exists. The integer state gates the capture path:
 * capture and takePicture need 1, takePicture moves to 3, and restoreFocusMode or
 * setPhotoViewShown restart the preview after the shot. Every preview frame passes through
 * previewCallback to the UI's renderer, using buffered delivery while face tracking is on.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.permission.dialog.CameraPreferences;
import com.belrorix.filter.decorator.di.coroutines.CountDownView;
import com.belrorix.filter.stream.CameraRootView;
import detect.MotionDetector;
import focus.FocusManager;
import location.LocationRecorder;
import preview.PreviewCallbackProcessor;
import session.SessionController;

import sweet.selfie.filters.snap.R;

/**
 * Capture controller of the camera screen: opens the camera, runs the preview and takes pictures,
 * handing each one to PhotoUi.
 */
public class PhotoModule implements SensorEventListener, CountDownView.OnCountDownFinishedListener {
    /**
     * onPictureTaken sets CAPTURE_DONE when the JPEG arrives.
     */
    public enum CaptureState { CAPTURE_DONE, THUMBNAIL_DONE }

    /** What PhotoUi's capture callback leads back to. */
    public static class PhotoModuleRef implements PhotoUi.CaptureCallback {
        /**
         * Both fields hold the module passed to the constructor.
         */
        public final PhotoModule owner;
        public final PhotoModule photoModule;

        public PhotoModuleRef(PhotoModule module) {
            this.owner = module;
            this.photoModule = module;
        }
    }

    /** state: 0 preview stopped, 1 preview running, 3 taking a picture. */
    public int state;
    /**
     * Set by startPreview and cleared by releaseCamera; capture refuses to shoot while it is
     * false.
     */
    public boolean ready;
    /**
     * Starts true, so startPreview does nothing until init or resume clears it.
     */
    public boolean paused = true;
    public boolean released = true;
    public PhotoUi ui;
    public PhotoUi uiController;
    public CameraActivity activity;
    public CameraPreferences preferences;
    /**
     * -1 means no orientation is known yet; takePicture treats it as 0.
     */
    public int orientation = -1;
    public Handler mainHandler;
    public SensorManager sensorManager;
    public AsyncTask processingTask;
    public boolean processing;
    public final CameraManager cameraManager = new AndroidCameraManager();
    /**
     * Null while no camera is open; most methods here return early in that case.
     */
    public CameraManager.CameraProxy cameraDevice;
    public MotionDetector motionDetector;
    public Object pendingRequest;
    public int shotCount;
    public ContentProviderClient mediaProviderClient;
    public SoundPool soundPool;
    /**
     * -1 means no switch is pending. switchCamera sets this value and openCamera consumes it.
     */
    public int pendingCameraId = -1;
    public SessionController sessionController;
    public int cameraId;
    /**
     * The JPEG's rotation for the last shot, computed in takePicture from the sensor mounting and
     * the device orientation.
     */
    public int captureRotation;
    public int deviceRotation;
    public boolean focusAreaSupported;
    public FocusManager focusManager = new FocusManager();
    public CaptureState captureState;
    public boolean isImageCaptureIntent;
    public Uri outputUri;
    public boolean showAfterCapture;
    public boolean surfaceHidden;
    public boolean autoSave;
    public long captureStartTime;
    public long captureTime;
    public long pendingTime;
    public ContentResolver contentResolver;
    public byte[] lastJpegData;
    public LocationRecorder locationProvider;
    public boolean faceDetecting;
    /** Face tracking for masks: the frame processor, its detector settings, the face view, and
     * the module that starts and stops tracking. */
    public final PreviewCallbackProcessor previewProcessor = new PreviewCallbackProcessor();
    public Object detectorConfig;
    public FaceView cameraView;
    /**
     * The same object as this module.
     */
    public final PhotoModule cameraController = this;

    public final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data == null || cameraDevice == null) {
                return;
            }
            // The preview size is read on every frame, so the renderer is always given the
            // camera's current frame dimensions.
            Camera.Size size = camera.getParameters().getPreviewSize();
            ui.glRenderer.onPreviewFrame(data, size.width, size.height);
            if (faceDetecting) {
                // In buffered mode the camera fills only buffers it has been given. Returning each
                // one keeps frames coming; without this, delivery stops once the two buffers from
                // allocatePreviewBuffers are used.
                camera.addCallbackBuffer(data);
            }
        }
    };

    public void init(CameraActivity activity, View root) {
        this.activity = activity;
        this.contentResolver = activity.getContentResolver();
        // Message 3 is posted by keepScreenOnAwhile and handled on the main looper.
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 3: the screen may turn off again.
                if (msg.what == 3) {
                    PhotoModule.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        };
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        this.preferences = new CameraPreferences(activity);
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        isImageCaptureIntent = MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action);
        if (isImageCaptureIntent) {
            // The output URI is null when the caller sent no EXTRA_OUTPUT.
            outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        locationProvider = new LocationRecorder(activity);

        ui = new PhotoUi(activity, this, preferences, root);
        uiController = ui;
        cameraView = ui.faceView;
        // captureCallback is set right after PhotoUi is built, so the UI can reach this module
        // from then on.
        ui.captureCallback = new PhotoModuleRef(this);
        ui.shutterButton.setOnClickListener(v -> capture());
        // A tap on the preview shoots with touch-to-shoot on, otherwise it focuses there and
        // centres the blur.
        ui.previewLayout.setOnTouchListener((v, event) -> {
            // The preview acts once per gesture, when the finger lifts. Returning true keeps the
            // rest of the gesture coming, including the ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (ui.touchShot) {
                    capture();
                } else {
                    ui.setBlurPosition((int) event.getX(), (int) event.getY(), true);
                }
            }
            return true;
        });
        ((CameraRootView) root).setDisplayChangeListener(ui);
        // Selects the saved timer value's position among the entry values. indexOf returns -1 for
        // an unknown value, and Math.max turns that into 0, the first entry.
        ui.timerToggle.setSelectIndex(Math.max(0, java.util.Arrays.asList(activity.getResources()
                .getStringArray(R.array.pref_camera_timer_entryvalues)).indexOf(preferences.getString(
                "pref_camera_timer_key", activity.getString(R.string.pref_camera_timer_default)))));
        ui.updateTimerText();
        ui.filterController.bindCamera(preferences);
        ui.captureController.loadState();

        // The activity skips its resume work while this init is still pending, so it is done
        // here once the activity is already resumed.
        if (!activity.paused) {
            activity.orientationListener.enable();
            paused = false;
            ui.setActive(true);
            resume();
        }
    }

    public void resume() {
        paused = false;
        released = false;
        // Settings may have changed while the screen was away.
        autoSave = AppSettings.getBooleanSetting(activity, "app_pref_settings_auto_save_key");
        // Both flags are read before openCamera, so they are current before any shot.
        showAfterCapture = AppSettings.getBooleanSetting(activity, "app_pref_settings_show_after_capture_key");
        ui.autoSaveSwitch.setChecked(autoSave);
        // Each sensor is registered only if the device has it.
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
            Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (magneticField != null) {
                sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        ui.modeController.refreshMenu();
        openCamera();
        keepScreenOnAwhile();
    }

    /**
     * Opens the selected camera and sets up the UI for it. It does nothing when a camera is
     * already open.
     */
    public void openCamera() {
        if (cameraDevice != null) {
            return;
        }
        // A camera chosen by switchCamera replaces cameraId here and is then cleared.
        if (pendingCameraId >= 0) {
            cameraId = pendingCameraId;
            pendingCameraId = -1;
        }
        // An id beyond the camera count reports a connect failure through the activity's error
        // callback instead of opening.
        if (cameraId >= CameraHolder.instance().numberOfCameras) {
            activity.cameraErrorCallback.onConnectFailed(cameraManager);
            return;
        }
        cameraDevice = cameraManager.open(cameraId, activity.cameraErrorCallback);
        // A failed open leaves cameraDevice null, and the preview is not started.
        if (cameraDevice == null) {
            return;
        }
        Camera.Parameters parameters = cameraDevice.getCamera().getParameters();
        focusAreaSupported = parameters.getMaxNumFocusAreas() > 0;
        ui.applyZoomParameters(parameters);
        // The brightness bar runs over the camera's exposure range, offset from its minimum.
        int minExposure = parameters.getMinExposureCompensation();
        int maxExposure = parameters.getMaxExposureCompensation();
        // The listener is detached while the range and position are set, so these programmatic
        // changes don't reach it. Example: a range of -12 to 12 with current 0 gives bar max 24
        // and progress 12.
        ui.seekBar.setOnSeekBarChangeListener(null);
        ui.seekBar.setMax(maxExposure - minExposure);
        ui.seekBar.setProgress(parameters.getExposureCompensation() - minExposure);
        ui.seekBar.setOnSeekBarChangeListener(new ExposureSliderListener(ui, minExposure, maxExposure));
        // The display orientation is set before the preview starts.
        updateDisplayOrientation();
        startPreview();
    }

    /**
     * Binds the UI's surface to the open camera and starts the preview; waits for whichever of the
     * two comes last.
     */
    public void startPreview() {
        // The cast requires the proxy to be a CameraProxyImpl.
        CameraManager.CameraProxyImpl device = (CameraManager.CameraProxyImpl) cameraDevice;
        // Returns without effect until the camera, the unpaused state and the surface texture are
        // all present. setPaused, restoreFocusMode and setPhotoViewShown call this method again.
        if (device == null || paused || ui.surfaceTexture == null) {
            return;
        }
        device.setPreviewTexture(ui.surfaceTexture);
        // While face tracking is on, frames come only in the buffers queued by
        // allocatePreviewBuffers.
        if (faceDetecting) {
            device.camera.setPreviewCallbackWithBuffer(previewCallback);
        } else {
            device.camera.setPreviewCallback(previewCallback);
        }
        device.startPreview();
        setState(1);
        ready = true;
        ui.setShutterEnabled(true);
    }

    public void stopPreview() {
        // The camera is told to stop only when the preview is not already marked stopped.
        if (cameraDevice != null && state != 0) {
            cameraDevice.stopPreview();
        }
        setState(0);
    }

    public void releaseCamera() {
        CameraManager.CameraProxyImpl device = (CameraManager.CameraProxyImpl) cameraDevice;
        if (device != null) {
            // The frame callback is removed before release, so no frame reaches the renderer after
            // the device is gone.
            device.camera.setPreviewCallback(null);
            device.release();
            cameraDevice = null;
        }
        ready = false;
        released = true;
        setState(0);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // Unpausing with the preview stopped restarts it at once.
        if (!paused && state == 0) {
            startPreview();
        }
    }

    public void resetState() {
        ui.cancelCountDown();
        ui.setShutterEnabled(true);
    }

    public boolean isCaptureIntent() {
        return isImageCaptureIntent;
    }

    public boolean isIdle() {
        // Idle means no picture is being taken and no countdown is running.
        return state != 3 && !ui.isCountingDown();
    }

    /** The shutter: starts the timer when one is set, otherwise takes the picture. */
    public void capture() {
        // Ignores presses before the preview runs, while paused, during a shot (state 3) or during
        // a countdown, so repeated taps cannot start a second shot.
        if (!ready || paused || state != 1 || cameraDevice == null || ui.isCountingDown()) {
            return;
        }
        // The timer preference must parse as an integer, or parseInt throws NumberFormatException.
        // Example: "3" starts a 3-second countdown that ends in onCountDownFinished, while "0"
        // shoots at once.
        int seconds = Integer.parseInt(preferences.getString("pref_camera_timer_key",
                activity.getString(R.string.pref_camera_timer_default)));
        if (seconds > 0) {
            // The countdown view is created the first time a timer is used.
            if (ui.countDownView == null) {
                ui.initCountDown();
            }
            ui.countDownView.startCountDown(seconds);
            return;
        }
        takePicture();
    }

    @Override
    public void onCountDownFinished() {
        takePicture();
    }

    public void takePicture() {
        CameraManager.CameraProxyImpl device = (CameraManager.CameraProxyImpl) cameraDevice;
        if (device == null || state != 1) {
            return;
        }
        // State 3 and the disabled shutter block further shots until the preview is restarted.
        setState(3);
        ui.setShutterEnabled(false);
        captureStartTime = System.currentTimeMillis();
        Camera.CameraInfo info = CameraHolder.instance().getCameraInfo()[cameraId];
        // Front camera: (sensor − device + 360) % 360, so sensor 270 and device 90 give 180. Back
        // camera: (sensor + device) % 360, so sensor 90 and device 270 give 0.
        int deviceOrientation = orientation == -1 ? 0 : orientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            captureRotation = (info.orientation - deviceOrientation + 360) % 360;
        } else {
            captureRotation = (info.orientation + deviceOrientation) % 360;
        }
        shotCount++;
        // Only the JPEG callback is given, so onPictureTaken receives the compressed image.
        device.camera.takePicture(null, null, (data, camera) -> onPictureTaken(data));
    }

    /**
     * A null or empty JPEG is passed on as a null bitmap. The state stays 3 until the UI restarts
     * the preview.
     */
    public void onPictureTaken(byte[] jpeg) {
        captureTime = System.currentTimeMillis();
        captureState = CaptureState.CAPTURE_DONE;
        lastJpegData = jpeg;
        Bitmap bitmap = null;
        if (jpeg != null && jpeg.length > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bitmap is decoded as mutable, so it can be drawn on afterwards.
            options.inMutable = true;
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        }
        ui.submitCapturedBitmap(bitmap, false);
    }

    /** After a shot: true while a collage still has empty cells, so the preview comes back. */
    public void restoreFocusMode(boolean nextShot) {
        // The preview restarts only after a shot (state 3) and only when another cell must be
        // filled.
        if (nextShot && state == 3) {
            setState(0);
            startPreview();
        }
    }

    public void setPhotoViewShown(boolean shown) {
        surfaceHidden = shown;
        // Hiding the photo view restarts the preview unless it is already running.
        if (!shown && state != 1) {
            setState(0);
            startPreview();
        }
    }

    public void onShutterFocus(boolean pressed) {
        if (cameraDevice == null || state != 1) {
            return;
        }
        Camera camera = cameraDevice.getCamera();
        try {
            if (pressed) {
                // Autofocus runs with a callback that does nothing. Camera calls can throw
                // RuntimeException, which is caught below and logged.
                camera.autoFocus((success, c) -> { });
            } else {
                camera.cancelAutoFocus();
            }
        } catch (RuntimeException e) {
            Log.w("PhotoModule", "focus failed", e);
        }
    }

    public void onTouchFocus(int x, int y) {
        // Starts the same autofocus that a pressed shutter starts.
        onShutterFocus(true);
    }

    public void applyConfiguration() {
        updateDisplayOrientation();
    }

    public void updateDisplayOrientation() {
        // The rotation is recorded even when no camera is open.
        deviceRotation = DisplayUtils.getDisplayRotation(activity);
        if (cameraDevice == null) {
            return;
        }
        Camera.CameraInfo info = CameraHolder.instance().getCameraInfo()[cameraId];
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera mirrors its preview, so the sum is negated. Example: sensor 270 at
            // rotation 0 gives (360 − 270) % 360 = 90. For the back camera, sensor 90 at rotation
            // 90 gives 0.
            result = (360 - (info.orientation + deviceRotation) % 360) % 360;
        } else {
            result = (info.orientation - deviceRotation + 360) % 360;
        }
        cameraDevice.getCamera().setDisplayOrientation(result);
    }

    public void onUserInteraction() {
        keepScreenOnAwhile();
    }

    public void keepScreenOnAwhile() {
        // Removing any pending message first keeps only one timer alive. Each interaction restarts
        // the two-minute (120000 ms) keep-on period.
        mainHandler.removeMessages(3);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mainHandler.sendEmptyMessageDelayed(3, 2 * 60 * 1000);
    }

    public void stopFaceDetection() {
        faceDetecting = false;
        if (cameraDevice != null) {
            // Switching back to unbuffered delivery means frames no longer depend on queued
            // buffers.
            cameraDevice.getCamera().setPreviewCallback(previewCallback);
        }
    }

    public void disableFaceTracking() {
        stopFaceDetection();
    }

    public boolean isFaceTrackingSupported() {
        return cameraDevice != null;
    }

    public void allocatePreviewBuffers() {
        if (cameraDevice == null) {
            return;
        }
        Camera camera = cameraDevice.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // faceDetecting is set before the switch, so previewCallback re-queues every buffer from
        // the first frame on.
        faceDetecting = true;
        camera.setPreviewCallbackWithBuffer(previewCallback);
        for (int i = 0; i < 2; i++) {
            // Each buffer holds one frame at 12 bits per pixel in the camera's default YUV preview
            // format; 640x480 needs 460800 bytes. With two buffers, the camera can fill one while
            // the other is being rendered.
            camera.addCallbackBuffer(new byte[size.width * size.height * 3 / 2]);
        }
    }

    public void setExposure(int value) {
        if (cameraDevice == null) {
            return;
        }
        Camera camera = cameraDevice.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        // value is an absolute compensation step within the camera's min to max range, not the
        // bar's progress.
        parameters.setExposureCompensation(value);
        camera.setParameters(parameters);
    }

    /** Switches to the next camera. */
    public void switchCamera() {
        int count = CameraHolder.instance().numberOfCameras;
        if (count <= 1 || paused) {
            return;
        }
        // Cycles to the next camera. Example: with 2 cameras and cameraId 1, camera 0 is opened
        // next.
        pendingCameraId = (cameraId + 1) % count;
        stopPreview();
        releaseCamera();
        // releaseCamera marks the module released; this resets the flag because the next camera
        // opens right away.
        released = false;
        openCamera();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
