/*
 * Preference click handler that opens the store page for the package of the fragment's activity.
 * It first tries a market: URI, and if no activity can handle it, falls back to the web store URL.
 * Both launches go through startActivityLogged.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.safedk.android.utils.Logger;

public class RateAppClickListener implements Preference.OnPreferenceClickListener {
    public final AppSettings.SettingsFragment fragment;

    public RateAppClickListener(AppSettings.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            startActivityLogged(fragment, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivityLogged(fragment, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName())));
        }

        // Returning true marks the click as handled, even when the fallback launch was used.
        return true;
    }

    /**
     * Logs a fixed call description, then starts the intent from the fragment; a null intent is
     * logged but not launched.
     */
    public static void startActivityLogged(PreferenceFragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/preference/PreferenceFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
