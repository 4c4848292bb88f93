/*
 * View that draws a bitmap scaled to fit and centred, keeping its aspect ratio. getBitmapBounds
 * computes the target rectangle, and onDraw uses it on every frame. A null or recycled bitmap
 * draws nothing.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows a bitmap fitted and centred in the view.
 */
public class IconView extends View {
    public int mode;
    public Bitmap bitmap;
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public IconView(Context context) {
        super(context);
    }

    /**
     * Fixed at horizontal, since the view keeps no orientation state.
     */
    public int getOrientation() {
        return LinearLayout.HORIZONTAL;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Where the bitmap is drawn, in view coordinates.
     */
    public Rect getBitmapBounds() {
        // Starts as the whole view, which is the result when there is no bitmap.
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        if (bitmap != null) {
            RectF dst = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Matrix matrix = new Matrix();
            // CENTER scales uniformly to the largest size that fits and centres it. Example: a
            // 200x100 bitmap in a 300x300 view maps to 300x150 with its top at 75.
            matrix.setRectToRect(new RectF(dst), new RectF(bounds), Matrix.ScaleToFit.CENTER);
            matrix.mapRect(dst);
            // Rounds the float rectangle to whole pixels for the Rect-based drawBitmap.
            dst.round(bounds);
        }
        return bounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Canvas throws when asked to draw a recycled bitmap, so such a bitmap is skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBitmapBounds(), paint);
        }
    }
}
