/*
 * Click handler that forwards a tap on the timer button to the timer toggle, so the toggle's own
 * click handling runs exactly as for a direct tap.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

/**
 * The timer button: steps the timer toggle.
 */
public class TimerClickListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public TimerClickListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        photoUi.timerToggle.performClick();
    }
}
