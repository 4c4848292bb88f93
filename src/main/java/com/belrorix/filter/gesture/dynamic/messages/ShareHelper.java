/*
 * Wraps an activity for sharing and exposes the most recently built wrapper through a static
 * field.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.net.Uri;

/** Shares photos from the activity it was made for (the latest one made is the instance). */
public class ShareHelper {
    public static ShareHelper instance;
    public final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        // Each construction overwrites instance, so code that reads it reaches the newest
        // activity.
        instance = this;
    }

    public void share(Uri uri) {
        AlbumLoader.shareImage(activity, uri, null);
    }
}
