/*
 * Contract for drawable GL content: draw it at a point or scaled into a rectangle with a Painter,
 * and report its size.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Something the GL widgets can draw with a Painter.
 */
public interface Texture {
    void draw(Painter painter, int x, int y);

    void drawScaled(Painter painter, int x, int y, int width, int height);

    int getWidth();

    int getHeight();
}
