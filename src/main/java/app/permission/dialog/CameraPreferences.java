/*
 * Reads and writes string settings in the app's default shared preferences.
 */
package app.permission.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The camera's settings, kept in the default shared preferences.
 */
public class CameraPreferences {
    public final SharedPreferences prefs;

    public CameraPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public class Editor {
        /**
         * Each editor is an inner instance tied to this object's prefs and starts its edit session
         * when it is constructed, for example prefs.new Editor().putString(k, v).apply().
         */
        public final SharedPreferences.Editor editor = prefs.edit();

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void apply() {
            // Nothing is saved until apply, which updates memory at once and writes to disk in the
            // background.
            editor.apply();
        }
    }
}
