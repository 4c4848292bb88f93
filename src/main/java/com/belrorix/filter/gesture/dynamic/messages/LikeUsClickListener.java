/*
 * Holds the settings fragment and reports every click on its row as not handled.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.preference.Preference;

/**
 * Listener of the optional like-us row. No file names what that row opens, so the row is not
 * in the preference XML and a click is left unhandled.
 */
public class LikeUsClickListener implements Preference.OnPreferenceClickListener {
    public final AppSettings.SettingsFragment fragment;

    public LikeUsClickListener(AppSettings.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click unconsumed, so the preference's default handling, such
        // as an intent it carries, still runs.
        return false;
    }
}
