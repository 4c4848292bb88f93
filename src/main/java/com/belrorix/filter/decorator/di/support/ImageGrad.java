/*
 * Draws a horizontal line across the image for each stop of a GradientFilter, placed at the stop's
 * position (0..1) down the image bounds, and lets drags move the selected stop. Lines are built in
 * image coordinates from the shared ImageState bounds and mapped to the screen. Touches go the
 * other way, through the screen-to-image matrix. After a move the view redraws and the editor is
 * asked to show the current values.
 */
package com.belrorix.filter.decorator.di.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrorix.filter.gesture.dynamic.messages.GradEditor;
import com.belrorix.filter.gesture.dynamic.messages.ImageShow;
import com.belrorix.filter.gesture.dynamic.messages.Utils;

import gradient.GradientFilter;

/**
 * Shows the image with the line of each gradient stop; dragging moves the selected stop's line.
 */
public class ImageGrad extends ImageShow {
    public GradientFilter representation;
    public GradEditor editor;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageGrad(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(3);
    }

    public void setRepresentation(GradientFilter representation) {
        this.representation = representation;
        invalidate();
    }

    public void setEditor(GradEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (representation == null) {
            return;
        }
        Rect bounds = Utils.ImageState.getInstance().imageBounds;
        Matrix matrix = getImageToScreenMatrix();
        for (GradientFilter.Stop stop : representation.stops) {
            // Both ends share one y, so the line is horizontal. For example, bounds top 100,
            // height 800 and position 0.25 give y 300 before mapping to the screen.
            float[] points = {bounds.left, bounds.top + stop.position * bounds.height(), bounds.right, bounds.top + stop.position * bounds.height()};
            matrix.mapPoints(points);
            // The selected stop gets its own colour; every other stop is drawn white.
            linePaint.setColor(stop == representation.selectedStop ? 0xFFF63874 : 0xFFFFFFFF);
            canvas.drawLine(points[0], points[1], points[2], points[3], linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The base view still sees every event. The initial press changes nothing; only the later
        // moves of a drag set the position.
        if (representation == null || representation.selectedStop == null || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        Rect bounds = Utils.ImageState.getInstance().imageBounds;
        float[] point = {event.getX(), event.getY()};
        getScreenToImageMatrix(false).mapPoints(point);
        if (bounds.height() > 0) {
            // Clamped to 0..1, so dragging above or below the image pins the stop to the top or
            // bottom edge. For example, y 500 with top 100 and height 800 gives 0.5. A zero image
            // height skips the update instead of dividing by zero.
            representation.selectedStop.position = Math.max(0f, Math.min(1f, (point[1] - bounds.top) / bounds.height()));
        }
        invalidate();
        if (editor != null) {
            editor.showCurrent();
        }
        return true;
    }
}
