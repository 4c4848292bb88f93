/*
 * Reads and edits the favourite filter ids kept in the default shared preferences. Both edits load
 * the current list, change it in memory and pass it to AppSettings.saveFavorites only when it
 * actually changed.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;

/** The favourite filter ids, stored as a JSON list under app_pref_filter_favorites_key. */
public class FavoriteStore {
    /** The stored favourites, or null when none are stored. */
    public static ArrayList<Integer> loadFavorites(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("app_pref_filter_favorites_key", null);
        // An empty string counts as nothing stored, the same as a missing key.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, new IntegerListTypeToken().getType());
    }

    /** Appends the id (unless present) and returns its index among the favourites. */
    public static int addFavorite(Activity activity, int id) {
        ArrayList<Integer> favorites = loadFavorites(activity);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // indexOf boxes id and compares by value. With [7, 3], adding 3 returns 1 and saves
        // nothing, while adding 9 gives [7, 3, 9] and returns 2.
        int index = favorites.indexOf(id);
        if (index < 0) {
            favorites.add(id);
            index = favorites.size() - 1;
            AppSettings.saveFavorites(activity, favorites);
        }
        return index;
    }

    public static void removeFavorite(Activity activity, int id) {
        ArrayList<Integer> favorites = loadFavorites(activity);
        // Integer.valueOf makes this call remove(Object), which drops the value; a plain int would
        // pick remove(int) and drop by position instead.
        if (favorites != null && favorites.remove(Integer.valueOf(id))) {
            AppSettings.saveFavorites(activity, favorites);
        }
    }
}
