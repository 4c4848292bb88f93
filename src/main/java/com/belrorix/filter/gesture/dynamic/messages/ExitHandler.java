/*
 * Closes the given activity by calling finish on it.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;

public class ExitHandler {
    /** Leaves the screen. */
    public static void onExit(Activity activity) {
        activity.finish();
    }
}
