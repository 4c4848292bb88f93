/*
 * Builds the three built-in time stamps and saves them to the default shared preferences as one
 * Gson JSON array, where they can be read back as TimeStamp objects.
 */
package com.belrorix.filter.reflection.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;

/** The time stamps the camera can print on a photo, stored as JSON under app_pref_time_stamp_list. */
public class TimeStampManager {
    public static class TimeStamp {
        public int id;
        /** A SimpleDateFormat pattern. */
        public String format;
        /**
         * Set only for the first built-in stamp; isDefault just returns it.
         */
        public boolean defaultStamp;

        public TimeStamp(int id, String format, boolean defaultStamp) {
            this.id = id;
            this.format = format;
            this.defaultStamp = defaultStamp;
        }

        public boolean isDefault() {
            return defaultStamp;
        }
    }

    /** Stores the built-in stamps (the first is the default one). */
    public static void initDefaults(Context context) {
        ArrayList<TimeStamp> stamps = new ArrayList<>();
        stamps.add(new TimeStamp(1, "yyyy.MM.dd", true));
        stamps.add(new TimeStamp(2, "HH:mm", false));
        stamps.add(new TimeStamp(3, "yyyy.MM.dd HH:mm", false));
        // apply writes asynchronously, and each call replaces the whole stored list, so any stamps
        // stored there before are lost.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("app_pref_time_stamp_list", new Gson().toJson(stamps)).apply();
    }
}
