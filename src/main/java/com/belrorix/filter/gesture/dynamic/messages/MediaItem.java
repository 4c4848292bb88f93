/*
 * Immutable pair of a content uri and a MIME type, both set once at construction and read through
 * getters.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.net.Uri;

/**
 * One picture of a photo page: where it is and its MIME type.
 */
public class MediaItem {
    public final Uri contentUri;
    public final String mimeType;

    public MediaItem(Uri contentUri, String mimeType) {
        this.contentUri = contentUri;
        this.mimeType = mimeType;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public String getMimeType() {
        return mimeType;
    }
}
