/*
 * A preview overlay view for faces that never reports itself active. Its calls only request a
 * redraw or store the paused flag: setPaused sets the flag either way and resume clears it.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import overlay.Overlay;

/**
 * Marks detected faces over the preview. Face detection is not available here, so it stays
 * inactive and draws nothing.
 */
public class FaceView extends View implements PhotoUi.FaceOverlay, Overlay {
    public int previewWidth;
    public int previewHeight;
    public boolean paused;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * gridIndex is ignored; the call only requests a redraw.
     */
    public void setLogoImage(int gridIndex) {
        invalidate();
    }

    public boolean isActive() {
        return false;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void clear() {
        invalidate();
    }
}
