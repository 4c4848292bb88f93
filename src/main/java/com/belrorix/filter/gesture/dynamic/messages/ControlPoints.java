/*
 * Holds the state for editing an ellipse on screen: the current centre and radii, nine handle
 * coordinates, a touch matrix, and the touch point and shape saved when a drag begins.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Handles of an ellipse on screen: its centre and radii, the centre plus eight points on the
 * ellipse, and where a drag started.
 */
public class ControlPoints {
    public float centerX;
    public float centerY;
    public float radiusX;
    public float radiusY;
    public float[] xPoints = new float[9];
    public float[] yPoints = new float[9];
    public Matrix touchMatrix = new Matrix();
    public float touchStartX;
    public float touchStartY;
    public float startCenterX;
    public float startCenterY;
    public float startRadiusX;
    public float startRadiusY;

    public void drawControls(Canvas canvas, RectF bounds, Paint paint, float cx, float cy, float rx, float ry) {
        // Draws the oval given by bounds with the caller's paint.
        canvas.drawOval(bounds, paint);
    }
}
