/*
 * Closes the reset-all dialog on cancel; the settings fragment passed in is not kept.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.DialogInterface;

/**
 * Cancel of the reset-all dialog: closes it and changes nothing.
 */
public class ClearCancelListener implements DialogInterface.OnClickListener {
    public ClearCancelListener(AppSettings.SettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
