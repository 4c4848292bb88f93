/*
 * When the clear dialog is confirmed, resets the preferences through AppSettings using the camera
 * screen's activity.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.DialogInterface;

/**
 * OK of the camera's clear dialog: resets the settings to their defaults.
 */
public class ClearDialogPositiveListener implements DialogInterface.OnClickListener {
    public final PhotoUi photoUi;

    public ClearDialogPositiveListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.resetPreferences(photoUi.activity);
    }
}
