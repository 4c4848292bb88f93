/*
 * Forwards a context and uri unchanged and returns the File it gets back, with no checks of its
 * own.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The file behind a photo uri (ImageUtil.getFileFromUri). */
public class FileResolver {
    public static File getFile(Context context, Uri uri) {
        return ImageUtil.getFileFromUri(context, uri);
    }
}
