/*
 * Click handler for the settings home button that holds the fragment and finishes the activity
 * hosting it.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

/**
 * The settings screen's home button: leaves the settings screen.
 */
public class SettingsHomeClickListener implements View.OnClickListener {
    public final AppSettings.SettingsFragment fragment;

    public SettingsHomeClickListener(AppSettings.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
