/*
 * A horizontal slider that edits the value (brightness) entry of an HSV-plus-alpha color. Once the
 * view has a size, onSizeChanged centres the thumb vertically and builds the track gradient and
 * thumb shaders. A touch maps the x position to colorValues[2], passes colorValues itself to every
 * registered listener and repaints the boxes around the old and new thumb. setColor runs the other
 * way: it copies an incoming color in and rebuilds both shaders.
 */
package com.belrorix.filter.loadmore.check;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import colorpicker.ColorChangeListener;

import sweet.selfie.filters.snap.R;

// Brightness Seekbar
public class ColorBrightnessView extends View implements ColorChangeListener {
    /**
     * Thumb centre in view pixels; thumbY becomes half the view height in onSizeChanged and does
     * not change after that.
     */
    public float thumbX;
    public float thumbY;
    public float dotRadius;
    /**
     * Track inset on every side, set equal to dotRadius so the full thumb circle stays inside the
     * view at both ends.
     */
    public float padding;
    public float viewWidth;
    public float viewHeight;
    /**
     * Entries 0 to 2 are hue, saturation and value as read by Color.HSVToColor, entry 3 is alpha;
     * this slider moves the value, entry 2, from 0 to 1.
     */
    public float[] colorValues = new float[4];
    public Paint trackPaint;
    public Paint dotPaint;
    public Paint rightLinePaint;
    public Paint leftLinePaint;
    public Paint checkerPaint;
    public int lineColor;
    /**
     * Every listener is called on each touch event, including every move, not only when the finger
     * lifts.
     */
    public ArrayList<ColorChangeListener> colorListeners = new ArrayList<>();

    public ColorBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Padding is not set yet here, so the thumb starts at 0
        thumbY = thumbX = padding;

        // Get resources
        Resources res = context.getResources();
        // Sizes below are in dp and are multiplied by density, so a 20 dp radius is 40 px at
        // density 2.
        float density = res.getDisplayMetrics().density;

        // Sizes
        dotRadius = 20 * density;
        padding = dotRadius;

        // Initialize paints
        trackPaint = new Paint();
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(res.getColor(R.color.slider_dot_color));
        lineColor = res.getColor(R.color.slider_line_color);
        trackPaint.setStyle(Paint.Style.FILL);
        rightLinePaint = new Paint();
        // The right line keeps Paint's default stroke width of 0, which draws a one-pixel
        // hairline; the left line is 4 px wide.
        rightLinePaint.setColor(0xff888888);
        leftLinePaint = new Paint();
        leftLinePaint.setColor(lineColor);
        leftLinePaint.setStrokeWidth(4);

        // Checker pattern
        final int CHECKER_SIZE = 8;
        // A 16x16 bitmap holding four 8x8 squares: light where the column block equals the row
        // block, so the top-left and bottom-right squares are light and the other two are dark.
        int[] pixels = new int[(CHECKER_SIZE * 2) * (CHECKER_SIZE * 2)];
        for (int y = 0; y < CHECKER_SIZE * 2; y++) {
            for (int x = 0; x < CHECKER_SIZE * 2; x++) {
                pixels[(y * CHECKER_SIZE * 2) + x] =
                        (x / CHECKER_SIZE) % 2 == (y / CHECKER_SIZE) ?
                                0xffaaaaaa :
                                0xff444444;
            }
        }

        // REPEAT tiles the 16 px bitmap across whatever rectangle checkerPaint fills.
        BitmapShader shader = new BitmapShader(
                Bitmap.createBitmap(pixels, CHECKER_SIZE * 2, CHECKER_SIZE * 2, Bitmap.Config.ARGB_8888),
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        checkerPaint = new Paint();
        checkerPaint.setShader(shader);
    }

    @Override
    public void addListener(ColorChangeListener listener) {
        colorListeners.add(listener);
    }

    /**
     * Maps colorValues[2] linearly onto [padding, viewWidth - padding]. For example, width 200,
     * padding 20 and value 0.5 give 20 + 160 * 0.5 = 100.
     */
    public final void updateThumb() {
        // Update the thumb position
        thumbX = padding + (1.0f * (viewWidth - padding * 2.0f) * colorValues[2]);

        // Update the thumb dot
        RadialGradient dotGradient = new RadialGradient(
                thumbX,
                thumbY,
                dotRadius,
                new int[] {
                        lineColor,
                        lineColor,
                        0x66000000,
                        0x00000000
                },
                new float[] {
                        0,
                        0.3f,
                        0.31f,
                        1.0f
                },
                Shader.TileMode.CLAMP
        );
        // The radial gradient is anchored at the thumb's current centre, so the shader has to be
        // rebuilt every time thumbX changes, which is why it is set here and not once.
        dotPaint.setShader(dotGradient);
    }

