/*
 * Draws a half-transparent grey, anti-aliased circle centred in the view, with a radius of a
 * quarter of the width, e.g. a 200×120 view gets radius 50 at (100, 60). The paint is reset on
 * each draw, so no setting carries over between draws.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import sweet.selfie.filters.snap.R;

public class CategorySelected extends View {
    public Paint paint = new Paint();

    public CategorySelected(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getResources().getDimensionPixelSize(R.dimen.touch_circle_size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.argb(128, 128, 128, 128));
        int size = this.getWidth();
        int centerY = this.getHeight();
        int centerX = size / 2;
        centerY /= 2;
        // The radius depends only on the width, so a view shorter than half its width clips the
        // circle, e.g. width 200 and height 80 give radius 50 around y = 40.
        size /= 4;
        canvas.drawCircle((float) centerX, (float) centerY, (float) size, this.paint);
    }
}
