package com.belrorix.filter.http.update.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import styleable.AspectRatioStyleable;

// This custom Layout overrides some parts of the FrameLayout to
// adjust the width or height such that it conforms to a fixed aspect
// ratio. For this feature, we need to override onMeasure(int, int) to
// adjust the measured values.
public class FixedAspectRatioFrameLayout extends FrameLayout {
    /**
     * Width divided by height; the default 3 / 4f is a float division, making width 0.75 of
     * height.
     */
    public float aspectRatio = 3 / 4f;

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                AspectRatioStyleable.ATTRS);
        // Index 0 is the first attribute in AspectRatioStyleable.ATTRS; if it is absent, the
        // default ratio stays.
        aspectRatio = arr.getFloat(0, aspectRatio);
        arr.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        boolean useH;
        int measureW;
        int measureH;
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int measureWidth = MeasureSpec.getSize(widthSpec);
        int measureHeight = MeasureSpec.getSize(heightSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            // Height drives width when height is exact and width is either not exact or exactly 0.
            useH = widthMode != MeasureSpec.EXACTLY || measureWidth == 0;
        } else {
            if (widthMode != MeasureSpec.EXACTLY) {
                // With neither side fixed, no ratio is enforced.
                super.onMeasure(widthSpec, heightSpec);
                return;
            }
            useH = false;
        }

        if (useH) {
            // For example, an exact height of 400 at ratio 0.75 gives an exact width of 300,
            // truncated to int.
            measureW = MeasureSpec.makeMeasureSpec((int) (measureHeight * aspectRatio), MeasureSpec.EXACTLY);
            measureH = heightSpec;
        } else {
            measureW = widthSpec;
            // For example, an exact width of 300 at ratio 0.75 gives an exact height of 400.
            measureH = MeasureSpec.makeMeasureSpec((int) (measureWidth / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(measureW, measureH);
    }

    /** ratio is height / width (4:3 portrait is 1.333); aspectRatio keeps width / height. */
    public void setRatio(float ratio) {
        aspectRatio = 1 / ratio;
        requestLayout();
    }
}
