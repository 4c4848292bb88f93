/*
 * Lets the user edit an elliptical region over the image by dragging on-screen handles: one center
 * handle and eight handles around the ellipse. ImageTransform converts the Representation's
 * normalized center and radii into screen coordinates through an image-to-screen matrix, and
 * converts edits back through its inverse. onDraw refreshes controlPoints from the transform,
 * draws the outline and records the handle positions that onTouchEvent later hit-tests. A
 * touch-down picks the nearest handle, and move events rewrite the representation through the
 * transform. setRepresentation then refreshes the control points and the editor.
 */
package com.belrorix.filter.reflection.server;

import com.belrorix.filter.gesture.dynamic.messages.Utils.ImageState;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrorix.filter.gesture.dynamic.messages.ControlPoints;
import com.belrorix.filter.gesture.dynamic.messages.FilterControls;

import common.Representation;

import transform.Transformable;

public class ImageVignette extends com.belrorix.filter.gesture.dynamic.messages.ImageShow {
    public FilterControls editor;
    public Representation representation;
    /**
     * Index of the handle being dragged: 0 for the center, 1 to 8 around the ellipse, or -1 when
     * no drag is active. It persists across touch events until an ACTION_UP clears it.
     */
    public int selectedIndex;
    /**
     * Adapter between screen coordinates and the normalized values of representation; its target
     * is replaced in setRepresentation.
     */
    public ImageTransform transform;
    public ControlPoints controlPoints;

    public ImageVignette(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.selectedIndex = -1;
        this.transform = new ImageTransform();
        this.controlPoints = new ControlPoints();
    }

