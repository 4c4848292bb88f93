/*
 * Wraps the camera screen's toggle listener and adds tab hiding on top of it.
 */
package app.filter.ui2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrorix.filter.gesture.dynamic.messages.PhotoUi;

import menu.ToggleListener;

/**
 * The filter submenu's toggle listener: the camera screen's own submenu handling, then the tabs
 * hide while the submenu is open and come back when it closes.
 */
public class FilterSelectListener implements ToggleListener {
    public final PhotoUi photoUi;

    public FilterSelectListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onToggleChanged(View button, boolean checked) {
        // The camera's own handling runs first, synchronously.
        photoUi.toggleListener.onToggleChanged(button, checked);
        // The tab change runs 100 ms later on the main looper, whatever thread called. A new
        // handler is made for each toggle, so quick toggles each schedule their own change, and
        // these run in the order they were posted.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checked) {
                    photoUi.hideTabs();
                } else {
                    photoUi.showTabs();
                }
            }
        }, 100L);
    }
}
