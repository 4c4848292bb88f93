/*
 * Holds a static landscape flag and shows long toasts from string resources.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.widget.Toast;

public class CameraUtil {
    /** True when the device's natural orientation is landscape. */
    public static boolean landscape;

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
