/*
 * Holder for a compiled nine-patch's stretch divs, region colours and padding. It has static
 * helpers to validate div counts and fill int arrays from a ByteBuffer.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Rect;

import java.nio.ByteBuffer;

/** The stretch ranges (pairs of x and y divs), region colours and padding of a compiled nine-patch. */
public class NinePatchChunk {
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;
    public final Rect padding = new Rect();

    /** Divs come in start/end pairs, so a count must be even. */
    public static void checkDivCount(int count) {
        // A count of zero or an odd count is rejected. Example: 4 passes, while 0 and 3 throw.
        if (count == 0 || (count & 1) != 0) {
            throw new RuntimeException("invalid nine-patch: " + count);
        }
    }

    public static void readIntArray(int[] values, ByteBuffer buffer) {
        // Reads exactly values.length ints in the buffer's current byte order, advancing its
        // position. Too few bytes throw BufferUnderflowException.
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getInt();
        }
    }
}
