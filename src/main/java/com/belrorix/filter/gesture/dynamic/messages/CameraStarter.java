/*
 * Restarts an activity by recreating it, so its whole setup runs again.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;

public class CameraStarter {
    /** Starts the camera screen again, now that it may use the camera. */
    public static void refresh(Activity activity) {
        activity.recreate();
    }
}
