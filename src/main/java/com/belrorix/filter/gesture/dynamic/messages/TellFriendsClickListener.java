/*
 * Preference click handler that builds a plain-text share intent holding the app's store page
 * address, formed from the running package name. It opens the intent through a system chooser
 * titled with the tell-your-friends string.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Intent;
import android.preference.Preference;

import sweet.selfie.filters.snap.R;

/**
 * Shares the app's store link through the system chooser.
 */
public class TellFriendsClickListener implements Preference.OnPreferenceClickListener {
    public final AppSettings.SettingsFragment fragment;

    public TellFriendsClickListener(AppSettings.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName());
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.settings_title_tell_your_friends)));
        // Returning true marks the click as handled by this listener.
        return true;
    }
}
