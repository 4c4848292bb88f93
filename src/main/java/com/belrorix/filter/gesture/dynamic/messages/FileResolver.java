package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** The file behind a photo uri: file:// directly, content:// through the media store's data column. */
public class FileResolver {
    public static File getFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new File(cursor.getString(0));
            }
        }
        return null;
    }
}
