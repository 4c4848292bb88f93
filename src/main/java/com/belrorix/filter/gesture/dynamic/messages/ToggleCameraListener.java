/*
 * Click handler that hands a tap on the switch-camera button to the photo module's switchCamera.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

/**
 * The switch-camera button: the next camera takes over the preview.
 */
public class ToggleCameraListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public ToggleCameraListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        photoUi.photoModule.switchCamera();
    }
}
