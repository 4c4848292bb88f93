package com.belrorix.filter.gesture.dynamic.messages;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class PanelToggleListener implements ToggleControls.ToggleListener {
  public final CameraActivity2 panel;

  public PanelToggleListener(final CameraActivity2 panel) {
    this.panel = panel;
  }

    @Override
    public void onToggled(final View view, final boolean enabled) {
        // Runs on the main thread after 100 ms whatever the calling thread. Each toggle posts its
        // own runnable, so the last toggle's runnable runs last.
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
