/*
 * Runnable that calls StickerActivity.close when run; onCreate posts it to a view so the close
 * happens later on the UI thread.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Closes the given activity when run.
 */
public class StickerCloseRunnable implements Runnable {
    public final StickerActivity activity;

    public StickerCloseRunnable(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.close();
    }
}
