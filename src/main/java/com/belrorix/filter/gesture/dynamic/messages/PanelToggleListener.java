/*
 * Reacts to a toggle by posting a call to the main thread 100 ms later, which hides the panel's
 * tabs when enabled and shows them when disabled.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import menu.ToggleListener;

public class PanelToggleListener implements ToggleListener {
  public final PhotoUi panel;

  public PanelToggleListener(final PhotoUi panel) {
    this.panel = panel;
  }

    @Override
    public void onToggleChanged(final View view, final boolean enabled) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enabled) panel.hideTabs();
                else panel.showTabs();
            }
        }, 100L);
    }
}
