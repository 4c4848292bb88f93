/*
 * Base for items drawn on a RenderOverlay: subclasses supply drawContent, which runs only while
 * visible, and the element keeps the bounds the overlay assigns through setBounds. Context lookups
 * and redraw requests go through the attached overlay and are skipped while none is set.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class OverlayElement implements RenderOverlay.OverlayItem {
    public RenderOverlay overlay;
    public int top;
    public int bottom;
    public int left;
    public int right;
    public boolean visible;

    public abstract void drawContent(Canvas canvas);

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Touches are not consumed unless a subclass overrides this.
        return false;
    }

    @Override
    public void draw(final Canvas canvas) {
        if (visible) drawContent(canvas);
    }

    @Override
    public void setBounds(final int top, final int left, final int bottom, final int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public Context getContext() {
        return overlay != null ? overlay.getContext() : null;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isShown() {
        return isVisible();
    }

    public void invalidate() {
        if (overlay != null) overlay.renderView.invalidate();
    }

    @Override
    public boolean isHighlight() {
        // Highlight status comes from the subclass type, not from a flag.
        return this instanceof OverlayItems.HighlightItem;
    }
}
