// Stand-in for the app's event tracker (an outside analytics SDK, not available here): events are
// only written to the Android log.
package tracking;

import android.util.Log;

public class EventTracker {
    public static void logEvent() {
        Log.d("EventTracker", "event");
    }
}