    /**
     * Rebuilds the transform from the current image bounds and screen matrix, copies the resulting
     * screen-space center and radii into controlPoints, then asks the editor to show the current
     * state. It does nothing while representation is null and dereferences editor otherwise, so
     * setEditor must be called before any representation is set.
     */
    public void updateControlPoints() {
        if (this.representation != null) {
            float width = ImageState.getInstance().imageBounds.width();
            float height = ImageState.getInstance().imageBounds.height();
            // getScreenToImageMatrix is inverted and the inverse is passed as configure's first
            // argument. ImageTransform.matrix therefore maps image space to screen space, and its
            // inverseMatrix maps screen space back to image space.
            Matrix matrix = getScreenToImageMatrix(false);
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            this.transform.configure(inverse, matrix, (int) width, (int) height);
            ControlPoints points = this.controlPoints;
            points.centerX = this.transform.getCenterX();
            points.centerY = this.transform.getCenterY();
            points.radiusX = this.transform.getRadiusX();
            points.radiusY = this.transform.getRadiusY();
            this.editor.showCurrent();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Repeats the transform refresh from updateControlPoints without notifying the editor, so
        // the outline follows the current matrix on every frame.
        super.onDraw(canvas);
        if (this.representation != null) {
            float width = ImageState.getInstance().imageBounds.width();
            float height = ImageState.getInstance().imageBounds.height();
            Matrix matrix = getScreenToImageMatrix(false);
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            this.transform.configure(inverse, matrix, (int) width, (int) height);
            ControlPoints points = this.controlPoints;
            points.centerX = this.transform.getCenterX();
            points.centerY = this.transform.getCenterY();
            points.radiusX = this.transform.getRadiusX();
            points.radiusY = this.transform.getRadiusY();
            ControlPoints drawPoints = this.controlPoints;
            float centerX = drawPoints.centerX;
            float centerY = drawPoints.centerY;
            float radiusX = drawPoints.radiusX;
            float radiusY = drawPoints.radiusY;
            boolean hasCenter = centerX != Float.NaN;
            RectF bounds = new RectF(centerX - radiusX, centerY - radiusY, centerX + radiusX, centerY + radiusY);
            if (hasCenter) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                // The outline is drawn twice: first a 6-unit black stroke, then a 3-unit white
                // stroke on top. This leaves a white line with a black edge about 1.5 units wide
                // on each side.
                paint.setStrokeWidth(6.0f);
                paint.setColor(Color.BLACK);
                drawPoints.drawControls(canvas, bounds, paint, centerX, centerY, radiusX, radiusY);
                paint.setStrokeWidth(3.0f);
                paint.setColor(Color.WHITE);
                drawPoints.drawControls(canvas, bounds, paint, centerX, centerY, radiusX, radiusY);
            }
            // Handle 0 is the center; handles 1..8 sit on the ellipse every 45 degrees.
            ControlPoints handles = this.controlPoints;
            float handleCenterX = handles.centerX;
            float handleCenterY = handles.centerY;
            float handleRadiusX = handles.radiusX;
            float handleRadiusY = handles.radiusY;
            // These positions are stored for onTouchEvent's hit test, so a touch is always tested
            // against where the handles were last drawn. The arrays need at least nine slots.
            handles.xPoints[0] = handleCenterX;
            handles.yPoints[0] = handleCenterY;
            int index = 1;
            // Angle steps through 0, 45, ..., 315, so index runs 1 to 8. Because y grows downward
            // in view coordinates, handle 3 (90 degrees) is below the center and handle 7 (270
            // degrees) is above it.
            for (int angle = 0; angle < 360; angle += 45) {
                double radians = (angle * Math.PI) / 180.0d;
                handles.yPoints[index] = handleCenterY + (float) (handleRadiusY * Math.sin(radians));
                handles.xPoints[index] = handleCenterX + (float) (handleRadiusX * Math.cos(radians));
                index++;
            }
            float dotX = handles.centerX;
            float dotY = handles.centerY;
            if (dotX != Float.NaN) {
                Paint dotPaint = new Paint();
                dotPaint.setStyle(Paint.Style.FILL);
                dotPaint.setColor(Color.BLUE);
                // The stops at 0.3 and 0.31 sit almost together, so the color change 12 units out
                // (30% of the 40-unit radius) is a sharp ring edge rather than a fade.
                dotPaint.setShader(new RadialGradient(dotX, dotY, 40.0f, new int[]{-1, -1, 1711276032, 0}, new float[]{0.0f, 0.3f, 0.31f, 1.0f}, Shader.TileMode.CLAMP));
                canvas.drawCircle(dotX, dotY, 40.0f, dotPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Screen geometry depends on the view size, so the control points are recomputed; with no
        // representation set this does nothing.
        updateControlPoints();
    }

    /**
     * Runs a small state machine over selectedIndex. With no active drag, only a single-pointer
     * ACTION_DOWN near a handle starts one, and every other event goes to the superclass. During a
     * drag, ACTION_DOWN records the start state and MOVE or UP reshape the ellipse. Every event
     * returns true, so the view keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        ImageState.getInstance().imageBounds.width();
        ImageState.getInstance().imageBounds.height();
        int actionMasked = motionEvent.getActionMasked();
        boolean changed = false;
        int direction = -1;
        if (this.selectedIndex != -1) {
            if (actionMasked == MotionEvent.ACTION_UP) {
                // selectedIndex is cleared before the switch below reads it. The ACTION_UP event
                // therefore reaches the default case and only reapplies the current
                // representation.
                this.selectedIndex = -1;
            }
        } else {
            // Without an active drag, anything other than ACTION_DOWN is left to the superclass
            // handling.
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                super.onTouchEvent(motionEvent);
                return true;
            }
            // A multi-pointer down never selects a handle. selectedIndex stays -1, so the event
            // falls through to the superclass below.
            if (motionEvent.getPointerCount() == 1) {
                ControlPoints points = this.controlPoints;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                float minDistance = Float.MAX_VALUE;
                int nearest = -1;
                for (int i = 0; i < points.xPoints.length; i++) {
                    float dx = points.xPoints[i] - x;
                    float dy = points.yPoints[i] - y;
                    // Squared distance is enough to find the minimum without a square root. The
                    // strict < keeps the lowest index on ties, so the center handle wins when
                    // handles coincide.
                    float distance = (dy * dy) + (dx * dx);
                    if (distance < minDistance) {
                        nearest = i;
                        minDistance = distance;
                    }
                }
                // A handle is only grabbed within 80 units of the touch.
                if (!(minDistance < 6400)) {
                    for (int i = 0; i < points.xPoints.length; i++) {
                        float dx = points.xPoints[i] - x;
                        float dy = points.yPoints[i] - y;
                        Math.sqrt((dy * dy) + (dx * dx));
                    }
                    // Too far from every handle: no selection is made, so the check below hands
                    // the event to the superclass.
                    nearest = -1;
                }
                this.selectedIndex = nearest;
            }
            if (this.selectedIndex == -1) {
                super.onTouchEvent(motionEvent);
                return true;
            }
        }
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        Matrix matrix = new Matrix();
        Rect rect = ImageState.getInstance().imageBounds;
        // touchMatrix is a new identity Matrix, so mapPoints below leaves the touch coordinates
        // unchanged. All drag arithmetic runs in view coordinates, the same space the transform's
        // getters return.
        this.controlPoints.touchMatrix = matrix;
        new Rect(rect);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                ControlPoints downPoints = this.controlPoints;
                ImageTransform imageTransform = this.transform;
                float[] mapped = {touchX, touchY};
                downPoints.touchMatrix.mapPoints(mapped);
                // Records where the finger landed and the ellipse's screen center and radii at
                // that moment; the MOVE cases measure the drag against these start values.
                downPoints.touchStartX = mapped[0];
                downPoints.touchStartY = mapped[1];
                downPoints.startCenterX = imageTransform.getCenterX();
                downPoints.startCenterY = imageTransform.getCenterY();
                downPoints.startRadiusX = imageTransform.getRadiusX();
                downPoints.startRadiusY = imageTransform.getRadiusY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE: {
                ControlPoints movePoints = this.controlPoints;
                int index = this.selectedIndex;
                ImageTransform imageTransform = this.transform;
                float[] mapped = {touchX, touchY};
                movePoints.touchMatrix.mapPoints(mapped);
                float mappedX = mapped[0];
                float mappedY = mapped[1];
                switch (index) {
                    case 0:
                        // Keeps the finger's initial offset from the center constant, so the
                        // center moves by exactly the drag delta. Example: grabbed 10 units right
                        // of a center at 200, with the finger now at 260, the new center is 250.
                        imageTransform.setPosition(mappedX - (movePoints.touchStartX - movePoints.startCenterX), mappedY - (movePoints.touchStartY - movePoints.startCenterY));
                        break;
                    // direction defaults to -1. The left handle (5) sets it to 1 and falls through
                    // into the right handle's (1) code, which flips the sign of the grab offset.
                    case 5:
                        direction = 1;
                    case 1: {
                        // offset is the gap between the grab point and the handle. Example: radius
                        // 100, grabbed 95 right of center, gives offset 5. The right handle with
                        // the finger at center+150 gives |150 + 5| = 155, and the left handle with
                        // the finger at center-150 gives |-150 - 5| = 155.
                        float offset = movePoints.startRadiusX - Math.abs(movePoints.touchStartX - movePoints.startCenterX);
                        imageTransform.setRadiusX(Math.abs(mappedX - imageTransform.getCenterX() - direction * offset));
                        break;
                    }
                    case 2:
                    case 4:
                    case 6:
                    case 8: {
                        // A diagonal handle scales both radii by one factor, measuring distance as
                        // |dx| + |dy|. startDiagonal is that measure at the handle, so grabOffset
                        // is how far the grab point missed it. Example: radii 100 and 100 give a
                        // diagonal of 141.4; grabbed on the handle (offset 0) with the finger at
                        // (100, 100) from the center, both radii scale by 200 / 141.4 to about
                        // 141.4.
                        float sin = (float) Math.sin(Math.toRadians(45.0));
                        float startDiagonal = (movePoints.startRadiusX + movePoints.startRadiusY) * sin;
                        float dx = movePoints.touchStartX - movePoints.startCenterX;
                        float dy = movePoints.touchStartY - movePoints.startCenterY;
                        float grabOffset = Math.abs(dy) + Math.abs(dx) - startDiagonal;
                        float radiusX = imageTransform.getRadiusX();
                        float radiusY = imageTransform.getRadiusY();
                        float diagonal = (Math.abs(radiusY) + Math.abs(radiusX)) * sin;
                        float distX = mappedX - imageTransform.getCenterX();
                        float distY = mappedY - imageTransform.getCenterY();
                        float distance = Math.abs(Math.abs(distY) + Math.abs(distX) - grabOffset);
                        imageTransform.setSize(radiusX * distance / diagonal, radiusY * distance / diagonal);
                        break;
                    }
                    case 3:
                        // Uses the same sign scheme as the horizontal handles: the lower handle
                        // (3) sets direction to 1 and the upper handle (7) keeps -1. With a grab
                        // gap of 5 and the finger 150 beyond the center on the handle's side, the
                        // new vertical radius is 155.
                        direction = 1;
                    case 7:
                        imageTransform.setRadiusY(Math.abs(direction * (movePoints.startRadiusY - Math.abs(movePoints.touchStartY - movePoints.startCenterY)) + (mappedY - imageTransform.getCenterY())));
                        break;
                    default:
                        break;
                }
                // Reapplying the representation retargets the transform and calls
                // updateControlPoints, refreshing controlPoints and the editor after each MOVE or
                // UP.
                setRepresentation(this.representation);
                changed = true;
                break;
            }
        }
        // Events that did not reshape the ellipse, such as ACTION_DOWN, refresh the control points
        // directly, since setRepresentation was not called for them.
        if (!changed) {
            updateControlPoints();
        }
        invalidate();
        return true;
    }

    public void setEditor(FilterControls editor) {
        this.editor = editor;
    }

    public void setRepresentation(Representation pair) {
        // The representation also becomes the transform's target, so later setter calls on
        // transform write straight into it.
        this.representation = pair;
        this.transform.target = pair;
        updateControlPoints();
    }

    /**
     * Converts between screen coordinates and the target's values, which are stored as fractions
     * of the image bounds size. Getters multiply by viewWidth or viewHeight and map through
     * matrix; setters map through inverseMatrix and divide. Example: a target centerX of 0.5 with
     * a width of 1000 becomes image x 500 before mapping. The single scratch array is overwritten
     * by every call, so each result must be read before the next call.
     */
    public static class ImageTransform implements Transformable {
        public Matrix inverseMatrix;
        public Matrix matrix;
        public Transformable target;
        public int viewHeight;
        public int viewWidth;
        /**
         * The last screen radii, kept so that setting one axis can pass the other axis unchanged
         * through the inverse mapping.
         */
        public float baseHeight;
        public float baseWidth;
        public float[] scratch = new float[2];

        /**
         * Callers pass the image-to-screen matrix first; width and height are the image bounds
         * size, used for normalizing.
         */
        public void configure(Matrix matrix, Matrix inverseMatrix, int width, int height) {
            this.matrix = matrix;
            this.inverseMatrix = inverseMatrix;
            this.viewWidth = width;
            this.viewHeight = height;
            // Runs after the matrices are stored, because getRadiusX and getRadiusY map through
            // this.matrix.
            this.baseWidth = getRadiusX();
            this.baseHeight = getRadiusY();
        }

        @Override
        public float getCenterX() {
            float[] values = this.scratch;
            values[0] = this.target.getCenterX() * this.viewWidth;
            values[1] = this.target.getCenterY() * this.viewHeight;
            this.matrix.mapPoints(values);
            return values[0];
        }

        @Override
        public float getCenterY() {
            float[] values = this.scratch;
            values[0] = this.target.getCenterX() * this.viewWidth;
            values[1] = this.target.getCenterY() * this.viewHeight;
            this.matrix.mapPoints(values);
            return values[1];
        }

        @Override
        public float getRadiusX() {
            float[] values = this.scratch;
            values[0] = this.target.getRadiusX() * this.viewWidth;
            values[1] = this.target.getRadiusY() * this.viewHeight;
            // mapVectors ignores translation because a radius is a length, not a position; abs
            // keeps the result positive when the matrix flips an axis.
            this.matrix.mapVectors(values);
            return Math.abs(values[0]);
        }

        @Override
        public float getRadiusY() {
            float[] values = this.scratch;
            values[0] = this.target.getRadiusX() * this.viewWidth;
            values[1] = this.target.getRadiusY() * this.viewHeight;
            this.matrix.mapVectors(values);
            return Math.abs(values[1]);
        }

        @Override
        public void setPosition(float x, float y) {
            float[] values = this.scratch;
            values[0] = x;
            values[1] = y;
            // A position uses mapPoints so the inverse translation applies, unlike the radius
            // setters.
            this.inverseMatrix.mapPoints(values);
            this.target.setPosition(values[0] / this.viewWidth, values[1] / this.viewHeight);
        }

        @Override
        public void setRadiusX(float width) {
            float[] values = this.scratch;
            this.baseWidth = width;
            values[0] = width;
            values[1] = this.baseHeight;
            // Both axes go through the inverse together because a matrix with rotation or skew
            // mixes them. The target's two radii are rewritten even when only one screen radius
            // changed.
            this.inverseMatrix.mapVectors(values);
            this.target.setRadiusX(values[0] / this.viewWidth);
            this.target.setRadiusY(values[1] / this.viewHeight);
        }

        @Override
        public void setRadiusY(float height) {
            float[] values = this.scratch;
            values[0] = this.baseWidth;
            this.baseHeight = height;
            values[1] = height;
            this.inverseMatrix.mapVectors(values);
            this.target.setRadiusX(values[0] / this.viewWidth);
            this.target.setRadiusY(values[1] / this.viewHeight);
        }

        @Override
        public void setSize(float width, float height) {
            float[] values = this.scratch;
            this.baseWidth = width;
            values[0] = width;
            this.baseHeight = height;
            values[1] = height;
            this.inverseMatrix.mapVectors(values);
            // Unlike the single-axis setters, this hands both values to the target's setSize in
            // one call.
            this.target.setSize(values[0] / this.viewWidth, values[1] / this.viewHeight);
        }
    }
}
