/*
 * Mutable holder with a single public uri field, which stays null until it is set.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.net.Uri;

/** Something to share: the photo's uri. */
public class ShareTarget {
    public Uri data;
}
