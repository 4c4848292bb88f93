/*
 * Preference click handler that opens a confirmation dialog. Its OK and cancel buttons get
 * listeners bound to the same settings fragment, and returning true reports the click as handled.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.AlertDialog;
import android.preference.Preference;

import java.util.Objects;

import sweet.selfie.filters.snap.R;

public class ClearDataClickListener implements Preference.OnPreferenceClickListener {
    public final AppSettings.SettingsFragment settingsFragment;

    public ClearDataClickListener(AppSettings.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Objects.requireNonNull(this.settingsFragment);
        // The dialog is built on the fragment's activity, so getActivity must give a non-null
        // context when the preference is clicked.
        new AlertDialog.Builder(this.settingsFragment.getActivity()).setMessage(R.string.clear_confirm_message).setPositiveButton(R.string.dialog_ok, new ClearConfirmListener(this.settingsFragment)).setNegativeButton(R.string.cancel, new ClearCancelListener(this.settingsFragment)).show();
        return true;
    }
}
