/*
 * Editor view that draws the current image from the singleton ImageState, fitted and centred. It
 * prefers the preferred bitmap and otherwise uses the fallback. Each instance joins the state's
 * observer list when constructed. The matrix helpers map between the state's imageBounds and view
 * coordinates, so overlays can convert touches and handle positions.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the image being edited, fitted and centred; editor views draw their handles on top.
 */
public class ImageShow extends View {
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public TouchState touchState = new TouchState();

    public static class TouchState {
        public void reset() {
        }
    }

    public ImageShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.ImageState.getInstance().observers.add(this);
    }

    public void bindLayout(LinearLayout linearLayout) {
    }

    /**
     * The cast requires the view to be inflated with a FilterShowActivity context, otherwise it
     * throws ClassCastException.
     */
    public FilterShowActivity getActivity() {
        return (FilterShowActivity) getContext();
    }

    public Bitmap getShownBitmap() {
        Bitmap bitmap = Utils.ImageState.getInstance().getPreferredBitmap();
        return bitmap != null ? bitmap : Utils.ImageState.getInstance().getFallbackBitmap();
    }

    /**
     * Where the image lies in this view: the image bounds fitted and centred.
     */
    public Matrix getImageToScreenMatrix() {
        Matrix matrix = new Matrix();
        Rect bounds = Utils.ImageState.getInstance().imageBounds;
        // Empty bounds or a view not yet laid out leave the identity matrix.
        if (!bounds.isEmpty() && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(bounds), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }

    public Matrix getScreenToImageMatrix(boolean reflectRotation) {
        Matrix inverse = new Matrix();
        // When the matrix can't be inverted, inverse stays the identity it was created as.
        getImageToScreenMatrix().invert(inverse);
        return inverse;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = getShownBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            // This fits the bitmap's own size, while getImageToScreenMatrix fits imageBounds.
            // Overlays line up with the picture when the two share an aspect ratio.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
