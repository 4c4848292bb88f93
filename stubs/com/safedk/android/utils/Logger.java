// Stand-in for SafeDK's logging helper (com.safedk.android.utils.Logger). SafeDK itself is not
// available here: the one method the app calls only writes the line to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
