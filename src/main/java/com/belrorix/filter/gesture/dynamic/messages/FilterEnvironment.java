/*
 * Each EffectRenderer owns one of these, resets its flag and quality before every render and takes
 * its working bitmaps from it.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;

/**
 * What one render runs with: its quality, its stop flag and where its working bitmaps come from.
 */
public class FilterEnvironment {
    public int quality;
    /**
     * The field is volatile, so a stop set on one thread is seen by a render running on another
     * thread without locking.
     */
    public volatile boolean aborted;
    public BitmapHolder bitmapHolder = new BitmapHolder();

    public boolean isAborted() {
        return aborted;
    }

    public static class BitmapHolder {
        /**
         * A mutable copy of the bitmap to render on; the tag says which render it is for.
         */
        public Bitmap obtainCopy(Bitmap bitmap, int tag) {
            // Always returns a new mutable ARGB_8888 copy, whatever the tag; the source bitmap is
            // not changed.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        public void release(Bitmap bitmap) {
        }
    }
}
