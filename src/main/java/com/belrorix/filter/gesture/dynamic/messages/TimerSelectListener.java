/*
 * Selection handler for the timer toggle: it maps the selected position to a timer value, stores
 * it under the timer preference key and refreshes the timer text.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import com.belrorix.filter.http.session.home.MultiToggleButton;

import sweet.selfie.filters.snap.R;

/**
 * The timer toggle: stores the chosen timer and shows it.
 */
public class TimerSelectListener implements MultiToggleButton.OnSelectionListener {
    public final PhotoUi photoUi;

    public TimerSelectListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onTabSelected(int position) {
        // The position indexes this array directly, so the toggle's states must match the array's
        // order and length.
        String[] values = photoUi.activity.getResources().getStringArray(R.array.pref_camera_timer_entryvalues);
        photoUi.prefs.new Editor().putString("pref_camera_timer_key", values[position]).apply();
        photoUi.updateTimerText();
    }
}
