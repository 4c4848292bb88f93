/*
 * Click handler for the camera screen's gallery button. It reaches the activity through the shared
 * PhotoUi and loads the gallery into the after-capture container of that activity.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import fragments.FragmentLoader;

import sweet.selfie.filters.snap.R;

/**
 * The gallery button: opens the gallery over the camera screen.
 */
public class GalleryClickListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public GalleryClickListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        FragmentManager manager = photoUi.activity.getSupportFragmentManager();
        // The lookup is by tag, so this relies on the gallery fragment being added under exactly
        // this string. Otherwise repeated taps would load it again.
        if (manager.findFragmentByTag("GalleryFragmentTag") == null) {
            FragmentLoader.show(null, photoUi.activity, R.id.after_capture_fragment, false, false, false);
        }
    }
}
