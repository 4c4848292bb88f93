/*
 * Base for renderables loaded off the drawing thread. ready is volatile, so the loader's write is
 * seen when drawing.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** A slot image that is loaded in the background; drawn only once ready. */
public abstract class LoadableDrawable implements Renderable {
    public volatile boolean ready;

    public boolean isReady() {
        return ready;
    }

    /** Loads the image (on the loader's thread) and marks it ready. */
    public abstract void load();
}
