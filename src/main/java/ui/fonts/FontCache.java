/*
 * A process-wide cache of typefaces loaded from app assets by path. Lookups lock the shared table,
 * so concurrent callers check, load and read each name under one lock.
 */
package ui.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    public static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface getTypeface(Context context, String name) {
        Hashtable<String, Typeface> cache = typefaceCache;
        synchronized (cache) {
            Typeface typeface;
            // Empty names return null without touching the assets.
            if (name.length() != 0 && name.compareTo("") != 0) {
                if (!cache.containsKey(name)) {
                    try {
                        cache.put(name, Typeface.createFromAsset(context.getAssets(), name));
                    } catch (Exception e) {
                        // A font that fails to load is simply not cached
                    }
                }
                // After a failed load there is no entry, so this returns null, and the next call
                // for that name tries the load again.
                typeface = typefaceCache.get(name);
            } else {
                typeface = null;
            }
            return typeface;
        }
    }
}
