/*
 * A root frame layout that records the system window insets it is given and keeps the first
 * non-zero bottom or right inset as a single size. It also registers a display listener for as
 * long as it is attached to a window. That listener reads displayChangeListener from this view, so
 * the object set there is what display changes act on.
 */
package com.belrorix.filter.stream;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Internal {@link FrameLayout} used at the root of the camera activity layout
 * hierarchy.
 */
@SuppressLint("NewApi")
public class CameraRootView extends FrameLayout {
    // Inner classes -----------------------------------------------------------------------------

    /**
     * The interface to notify when the display has changed.
     */
    public interface DisplayChangeListener {
    }

    // Constructors ------------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public CameraRootView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    // Member Variables --------------------------------------------------------------------------

    public final Rect systemInsets = new Rect(0, 0, 0, 0);
    /**
     * Typed as Object and cast to DisplayManager.DisplayListener only when registering and
     * unregistering; the same instance is used both times, which unregistering requires.
     */
    public Object displayListener = new DisplayFlipListener(this);
    public DisplayChangeListener displayChangeListener;
    /**
     * Zero means no size has been captured yet; once it is non-zero it never changes.
     */
    public int insetSize = 0;

    // Public Methods ----------------------------------------------------------------------------

    @Override
    public boolean fitSystemWindows(final Rect insets) {
        // Work and a relayout happen only when the insets differ from the stored ones.
        if (!systemInsets.equals(insets)) {
            // Remember the first non-zero bottom or right inset.
            if (insetSize == 0) {
                // For example, insets with bottom 96 give 96, and a later change to right 144
                // leaves it at 96; if bottom and right are both zero it stays 0 and is tried again
                // on the next change.
                int inset = 0;
                if (insets.bottom > 0)
                    inset = insets.bottom;
                else if (insets.right > 0)
                    inset = insets.right;
                insetSize = inset;
            }
            // Store the new insets.
            systemInsets.set(insets);

            requestLayout();
        }
        // super is not called, so no padding is applied here, and returning false reports the
        // insets as not consumed.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        // A null handler delivers callbacks on the calling thread's looper; the matching
        // unregister is in onDetachedFromWindow.
        super.onAttachedToWindow();
        ((DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener((DisplayManager.DisplayListener) displayListener, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener((DisplayManager.DisplayListener) displayListener);
    }

    public void setDisplayChangeListener(final DisplayChangeListener listener) {
        displayChangeListener = listener;
    }
}
