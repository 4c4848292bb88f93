/*
 * A FrameLayout whose constructor and layout pass only delegate to FrameLayout, adding no behavior
 * of its own.
 */
package com.belrorix.filter.reflection.server.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraControls extends FrameLayout {
    public CameraControls(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
