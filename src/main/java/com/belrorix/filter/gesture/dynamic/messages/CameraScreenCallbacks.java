/*
 * Holds the camera screen so that code given this listener, such as the capture-at-once toggle,
 * can reach it.
 */
package com.belrorix.filter.gesture.dynamic.messages;


/**
 * The screen-layout menu's way back to the camera screen.
 */
public class CameraScreenCallbacks implements common.ScreenLayoutListener {
    public final PhotoUi cameraActivity;

    public CameraScreenCallbacks(PhotoUi photoUi) {
        this.cameraActivity = photoUi;
    }


}
