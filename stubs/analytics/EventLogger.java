// Stand-in for the app's analytics event logger (an outside analytics SDK, not available here):
// each event is only written to the Android log.
package analytics;

import android.util.Log;

public class EventLogger {
    public static void logSaveFailure() {
        Log.d("EventLogger", "save failure");
    }

    public static void logCameraOpened() {
        Log.d("EventLogger", "camera opened");
    }

    public static void onScreenShown() {
        Log.d("EventLogger", "screen shown");
    }
}
