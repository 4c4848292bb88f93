/*
 * Copies the screen's pixel width and height out of a Context's display metrics into a plain
 * holder; create returns a new holder on every call and never sets instance.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size, read once.
 */
public class DisplayInfo {
    public static DisplayInfo instance;
    public int widthPixels;
    public int heightPixels;

    public static DisplayInfo create(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DisplayInfo info = new DisplayInfo();
        info.widthPixels = metrics.widthPixels;
        info.heightPixels = metrics.heightPixels;
        return info;
    }
}
