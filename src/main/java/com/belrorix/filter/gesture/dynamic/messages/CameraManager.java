/*
 * Opens a camera by ID, reports failures through a callback, and wraps the opened Camera in a
 * proxy that it keeps in the proxy field. A main-looper handler forwards preview-texture changes
 * to that proxy. release clears the field only while it still points to the releasing proxy, so
 * releasing an older proxy never drops a newer one. Camera errors after opening go to the same
 * callback.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * Opens android.hardware.Camera devices and wraps them; camera calls that the UI posts run on
 * cameraHandler.
 */
public class CameraManager {
    public interface CameraErrorCallback {
        void onConnectError(int error);

        void onDisabled(int camera);

        void onConnectFailed(CameraManager client);
    }

    public interface CameraProxy extends camera.CameraDevice {
    }

    public final Handler cameraHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 101: the preview surface is gone, so the camera lets go of it.
            if (msg.what == 101 && proxy != null) {
                // msg.obj must be a SurfaceTexture or null. Messages that arrive while no proxy is
                // open are dropped.
                proxy.setPreviewTexture((SurfaceTexture) msg.obj);
            }
        }
    };
    public CameraProxyImpl proxy;

    /**
     * Returns the opened camera, or null after reporting the failure to the callback.
     */
    public CameraProxy open(int cameraId, CameraErrorCallback callback) {
        Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e("CameraManager", "fail to connect Camera", e);
            // A failure whose message mentions "disabled" is reported as a disabled camera; any
            // other failure is reported as a failed connection. Both cases return null.
            if (e.getMessage() != null && e.getMessage().contains("disabled")) {
                callback.onDisabled(cameraId);
            } else {
                callback.onConnectFailed(this);
            }
            return null;
        }
        // Camera.open can return null, which is reported the same way as a failed connection.
        if (camera == null) {
            callback.onConnectFailed(this);
            return null;
        }
        // Errors the camera raises later reach onConnectError with their error code.
        camera.setErrorCallback((error, c) -> callback.onConnectError(error));
        // Stored before returning so the handler and release can find it. Opening again replaces
        // it.
        proxy = new AndroidCameraManager.AndroidCameraProxy(this, camera);
        return proxy;
    }

    public static class CameraProxyImpl implements CameraProxy {
        public final CameraManager owner;
        public final Camera camera;

        public CameraProxyImpl(CameraManager owner, Camera camera) {
            this.owner = owner;
            this.camera = camera;
        }

        @Override
        public Camera getCamera() {
            return camera;
        }

        public void setPreviewTexture(SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException | RuntimeException e) {
                Log.e("CameraManager", "setPreviewTexture failed", e);
            }
        }

        public void startPreview() {
            camera.startPreview();
        }

        @Override
        public void stopPreview() {
            camera.stopPreview();
        }

        public void release() {
            camera.release();
            // Clears the owner's field only when no newer proxy has replaced this one.
            if (owner.proxy == this) {
                owner.proxy = null;
            }
        }
    }
}
