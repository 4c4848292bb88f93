/*
 * Click handler that starts the AppSettings activity from the activity held by the given PhotoUi.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Intent;
import android.view.View;

/**
 * The settings button: opens the settings screen.
 */
public class SettingsListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public SettingsListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        // The intent is explicit, so it always targets AppSettings and opens it on top of the
        // current activity.
        photoUi.activity.startActivity(new Intent(photoUi.activity, AppSettings.class));
    }
}
