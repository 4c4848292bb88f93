/*
 * A view that draws the current image scaled to fit and centered, and turns touch gestures into
 * tiny planet settings. A pinch changes the zoom, and a one-finger drag rotates the angle around
 * the view's center. After each change it redraws and asks the editor to show the current result.
 * setEditor and setRepresentation must be called before the first touch, because both gesture
 * paths use them without null checks. The scale detector sees each event first, and while it
 * reports scaling the rotation is not updated.
 */
package com.belrorix.filter.widget.beauty.auth;

import com.belrorix.filter.gesture.dynamic.messages.Utils.ImageState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.belrorix.filter.gesture.dynamic.messages.ImageShow;
import com.belrorix.filter.gesture.dynamic.messages.TinyPlanetEditor;

import events.ActionEvent;

import com.belrorix.filter.gesture.dynamic.messages.FilterControls;

import planet.TinyPlanetSettings;

public class ImageTinyPlanet extends ImageShow {

    public TinyPlanetEditor editor;

    public TinyPlanetSettings representation;

    public float downX = 0;
    public float downY = 0;
    public float touchX = 0;
    public float touchY = 0;
    public float centerX = 0;
    public float centerY = 0;
    public float startRotation = 0;

    public ScaleGestureDetector scaleDetector = null;
    public boolean isScaling = false;

    public RectF imageRect = new RectF();

    public ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        // Zoom before clamping, kept as a float so small scale factors add up; it is reset from
        // the representation at each pinch start and is never clamped itself, so pinching past a
        // limit must be undone before the zoom moves again.
        private float scaleValue = 100.0f;

        public boolean onScale(ScaleGestureDetector detector) {
            scaleValue *= detector.getScaleFactor();

            // Clamp the zoom to the allowed range.
            var scale = (int)scaleValue;
            // For example, zoom 100 and a factor of 1.1 give 110, and with a maximum of 150 a
            // value of 160 becomes 150.
            scale = Math.min(representation.maxZoom, scale);
            scale = Math.max(representation.minZoom, scale);

            representation.setZoom(scale);

            invalidate();
            editor.showCurrent();
            // The change event is optional and is fired only when it is set.
            final ActionEvent callback = editor.changeEvent;
            if (callback != null)
                callback.trigger();

            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaling = true;
            scaleValue = representation.zoom;
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
        }
    };

    public ImageTinyPlanet(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    /**
     * Returns the rotation in radians from the press point to the current touch around the view's
     * center. atan2 is given x before y, so angles are measured from the vertical axis, and Java's
     * % keeps the sign, so results lie in (-2π, 2π). With center (100, 100), a press at (200, 100)
     * gives 90° and a touch at (100, 200) gives 0°, so the result is -π/2.
     */
    public float getCurrentTouchAngle() {
        if (touchX == downX && touchY == downY) {
            return 0;
        } else {
            float startAngle = (float)(Math.atan2(downX - centerX, downY - centerY) * 180 / Math.PI);
            float currentAngle = (float)(Math.atan2(touchX - centerX, touchY - centerY) * 180 / Math.PI);
            float angle = (currentAngle - startAngle) % 360;
            return (float)(angle * Math.PI / 180);
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The fallback is used only when there is no preferred bitmap; if neither exists nothing
        // is drawn, and super.onDraw is not called in either case.
        Bitmap bitmap = ImageState.getInstance().getPreferredBitmap();
        if (bitmap == null)
            bitmap = ImageState.getInstance().getFallbackBitmap();

        if (bitmap != null) {
            final float maxWidth = canvas.getWidth();
            final float maxHeight = canvas.getHeight();

            final float bitmapWidth = bitmap.getWidth();
            final float bitmapHeight = bitmap.getHeight();

            float renderWidth;
            float renderHeight;
            // Compares the canvas and bitmap aspect ratios by cross-multiplying. A 1000x500 canvas
            // with a 400x400 bitmap is relatively wider, so the image is drawn at 500x500,
            // spanning 250 to 750 across and 0 to 500 down.
            if (maxWidth * bitmapHeight > maxHeight * bitmapWidth) {
                renderWidth = maxHeight * bitmapWidth / bitmapHeight;
                renderHeight = maxHeight;
            } else {
                renderHeight = maxWidth * bitmapHeight / bitmapWidth;
                renderWidth = maxWidth;
            }

            imageRect.left = (maxWidth - renderWidth) / 2;
            imageRect.top = (maxHeight - renderHeight) / 2;
            imageRect.right = maxWidth - imageRect.left;
            imageRect.bottom = maxHeight - imageRect.top;

            canvas.drawBitmap(bitmap, null, imageRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Recomputed on every event from the current size using integer division, so a width of
        // 101 gives a center of 50.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // Fed before the switch so that isScaling already reflects this event.
        scaleDetector.onTouchEvent(event);

        if (!(isScaling)) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = touchX;
                    downY = touchY;
                    // The drag rotates relative to the angle at the press, so repeated drags add
                    // up instead of starting again from zero.
                    startRotation = representation.angle;
                    break;
                case MotionEvent.ACTION_MOVE:
                    representation.angle = (startRotation + getCurrentTouchAngle());
                    break;
            }

            invalidate();
            editor.showCurrent();
        }

        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setEditor(final FilterControls editor) {
        // The editor passed in must be a TinyPlanetEditor or this cast fails.
        this.editor = (TinyPlanetEditor) editor;
    }

    public void setRepresentation(final TinyPlanetSettings representation) {
        this.representation = representation;
    }
}
