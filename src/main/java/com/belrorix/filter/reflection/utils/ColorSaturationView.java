/*
 * Saturation slider view: it draws a horizontal gradient bar across the middle third of its height
 * with a vertical marker at the current value. It maps the x position of a touch to a value from 0
 * to MAX and reports that value to a listener.
 */
package com.belrorix.filter.reflection.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A grey-to-colour bar with a marker at the saturation (0..200 %); dragging moves it. */
public class ColorSaturationView extends View {
    public interface SaturationListener {
        void onSaturationChanged(int saturation);
    }

    public static final int MAX = 200;
    public int saturation = 100;
    public SaturationListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSaturationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(0xFFFFFFFF);
        markerPaint.setStrokeWidth(6);
    }

    public void setSaturation(int saturation) {
        // Clamps to 0..MAX, so a drag past either end stops at the limit.
        this.saturation = Math.max(0, Math.min(MAX, saturation));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so the gradient always spans the current width.
        barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, 0xFF808080, 0xFFFF0040, Shader.TileMode.CLAMP));
        canvas.drawRect(0, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, barPaint);
        // The marker's x grows linearly with the value: at 100 of 200 it sits at half the width.
        float x = getWidth() * saturation / (float) MAX;
        canvas.drawLine(x, 0, x, getHeight(), markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skips the mapping before layout, when the width is 0 and the division would be invalid.
        if (getWidth() > 0) {
            // x over the width, scaled to MAX: on a 400 px view, x = 100 gives 50. The listener is
            // told only here, not by setSaturation.
            setSaturation(Math.round(event.getX() / getWidth() * MAX));
            if (listener != null) {
                listener.onSaturationChanged(saturation);
            }
        }
        // Consumes every event, so the view keeps receiving the move events of a drag.
        return true;
    }
}
