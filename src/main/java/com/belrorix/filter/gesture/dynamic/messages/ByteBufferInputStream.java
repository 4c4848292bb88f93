/*
 * Lets a ByteBuffer be read as an InputStream; each read advances the buffer's own position, so
 * reads use up the buffer, and -1 comes back once nothing remains.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {
    public ByteBuffer buffer;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // The mask turns a signed byte such as -1 into 255, which keeps -1 free to mean end of
        // stream.
        return buffer.get() & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        int amountRead = Math.min(length, buffer.remaining());
        buffer.get(bytes, offset, amountRead);
        return amountRead;
    }
}
