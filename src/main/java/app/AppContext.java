/*
 * Keeps one process-wide context in a static field; get returns null until set has run.
 */
package app;

import android.content.Context;

/**
 * Holds the application context for code that has no other way to reach it; the editor screen
 * sets it when it starts.
 */
public class AppContext {
    private static Context context;

    public static Context get() {
        return context;
    }

    public static void set(Context context) {
        // Storing the application context keeps the static field from holding on to an activity; a
        // null argument throws.
        AppContext.context = context.getApplicationContext();
    }
}
