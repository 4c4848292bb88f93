/*
 * Supplies one shared holder, created lazily under a lock, that lists the CameraInfo of each
 * camera.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.hardware.Camera;

/**
 * The device's cameras and their info.
 */
public class CameraHolder {
    public static CameraHolder holder;
    public int numberOfCameras;

    public static synchronized CameraHolder instance() {
        if (holder == null) {
            holder = new CameraHolder();
        }
        // The camera count is read again on every instance() call, not only when the holder is
        // created.
        holder.numberOfCameras = Camera.getNumberOfCameras();
        return holder;
    }

    public Camera.CameraInfo[] getCameraInfo() {
        // One new CameraInfo per camera index; zero cameras gives an empty array.
        Camera.CameraInfo[] info = new Camera.CameraInfo[numberOfCameras];
        for (int i = 0; i < numberOfCameras; i++) {
            info[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info[i]);
        }
        return info;
    }
}
