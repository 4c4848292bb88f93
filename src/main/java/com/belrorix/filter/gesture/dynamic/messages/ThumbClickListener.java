/*
 * Tap handler for the last-capture thumbnail: it reads the stored URI of the last capture from the
 * default shared preferences and opens it in the photo view.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The last-photo thumbnail: shows the last saved photo in the photo view.
 */
public class ThumbClickListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public ThumbClickListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        String uri = PreferenceManager.getDefaultSharedPreferences(photoUi.activity)
                .getString("app_pref_last_capture_uri", null);
        // No capture has been saved yet, so the tap does nothing.
        if (uri == null) {
            return;
        }
        photoUi.activity.showPhotoViewFragment(true, 1, 1);
        // Runs the committed fragment transaction now, so the photo view exists before the image
        // is applied to it.
        photoUi.activity.getSupportFragmentManager().executePendingTransactions();
        photoUi.activity.applyPickedImage(Uri.parse(uri), null);
    }
}
