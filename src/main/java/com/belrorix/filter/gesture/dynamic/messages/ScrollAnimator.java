/*
 * Animates a value kept within -1 to 1 through four states. drag sets the value directly, and
 * release eases it back to 0 over 500 clock units with deceleration. animateBy moves it linearly
 * by a tenth of the delta over 200 units and then returns it to 0. updateAnimation must be called
 * each frame; it reads AnimationClock.frameTime and reports whether the animator is still active.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import util.MathUtils;

public class ScrollAnimator {
    private static final float ANIMATE_DELTA_SCALE = 0.1f;

    public final Interpolator interpolator = new DecelerateInterpolator();
    public int state = STATE_IDLE;

    public float startValue;
    public float targetValue;
    public long duration;
    public long startTime;
    public float value;

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG = 1;
    private static final int STATE_BOUNCBACK = 2;
    private static final int STATE_ANIMATE = 3;

    public void animateBy(float delta) {
        // The delta is scaled by a tenth and clamped: from 0.5, a delta of 10 asks for 1.5, which
        // is clamped to 1.
        float newValue = MathUtils.clamp(value + delta * ANIMATE_DELTA_SCALE, -1, 1);
        startAnimation(value, newValue, 200, STATE_BOUNCBACK);
    }

    public void drag(float delta) {
        // Drags are ignored while a bounce-back runs, so the bounce finishes first.
        if (state == STATE_BOUNCBACK) return;
        value = MathUtils.clamp(value + delta, -1, 1);
        state = STATE_DRAG;
    }

    public void release() {
        // Releasing during STATE_ANIMATE restarts the return to 0 from the current value with a
        // full 500-unit duration.
        if (state == STATE_IDLE || state == STATE_BOUNCBACK) return;
        startAnimation(value, 0, 500, STATE_ANIMATE);
    }

    public final void startAnimation(float startValue, float targetValue, long duration, int state) {
        this.startValue = startValue;
        this.targetValue = targetValue;
        this.duration = duration;
        // The start time comes from the shared frame clock, so progress is measured in frames
        // drawn rather than wall time.
        startTime = com.airbnb.lottie.parser.moshi.AnimationClock.frameTime;
        this.state = state;
    }

    public boolean updateAnimation() {
        if (state == STATE_IDLE) {
            return false;
        }
        if (state == STATE_DRAG) {
            // While dragging, the value is only set by drag, yet a true result keeps the caller
            // redrawing.
            return true;
        }
        long currentTime = com.airbnb.lottie.parser.moshi.AnimationClock.frameTime;
        // Elapsed fraction of the duration: starting from 0 toward 0.3 over 200, after 100 units x
        // is 0.5; a bounce-back is then at 0.15.
        float x = (currentTime - startTime) / (float) duration;
        x = MathUtils.clamp(x, 0, 1);

        float interp = state == STATE_BOUNCBACK ? x : interpolator.getInterpolation(x);
        value = (targetValue - startValue) * interp + startValue;
        // When a bounce-back ends, a decelerating return to 0 starts; when that ends, the state
        // becomes idle, and true is still returned for that last frame.
        if (x >= 1) {
            switch (state) {
                case STATE_BOUNCBACK:
                    startAnimation(value, 0, 500, STATE_ANIMATE);
                    break;
                case STATE_ANIMATE:
                    state = STATE_IDLE;
            }
        }
        return true;
    }
}
