/*
 * Draws the collage grid over the preview and counts shots against its cells. isFull tells callers
 * when to stop capturing. reset clears the count and drops the collage bitmap, while release
 * recycles the bitmap. setGrid always goes through reset, so changing the grid clears any
 * progress.
 */
package com.belrorix.filter.decorator.core.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belrorix.filter.gesture.dynamic.messages.ScreenLayoutUtil;

/**
 * The collage grid over the preview: rows x columns cells, the shots taken so far, and the
 * collage bitmap they are drawn into.
 */
public class CaptureView extends View {
    public int capturedCount;
    public int rows = 1;
    public int columns = 1;
    public boolean fillAll;
    public Bitmap resultBitmap;
    public Bitmap decoration;
    public final Paint gridPaint = new Paint();
    public final Paint donePaint = new Paint();

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2);
        donePaint.setColor(0x88000000);
    }

    /** Every cell is taken, or one shot fills all cells at once. */
    public boolean isFull() {
        // Example: a 2 by 2 grid is full after 4 shots; with fillAll, a single shot fills it.
        return capturedCount >= rows * columns || (fillAll && capturedCount > 0);
    }

    public Bitmap getCapturedBitmap() {
        return resultBitmap;
    }

    public void setCaptureAtOnce(boolean atOnce) {
        fillAll = atOnce;
    }

    public void setGrid(int cols, int rows, float ratio) {
        // Columns come first in the arguments, and the reset that follows drops any shots already
        // counted.
        this.columns = cols;
        this.rows = rows;
        reset();
    }

    public void setOrientation(int orientation) {
    }

    /** Starts a new collage; the last collage bitmap stays with whoever holds it. */
    public void reset() {
        capturedCount = 0;
        // The reference is dropped without recycling, because a caller may still be using the
        // bitmap it got from getCapturedBitmap.
        resultBitmap = null;
        invalidate();
    }

    public void release() {
        if (resultBitmap != null) {
            // A recycled bitmap cannot be drawn again, so call this only when nobody still needs
            // the collage.
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    public void drawDecoration(Canvas canvas, int degrees) {
        if (decoration != null) {
            // The decoration is stretched over the whole canvas, whatever its own aspect ratio.
            canvas.drawBitmap(decoration, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single cell needs no grid lines, so nothing is drawn.
        if (rows * columns <= 1) {
            return;
        }
        Rect[] cells = ScreenLayoutUtil.partition(new Rect(0, 0, getWidth(), getHeight()), rows, columns, false);
        for (int i = 0; i < cells.length; i++) {
            // Captured cells get a dark translucent fill; with fillAll and at least one shot,
            // every cell gets it.
            if (i < capturedCount || (fillAll && capturedCount > 0)) {
                canvas.drawRect(cells[i], donePaint);
            }
            // Outlines are drawn after the fills so they stay visible on top.
            canvas.drawRect(cells[i], gridPaint);
        }
    }
}
