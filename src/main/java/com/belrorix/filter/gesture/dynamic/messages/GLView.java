/*
 * Base GL node whose layout, render and invalidate hooks all do nothing and keep no state, so
 * subclasses override only what they need.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * A node of the app's GL widget tree: laid out, rendered with a Painter, and marked for another
 * frame with invalidate().
 */
public class GLView {
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void render(Painter painter) {
    }

    public void invalidate() {
    }
}
