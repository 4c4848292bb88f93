/*
 * Switches the preview blur. Turning it on marks the overlay for restore and resumes it; turning
 * it off clears the overlay. In both cases the blur filter's radius is then set to 0.4 or 0.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.widget.CompoundButton;

/**
 * The blur toggle: turns the preview blur around the touch point on or off.
 */
public class BlurToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PhotoUi photoUi;

    public BlurToggleListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            photoUi.pendingRestore = true;
            photoUi.resumeOverlay();
        } else {
            photoUi.clearOverlay();
        }
        photoUi.glRenderer.previewRenderer.renderController.blurFilter.radius = checked ? 0.4F : 0F;
    }
}
