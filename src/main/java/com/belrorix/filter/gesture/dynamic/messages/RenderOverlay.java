/*
 * Hosts a single full-size child view that lays out, draws and passes touches to a list of overlay
 * items, always in the order they were added. Items come in through addRenderer. That method gives
 * OverlayElement items a reference back to this overlay and sizes any item at once if layout has
 * already happened.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the items shown over the preview (time stamp, frame, touch ring) and passes touches to
 * them.
 */
public class RenderOverlay extends FrameLayout {
    public interface OverlayItem {
        boolean onTouchEvent(MotionEvent event);

        void draw(Canvas canvas);

        void setBounds(int top, int left, int bottom, int right);

        boolean isHighlight();
    }

    public final List<OverlayItem> items = new ArrayList<>();
    public final View renderView;

    public RenderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new View(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                for (OverlayItem item : items) {
                    // Bounds are given in (top, left, bottom, right) order. A 1080x1920 view
                    // passes (0, 0, 1920, 1080), height before width.
                    item.setBounds(0, 0, bottom - top, right - left);
                }
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // Later items are drawn over earlier ones.
                for (OverlayItem item : items) {
                    item.draw(canvas);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                boolean handled = false;
                for (OverlayItem item : items) {
                    // |= does not stop early, so every item sees each event even after another has
                    // handled it. The view consumes the event when any item returns true.
                    handled |= item.onTouchEvent(event);
                }
                return handled;
            }
        };
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addRenderer(OverlayItem item) {
        items.add(item);
        if (item instanceof OverlayElement) {
            ((OverlayElement) item).overlay = this;
        }
        // A width of 0 means the view has not been laid out yet, and onLayout will size the item
        // later. Otherwise the item is sized now, because adding it does not trigger a new layout.
        if (renderView.getWidth() > 0) {
            item.setBounds(0, 0, renderView.getHeight(), renderView.getWidth());
        }
        // The view is invalidated so the new item is drawn.
        renderView.invalidate();
    }
}
