/*
 * Registers one task with the loader queue under each given URI; the claim flag lets exactly one
 * caller, on any thread, win the task.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

import widget.ImageLoader;

public class ImageLoadTask {
    public StickerTree target;
    public AtomicBoolean claimed = new AtomicBoolean(true);

    public ImageLoadTask(StickerTree target, Uri uri, ImageLoader loader) {
        this.target = target;
        loader.getQueue().add(uri, this);
    }

    public ImageLoadTask(StickerTree target, Uri[] uri, ImageLoader loader) {
        this.target = target;
        for (int i = 0; i < uri.length; i++)
            loader.getQueue().add(uri[i], this);
    }

    /**
     * compareAndSet flips true to false only once, so only the first caller gets true.
     */
    public boolean tryClaim() {
        return claimed.compareAndSet(true, false);
    }
}
