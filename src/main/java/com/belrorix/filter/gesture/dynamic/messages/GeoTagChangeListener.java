/*
 * Bridges the geo-tag switch to the location permission manager, reached through the fragment's
 * host activity, which must be an AppSettings or the cast fails.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.preference.Preference;

/**
 * Turning the geo-tag switch on asks for the location permission. A denial unchecks the switch
 * again (AppSettings.onPermissionResult). The new value is always stored.
 */
public class GeoTagChangeListener implements Preference.OnPreferenceChangeListener {
    public final AppSettings.SettingsFragment fragment;

    public GeoTagChangeListener(AppSettings.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Boolean.TRUE.equals treats null or a non-Boolean value as off, and then nothing is
        // requested.
        if (Boolean.TRUE.equals(newValue)) {
            ((AppSettings) fragment.getActivity()).locationPermissionManager.requestPermissions();
        }
        // Returning true stores the new value at once, before any permission answer arrives.
        return true;
    }
}
