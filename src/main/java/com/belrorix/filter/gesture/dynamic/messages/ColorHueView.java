/*
 * Draws a gradient strip over one HSVA component and turns horizontal touches into a new value for
 * it. colorValues is shared state: setColor copies into it, and a touch changes one entry and
 * hands the whole array to every listener.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import colorpicker.ColorChangeListener;

/**
 * A slider over one entry of a {hue, saturation, value, alpha} colour: the hue (0..360) by
 * default, or the alpha (0..1) when component is 3. A touch moves it and tells the listeners.
 */
public class ColorHueView extends View implements ColorChangeListener {
    /**
     * Starts as hue 0 with full saturation, value and alpha.
     */
    public float[] colorValues = {0, 1, 1, 1};
    public int component = 0;
    public ArrayList<ColorChangeListener> colorListeners = new ArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorHueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float maximum() {
        // Hue runs up to 360; every other component runs up to 1.
        return component == 0 ? 360f : 1f;
    }

    @Override
    public void addListener(ColorChangeListener listener) {
        colorListeners.add(listener);
    }

    @Override
    public void setColor(float[] hsva) {
        // Copies four values, so the given array must hold at least four.
        System.arraycopy(hsva, 0, colorValues, 0, colorValues.length);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes x as a clamped fraction of the width, counting a zero width as 1. For example, x
        // 150 on a 300-wide view gives 0.5, which is hue 180.
        float fraction = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        colorValues[component] = fraction * maximum();
        for (ColorChangeListener listener : colorListeners) {
            // Listeners receive this view's own array, not a copy.
            listener.setColor(colorValues);
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        float[] hsv = colorValues.clone();
        // Draws 4-pixel bands. Each band sets the component to the value at its left edge and
        // keeps the other components as they are.
        for (int x = 0; x < width; x += 4) {
            hsv[component] = maximum() * x / Math.max(1, width);
            // Alpha is scaled to 0..255; HSVToColor takes the colour from the first three entries
            // only.
            paint.setColor(Color.HSVToColor(Math.round(hsv[3] * 255), hsv));
            canvas.drawRect(x, 0, x + 4, getHeight(), paint);
        }
        // The thumb is a white bar 6 pixels wide at the current value's place.
        float thumbX = colorValues[component] / maximum() * width;
        paint.setColor(Color.WHITE);
        canvas.drawRect(thumbX - 3, 0, thumbX + 3, getHeight(), paint);
    }
}
