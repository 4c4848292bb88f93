/*
 * Tracks a fade that runs out 180 clock units after construction, and drawing forwards to
 * drawScaled at the stored width and height. getProgress falls linearly from 1 to 0, for example 1
 * - 90/180 = 0.5 after 90 units. The clamp keeps it at 1 before the start and at 0 afterwards.
 * updateActive turns active false once the span has passed and never sets it back to true.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import util.MathUtils;

/**
 * Base for a fade that lasts 180 units of AnimationClock.frameTime, counted from its value at
 * construction.
 */
public abstract class FadeAnimation implements Texture {
    public final int height;
    public final long startTime;
    public boolean active;
    public final int width;

    public FadeAnimation(int i, int i2, boolean z) {
        this.width = i;
        this.height = i2;
        this.startTime = com.airbnb.lottie.parser.moshi.AnimationClock.frameTime;
        this.active = true;
    }

    @Override
    public void draw(Painter gl, int x, int y) {
        drawScaled(gl, x, y, this.width, this.height);
    }

    public float getProgress() {
        return util.MathUtils.clamp(1.0f - ((com.airbnb.lottie.parser.moshi.AnimationClock.frameTime - this.startTime) / 180.0f), 0.0f, 1.0f);
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    public boolean updateActive() {
        if (this.active && com.airbnb.lottie.parser.moshi.AnimationClock.frameTime - this.startTime >= 180) {
            this.active = false;
        }
        return this.active;
    }
}
