/*
 * Stateless static helpers for view and camera code; each works only on its arguments plus the
 * system display metrics or the activity's window, so they can be called in any order.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

/** Small view and display helpers. */
public class DisplayUtils {

    /** dp to pixels at the system density (no Context needed, so it works in static fields). */
    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel, so at density 2.75, 10 dp gives 27.5 and becomes 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Lays the group out again; a null group is ignored. */
    public static void refreshLayout(ViewGroup group) {
        if (group != null) {
            group.requestLayout();
            group.invalidate();
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void toRect(RectF rectF, Rect rect) {
        // Each edge is rounded on its own, so a RectF running from 0.5 to 2.4 becomes 1 to 2 and a
        // float width of 1.9 becomes 1.
        rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /** The bitmap turned clockwise by degrees; the same bitmap for 0. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the input untouched, as does a null
        // bitmap.
        if (degrees % 360 == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // createBitmap may hand back the source itself, and only a new bitmap lets the source be
        // recycled, so after a real rotation the caller must not use the bitmap it passed in.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Decodes the JPEG downsampled by powers of two until it has at most maxPixels pixels. */
    public static Bitmap decodeSampled(byte[] jpeg, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        int sample = 1;
        // Each side is divided by sample before the long multiply, which avoids int overflow; for
        // 4000x3000 and maxPixels 2000000 the loop tries 1 and 2 and stops at 4, giving 1000x750.
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
    }

    /** The display rotation in degrees. */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
