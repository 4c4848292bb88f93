/*
 * Contract for content that paints itself into a given rectangle through a Painter.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** Something a slot can show, drawn into a rectangle. */
public interface Renderable {
    void draw(Painter painter, int x, int y, int width, int height);
}
