package com.belrorix.filter.gesture.dynamic.messages;

/**
 * A node of the app's GL widget tree: laid out, rendered with a Painter, and marked for another
 * frame with invalidate().
 */
public class GLView {
    public boolean invalidated;

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void render(Painter painter) {
        invalidated = false;
    }

    public void invalidate() {
        invalidated = true;
    }
}
