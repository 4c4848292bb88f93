package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Closes the given activity when run.
 */
public class StickerActivityRunner implements Runnable {
    public final StickerActivity activity;

    public StickerActivityRunner(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.close();
    }
}
