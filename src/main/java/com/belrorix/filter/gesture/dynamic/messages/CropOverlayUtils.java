package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class CropOverlayUtils {
    /**
     * Draws a starContent-sized square centred on (f, f2). Coordinates truncate to int, and an odd
     * size such as 15 spans x-7 to x+8.
     */
    public static void drawCentered(Canvas canvas, Drawable drawable, int starContent, float f, float f2) {
        int halfSize = starContent / 2;
        int left = ((int) f) - halfSize;
        int top = ((int) f2) - halfSize;
        drawable.setBounds(left, top, left + starContent, top + starContent);
        drawable.draw(canvas);
    }

    /**
     * Side bits are 1 left, 2 top, 4 right and 8 bottom, and 0 draws every handle. With z set,
     * only the corner sums 3, 6, 9 and 12 draw, one handle each. Any other value draws nothing.
     */
    public static void drawHandles(Canvas canvas, Drawable drawable, int i, RectF rectF, boolean z, int i2) {
        int i3 = 1;
        boolean z2 = i2 == 0;
        if (z) {
            if (i2 == 3 || z2) {
                drawCentered(canvas, drawable, i, rectF.left, rectF.top);
            }
            if (i2 == 6 || z2) {
                drawCentered(canvas, drawable, i, rectF.right, rectF.top);
            }
            if (i2 == 9 || z2) {
                drawCentered(canvas, drawable, i, rectF.left, rectF.bottom);
            }
            if (i2 == 12 || z2) {
                drawCentered(canvas, drawable, i, rectF.right, rectF.bottom);
                return;
            }
            return;
        }
        // Without z, each set bit draws the midpoint handle of its side.
        if ((i2 & 2) == 0 && !z2) {
            i3 = 0;
        }
        if (i3 != 0) {
            drawCentered(canvas, drawable, i, rectF.centerX(), rectF.top);
        }
        if ((i2 & 8) != 0 || z2) {
            drawCentered(canvas, drawable, i, rectF.centerX(), rectF.bottom);
        }
        if ((i2 & 1) != 0 || z2) {
            drawCentered(canvas, drawable, i, rectF.left, rectF.centerY());
        }
        if ((i2 & 4) != 0 || z2) {
            drawCentered(canvas, drawable, i, rectF.right, rectF.centerY());
        }
    }

    public static void drawGrid(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setStrokeWidth(2.0f);
        // Two lines in each direction split the rect into thirds.
        float width = rectF.width() / 3.0f;
        float height = rectF.height() / 3.0f;
        float f = rectF.left + width;
        float height2 = rectF.top + height;
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(f, rectF.top, f, rectF.bottom, paint);
            f += width;
        }
        for (int i2 = 0; i2 < 2; i2++) {
            canvas.drawLine(rectF.left, height2, rectF.right, height2, paint);
            height2 += height;
        }
    }

    public static void drawDimmedOutside(Canvas canvas, RectF rectF) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Half-transparent black, alpha 0x88.
        paint.setColor(0x88000000);
        // Top
        RectF leftRect = new RectF();
        // The four rects tile the canvas outside rectF without overlapping, so the dimming stays
        // even.
        leftRect.set(0, 0, width, rectF.top);
        canvas.drawRect(leftRect, paint);
        // Left
        leftRect.set(0, rectF.top, rectF.left, height);
        canvas.drawRect(leftRect, paint);
        // Bottom
        leftRect.set(rectF.left, rectF.bottom, width, height);
        canvas.drawRect(leftRect, paint);
        // Right
        leftRect.set(rectF.right, rectF.top, width, rectF.bottom);
        canvas.drawRect(leftRect, paint);
    }
}
