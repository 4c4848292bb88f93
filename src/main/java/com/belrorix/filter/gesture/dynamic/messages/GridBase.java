/*
 * Base for GL grids whose subclasses draw each slot through drawSlot. Helpers here draw content
 * rotated inside a cell, time a press animation with a shared start timestamp, and draw
 * frameOverlay for pressed and selected states. The animation state is one field: drawAnimation
 * starts the clock on its first frame, and isAnimationDone clears it once PRESS_ANIMATION_MS have
 * passed.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.opengl.Matrix;
import android.os.SystemClock;

import app.image.ImageDrawable;

/** A GL grid of slots: draws each slot's content, its press animation and selection frame. */
public abstract class GridBase extends GLView {
    public static final long PRESS_ANIMATION_MS = 180;
    public final ViewContext context;
    public ImageDrawable frameOverlay, centerIcon, overlayIcon;
    /**
     * -1 means no press animation is running.
     */
    public long animationStart = -1;

    public GridBase(ViewContext context) {
        this.context = context;
    }

    public void onResize(int width, int height) {
    }

    public void updateVisibility() {
    }

    /** The item range [start, end) now on screen. */
    public void updateWindow(int start, int end) {
    }

    /** Draws the slot of item index; returns non-zero while it still animates. */
    public abstract int drawSlot(Painter painter, int index, int pass, int width, int height);

    /** Draws the content turned by rotation degrees about the cell's centre. */
    public void drawContent(Painter painter, Renderable content, int width, int height, int rotation) {
        // The save/restore pair keeps this cell's matrix from leaking into later slots.
        painter.save(0);
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        // Moves the origin to the cell centre, so the rotation turns the content about that
        // centre.
        Matrix.translateM(m, 0, width / 2f, height / 2f, 0);
        Matrix.rotateM(m, 0, rotation, 0, 0, 1);
        // For quarter turns the content is drawn with width and height swapped, so that it fills
        // the cell after rotating. Example: a 200x100 cell at 90 degrees draws 100x200 content,
        // which rotates into 200x100.
        boolean swap = rotation % 180 != 0;
        int w = swap ? height : width, h = swap ? width : height;
        // Shifts back by half the (possibly swapped) size, so the content is centred on the origin
        // before rotation.
        Matrix.translateM(m, 0, -w / 2f, -h / 2f, 0);
        painter.multiplyMatrix(m, 0);
        content.draw(painter, 0, 0, w, h);
        painter.restore();
    }

    public void drawAnimation(Painter painter, int width, int height) {
        // Only the first frame of a press sets the timer; later frames keep the original start.
        if (animationStart < 0) {
            animationStart = SystemClock.uptimeMillis();
        }
        drawPressed(painter, width, height);
    }

    /** True once the press animation has run its time; the next press starts a new one. */
    public boolean isAnimationDone() {
        if (animationStart >= 0 && SystemClock.uptimeMillis() - animationStart >= PRESS_ANIMATION_MS) {
            // Resetting to -1 lets the next drawAnimation start a fresh timer.
            animationStart = -1;
            return true;
        }
        return false;
    }

    public void drawPressed(Painter painter, int width, int height) {
        // Nothing is drawn while frameOverlay is null.
        if (frameOverlay != null) {
            frameOverlay.draw(painter, 0, 0, width, height);
        }
    }

    public void drawSelection(Painter painter, int width, int height) {
        // Currently draws the same frameOverlay as the pressed state.
        if (frameOverlay != null) {
            frameOverlay.draw(painter, 0, 0, width, height);
        }
    }
}
