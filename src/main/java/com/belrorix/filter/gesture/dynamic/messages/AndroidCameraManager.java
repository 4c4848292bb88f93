/*
 * Declares the camera proxy type that CameraManager.open creates. It adds nothing to
 * CameraProxyImpl and passes the owner and the Camera straight through.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.hardware.Camera;

/**
 * The CameraManager over android.hardware.Camera; its proxy is the one CameraManager hands out.
 */
public class AndroidCameraManager extends CameraManager {
    public static class AndroidCameraProxy extends CameraManager.CameraProxyImpl {
        public AndroidCameraProxy(CameraManager owner, Camera camera) {
            super(owner, camera);
        }
    }
}
