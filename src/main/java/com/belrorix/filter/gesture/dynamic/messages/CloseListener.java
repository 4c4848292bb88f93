/*
 * Finishes the camera activity when the home button is tapped, so the screen below it shows.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

/**
 * The home button: leaves the camera screen.
 */
public class CloseListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public CloseListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        photoUi.activity.finish();
    }
}
