/*
 * Click handler that flips the touch-to-shoot flag on the photo UI and retints its icon.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

/**
 * The touch button: turns touch-to-shoot on or off.
 */
public class TouchClickListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public TouchClickListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        photoUi.touchShot = !photoUi.touchShot;
        // The tint comes from the flag's new value, so the icon always matches the state after the
        // flip.
        photoUi.tintIcon(photoUi.touchIcon, photoUi.touchShot);
    }
}
