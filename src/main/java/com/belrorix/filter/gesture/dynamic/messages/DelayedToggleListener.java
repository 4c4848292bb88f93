/*
 * Toggle listener that, 100 ms after each change, hides the owner's tabs when the toggle is
 * checked and shows them when it is unchecked. The work is posted to the main looper, so the tab
 * calls run on the UI thread whichever thread reports the change.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import menu.ToggleListener;

public class DelayedToggleListener implements ToggleListener {
    public final PhotoUi owner;

    public DelayedToggleListener(PhotoUi photoUi) {
        this.owner = photoUi;
    }

    @Override
    public void onToggleChanged(View view, boolean checked) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checked) {
                    DelayedToggleListener.this.owner.hideTabs();
                } else {
                    DelayedToggleListener.this.owner.showTabs();
                }
            }
        }, 100L);
    }
}
