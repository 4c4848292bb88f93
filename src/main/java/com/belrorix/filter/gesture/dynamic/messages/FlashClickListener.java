/*
 * Switches the camera's torch on or off through the Camera parameters API and tints the flash icon
 * to match.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.hardware.Camera;
import android.view.View;

import java.util.List;

/**
 * The flash button: turns the flash light on or off.
 */
public class FlashClickListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public FlashClickListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        CameraManager.CameraProxy device = photoUi.photoModule.cameraDevice;
        if (device == null) {
            return;
        }
        Camera camera = device.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // With no open camera device, or a camera without torch support, the click does nothing
        // and the icon is left as it is.
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        // Any mode other than torch, such as auto, counts as off, so that click turns the torch
        // on.
        boolean on = !Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        // Changes to the Parameters object take effect only when they are written back here.
        camera.setParameters(parameters);
        photoUi.tintIcon(photoUi.flashIcon, on);
    }
}
