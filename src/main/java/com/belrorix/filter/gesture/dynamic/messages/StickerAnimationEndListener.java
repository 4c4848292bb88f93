/*
 * Animation listener whose end callback only defers to the adapter's default; the panel animation
 * given to the constructor is not kept.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class StickerAnimationEndListener extends AnimatorListenerAdapter {
    public StickerAnimationEndListener(StickerActivity.PanelAnimation panelAnimation) {
    }

    @Override public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
    }
}
