/*
 * Opens the bundled open-source license page in the HTML viewer activity when its preference is
 * clicked, passing a localized title and an asset URL as extras.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.safedk.android.utils.Logger;
import com.belrorix.filter.frames.high.cache.HtmlViewer;

import sweet.selfie.filters.snap.R;

public class LicenseClickListener implements Preference.OnPreferenceClickListener {
    public final AppSettings.SettingsFragment settingsFragment;

    public LicenseClickListener(AppSettings.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override public boolean onPreferenceClick(Preference preference) {
        // The fragment must be attached here, since its activity and string resources are used.
        Intent intent = new Intent(settingsFragment.getActivity(), HtmlViewer.class);
        intent.putExtra("title", settingsFragment.getString(R.string.settings_title_open_source_license));
        intent.putExtra("url", "file:///android_asset/html/license.html");
        startActivitySafely(settingsFragment, intent);
        // Returning true tells the preference framework the click was handled.
        return true;
    }
    /**
     * Logs the call, then starts the activity through the fragment; a null intent is dropped
     * without starting anything.
     */
    public static void startActivitySafely(PreferenceFragment preferenceFragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/preference/PreferenceFragment;->startActivity(Landroid/content/Intent;)V");if (intent == null) {
            return;
        } else {
            preferenceFragment.startActivity(intent);
        }}


}
