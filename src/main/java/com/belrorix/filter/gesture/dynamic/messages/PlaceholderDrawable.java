/*
 * A renderable that draws nothing. It keeps its slot count and a width and height that callers can
 * set.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** What a slot shows until its image is ready: nothing, at the given size. */
public class PlaceholderDrawable implements Renderable {
    public final int slotCount;
    public int width, height;

    public PlaceholderDrawable(int slotCount) {
        this.slotCount = slotCount;
    }

    @Override
    public void draw(Painter painter, int x, int y, int width, int height) {
    }
}
