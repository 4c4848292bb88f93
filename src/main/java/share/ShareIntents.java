/*
 * Builds ACTION_SEND image intents aimed at a share app's package and returns them only when an
 * installed app can handle them. It also stores the user's share-target order as a space-separated
 * id list in default shared preferences.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;

import app.bitmap.BitmapSource;
import app.filter.ui3.PhotoFileUtils;

/**
 * Share intents for the share targets by id: 0 any app (the caller adds a chooser), 1 Facebook,
 * 2 Instagram, 3 WhatsApp, 4 Messenger, 5-8 WeChat, 9-11 Line, 12 Twitter.
 */
public class ShareIntents {

    public static String packageFor(int id) {
        switch (id) {
            case 1:
                return "com.facebook.katana";
            case 2:
                return "com.instagram.android";
            case 3:
                return "com.whatsapp";
            case 4:
                return "com.facebook.orca";
            case 5:
            case 6:
            case 7:
            case 8:
                return "com.tencent.mm";
            case 9:
            case 10:
            case 11:
                return "jp.naver.line.android";
            case 12:
                return "com.twitter.android";
            default:
                return null;
        }
    }

    /**
     * ACTION_SEND image/* for the target id, with EXTRA_STREAM when uri is not null. Returns null
     * for an unknown id or when no installed app handles the intent.
     */
    public static Intent createShareIntent(Context context, int id, Uri uri) {
        String pkg = packageFor(id);
        // Id 0 has no package but is still allowed, giving an intent any app may take; any other
        // unmapped id gives null.
        if (id != 0 && pkg == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the receiving app read access to the uri, which a content uri needs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Resolving first means callers get null instead of an intent that cannot start; for id 0,
        // this only needs some app that accepts images.
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return null;
        }
        return intent;
    }

    /** As createShareIntent, for a saved file given by its path (shared through the FileProvider). */
    public static Intent fromPath(Context context, int id, String path) {
        return createShareIntent(context, id, PhotoFileUtils.getShareUri(context, new File(path), false));
    }

    /** The items' ids joined by single spaces, as pref_photo_sns_list stores the order. */
    public static String joinIds(BitmapSource[] items) {
        StringBuilder ids = new StringBuilder();
        // Ids 3, 1 and 12 give "3 1 12"; an empty array gives an empty string.
        for (BitmapSource item : items) {
            if (ids.length() > 0) {
                ids.append(' ');
            }
            ids.append(item.id);
        }
        return ids.toString();
    }

    public static void saveOrder(Context context, BitmapSource[] items) {
        // apply writes in the background, so this returns before the order reaches disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_photo_sns_list", joinIds(items)).apply();
    }
}
