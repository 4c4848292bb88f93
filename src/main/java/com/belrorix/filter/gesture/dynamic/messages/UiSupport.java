/*
 * Nests the callback a popup menu uses to report which item was chosen.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.MenuItem;

public class UiSupport {
    public static class PopupMenuHelper {
        /** Told which popup-menu item was chosen; returns whether it was handled. */
        public interface OnMenuItemSelectedListener {
            boolean onMenuItemSelected(MenuItem item);
        }
    }
}
