/*
 * Animator listener whose end callback only defers to the adapter's default handling; the owner
 * passed to the constructor is not kept.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * <p> The animator end listener </p>
 *
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {

    public AnimatorEndListener(StickerActivity.AnimationHandler owner){
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
