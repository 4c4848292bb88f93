/*
 * Image view that stays square: after the normal measure it uses the measured width as the height
 * too, e.g. a 300-pixel-wide view measures 300×300 whatever height it was offered.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollectionImageView extends ImageView {
    public CollectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        this.setMeasuredDimension(width, width);
    }
}
