/*
 * Bitmap helpers that work on Android's Canvas. applyShadow rewrites a mutable bitmap in place: it
 * blurs the alpha mask, draws it in one colour at an offset, then puts the original pixels back on
 * top.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class ImageFilters {
    /**
     * Draws a shadow of the bitmap's shape, offset by (dx, dy), behind its pixels, in place. An
     * immutable bitmap is left as it is.
     */
    public static Bitmap applyShadow(Bitmap bitmap, int dx, int dy, int color) {
        if (bitmap == null || !bitmap.isMutable()) {
            return bitmap;
        }
        Paint blur = new Paint();
        // BlurMaskFilter needs a positive radius, so the radius is the larger offset but at least
        // 1. Example: dx=4, dy=-2 gives 4, and dx=dy=0 gives 1.
        blur.setMaskFilter(new BlurMaskFilter(Math.max(1, Math.max(dx, dy)), BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // offset receives how far the blurred mask reaches beyond the bitmap's top-left, usually
        // negative, so the shadow lines up.
        Bitmap alpha = bitmap.extractAlpha(blur, offset);
        // The original pixels are copied before the canvas clears the bitmap, because they are
        // drawn back afterwards.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadow.setColor(color);
        // An alpha-only bitmap drawn with a coloured paint takes the paint's colour, which gives a
        // solid tinted shadow.
        canvas.drawBitmap(alpha, offset[0] + dx, offset[1] + dy, shadow);
        // The original is drawn last so the shadow stays behind it.
        canvas.drawBitmap(copy, 0, 0, null);
        // The temporary mask and copy are freed, and the same bitmap instance is returned.
        alpha.recycle();
        copy.recycle();
        return bitmap;
    }
}