    /**
     * Both gradient ends share the current hue at full saturation: value 0 (black) on the left and
     * value 1 on the right, running from padding to viewWidth - padding.
     */
    public final void updateTrackGradient() {
        int startColor;
        int endColor;
        // Works on a copy so that forcing saturation, value and alpha here leaves the user's
        // colorValues untouched.
        float[] HSVColorFiller = Arrays.copyOf(colorValues, 4);

        HSVColorFiller[2] = 1.0f;
        HSVColorFiller[1] = 1.0f;
        HSVColorFiller[3] = 1.0f;
        endColor = Color.HSVToColor(HSVColorFiller);

        HSVColorFiller[2] = 0.0f;
        startColor = Color.HSVToColor(HSVColorFiller);

        LinearGradient trackGradient = new LinearGradient(
                padding,
                padding,
                viewWidth - padding,
                padding,
                startColor,
                endColor, Shader.TileMode.CLAMP);

        trackPaint.setShader(trackGradient);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);
        // Draw checkered background
        canvas.drawRect(padding, padding, viewWidth - padding, viewHeight - padding, checkerPaint);
        // Draw the gradient track
        canvas.drawRect(padding, padding, viewWidth - padding, viewHeight - padding, trackPaint);
        // Draw the line on the right
        canvas.drawLine(thumbX, thumbY, viewWidth - padding, thumbY, rightLinePaint);
        // Draw the line on the left
        canvas.drawLine(padding, thumbY, thumbX, thumbY, leftLinePaint);
        // If the track has no width (viewWidth == 2 * padding), a touch clamps thumbX to padding
        // and the ratio becomes 0 / 0 = NaN, which makes thumbX NaN in updateThumb; the circle is
        // skipped in that case.
        if (!Float.isNaN(thumbX)) {
            // Draw the thumb
            canvas.drawCircle(thumbX, thumbY, dotRadius, dotPaint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        // Both shaders depend on the size, so they are rebuilt here and cannot be built in the
        // constructor.
        viewWidth = (float)w;
        viewHeight = (float)h;
        thumbY = viewHeight / 2.0f;

        updateTrackGradient();
        updateThumb();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps the old thumb position so its box can be repainted after the move.
        float x1, y1, x2, y2;
        x1 = thumbX;
        y1 = thumbY;

        // Set the X coordinate
        thumbX = event.getX();

        // Clamp positions to the track range
        thumbX = thumbX < padding ? padding : thumbX;
        // Clamping keeps the ratio below within 0 to 1 as long as the track has positive width.
        thumbX = thumbX > (viewWidth - padding) ? (viewWidth - padding) : thumbX;

        // Calculate the ratio
        colorValues[2] = (thumbX - padding) / (viewWidth - padding * 2);
        // Notify other views

        for (ColorChangeListener listener : colorListeners) {
            // Listeners receive this view's own array, not a copy.
            listener.setColor(colorValues);
        }

        // Update the thumb
        updateThumb();

        x2 = thumbX;
        y2 = thumbY;
        // Repaints a 2 * dotRadius square at the old spot to clear the old thumb, and one at the
        // new spot to draw it again.
        invalidate((int)(x1 - dotRadius), (int)(y1 - dotRadius), (int)(x1 + dotRadius), (int)(y1 + dotRadius));
        invalidate((int)(x2 - dotRadius), (int)(y2 - dotRadius), (int)(x2 + dotRadius), (int)(y2 + dotRadius));
        return true;
    }

    // Sets the slider color
    @Override
    public void setColor(float[] c) {
        // Copies exactly four entries, so c must hold at least four or arraycopy throws.
        System.arraycopy(c, 0, colorValues, 0, colorValues.length);
        updateTrackGradient();
        updateThumb();
        // A full invalidate is needed because the track gradient may have changed across its whole
        // length.
        invalidate();
    }
}
