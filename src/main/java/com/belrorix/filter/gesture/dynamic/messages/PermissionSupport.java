/*
 * Static checks on runtime permissions. allGranted reads the result array of a finished request,
 * and hasPermissions asks the context about each permission currently held.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionSupport {

    public static final class PermissionUtils {

        /**
         * True only when every result is granted. An interrupted request delivers an empty array,
         * which counts as not granted.
         */
        public static boolean allGranted(int[] results) {
            if (results == null || results.length == 0) {
                return false;
            }
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Stops at the first permission that is not granted. An empty array has nothing to fail,
         * so it returns true. Example: {READ, WRITE} with only READ held returns false.
         */
        public static boolean hasPermissions(Context context, String[] permissions) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }
}
