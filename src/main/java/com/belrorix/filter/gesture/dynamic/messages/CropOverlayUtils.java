/*
 * Static helpers that paint a crop overlay onto a Canvas: handle drawables at the corners or side
 * midpoints of a rectangle, a rule-of-thirds grid, and a dark translucent fill over everything
 * outside the rectangle. Each helper stands alone and takes the crop rectangle in canvas
 * coordinates, and drawHandles places every handle through drawCentered.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class CropOverlayUtils {
    /**
     * Draws a size-by-size square centred on (x, y). Coordinates truncate to int, and an odd
     * size such as 15 spans x-7 to x+8.
     */
    public static void drawCentered(Canvas canvas, Drawable drawable, int size, float x, float y) {
        int halfSize = size / 2;
        int left = ((int) x) - halfSize;
        int top = ((int) y) - halfSize;
        drawable.setBounds(left, top, left + size, top + size);
        drawable.draw(canvas);
    }

    /**
     * Side bits are 1 left, 2 top, 4 right and 8 bottom, and 0 draws every handle. With corners set,
     * only the corner sums 3, 6, 9 and 12 draw, one handle each. Any other value draws nothing.
     */
    public static void drawHandles(Canvas canvas, Drawable drawable, int size, RectF rectF, boolean corners, int sides) {
        int drawTop = 1;
        // A sides value of 0 means all handles of the chosen kind.
        boolean all = sides == 0;
        if (corners) {
            if (sides == 3 || all) {
                drawCentered(canvas, drawable, size, rectF.left, rectF.top);
            }
            if (sides == 6 || all) {
                drawCentered(canvas, drawable, size, rectF.right, rectF.top);
            }
            if (sides == 9 || all) {
                drawCentered(canvas, drawable, size, rectF.left, rectF.bottom);
            }
            if (sides == 12 || all) {
                drawCentered(canvas, drawable, size, rectF.right, rectF.bottom);
                return;
            }
            // In corner mode no midpoint handle is drawn, even when sides is 0.
            return;
        }
        // Without corners, each set bit draws the midpoint handle of its side.
        if ((sides & 2) == 0 && !all) {
            // The top midpoint is skipped only when bit 2 is clear and sides is nonzero; sides 5,
            // for example, draws only the left and right midpoints.
            drawTop = 0;
        }
        if (drawTop != 0) {
            drawCentered(canvas, drawable, size, rectF.centerX(), rectF.top);
        }
        if ((sides & 8) != 0 || all) {
            drawCentered(canvas, drawable, size, rectF.centerX(), rectF.bottom);
        }
        if ((sides & 1) != 0 || all) {
            drawCentered(canvas, drawable, size, rectF.left, rectF.centerY());
        }
        if ((sides & 4) != 0 || all) {
            drawCentered(canvas, drawable, size, rectF.right, rectF.centerY());
        }
    }

    /**
     * Splits the rectangle into thirds and draws only the two inner vertical and the two inner
     * horizontal lines; a rectangle 300 wide starting at x=0 gets vertical lines at x=100 and
     * x=200.
     */
    public static void drawGrid(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Half-transparent white with a 2-pixel stroke, on a new Paint made on every call.
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setStrokeWidth(2.0f);
        float width = rectF.width() / 3.0f;
        float height = rectF.height() / 3.0f;
        float x = rectF.left + width;
        float y = rectF.top + height;
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(x, rectF.top, x, rectF.bottom, paint);
            x += width;
        }
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(rectF.left, y, rectF.right, y, paint);
            y += height;
        }
    }

    /**
     * Covers the canvas outside rectF with four bands that do not overlap: full width above the
     * rectangle, a left strip from its top to the canvas bottom, a band below it from its left
     * edge across, and a right strip between its top and bottom. The rectangle itself is left
     * unpainted.
     */
    public static void drawDimmedOutside(Canvas canvas, RectF rectF) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // ARGB black with alpha 0x88, a little over half opaque.
        paint.setColor(0x88000000);
        // Top
        RectF leftRect = new RectF();
        // One RectF is reused for all four bands, and each set call overwrites it before it is
        // drawn.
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
