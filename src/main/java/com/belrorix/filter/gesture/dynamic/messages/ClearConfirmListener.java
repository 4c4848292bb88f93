/*
 * When the reset-all dialog is confirmed, resets the preferences through AppSettings using the
 * fragment's current activity.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.DialogInterface;

/**
 * OK of the reset-all dialog: resets the camera settings.
 */
public class ClearConfirmListener implements DialogInterface.OnClickListener {
    public final AppSettings.SettingsFragment settingsFragment;

    public ClearConfirmListener(AppSettings.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.resetPreferences(settingsFragment.getActivity());
    }
}
