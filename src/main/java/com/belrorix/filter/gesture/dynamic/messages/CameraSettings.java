/*
 * Keeps the camera mode in a static field and writes the skin-smoothing level to the camera
 * preferences.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import app.permission.dialog.CameraPreferences;

/** Camera settings kept in the camera preferences. */
public class CameraSettings {
    public static int mode;

    /** Stores the skin-smoothing level (0..1); nothing is stored without camera preferences. */
    public static void saveSkinSmoothing(CameraPreferences preferences, float level) {
        if (preferences != null) {
            // The level is stored as a string; for example, 0.5 is stored as "0.5".
            preferences.new Editor().putString("pref_camera_skin_smoothing_key", Float.toString(level)).apply();
        }
    }
}
