/*
 * Lets a ByteBuffer be read through the ReadableByteChannel interface. Each read copies from the
 * source's position into the destination.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

/** A readable channel over a ByteBuffer; reads move the buffer's position. */
public class ByteBufferChannel implements ReadableByteChannel {
    public final ByteBuffer buffer;

    public ByteBufferChannel(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read(ByteBuffer dst) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Copies no more than both sides can take. For example, 10 bytes left and 4 free copies 4.
        // A full destination copies 0 instead of signalling the end.
        int n = Math.min(dst.remaining(), buffer.remaining());
        // The slice with a limit copies exactly n bytes without touching the source's own limit.
        // The source position is then moved forward by hand.
        ByteBuffer part = buffer.slice();
        part.limit(n);
        dst.put(part);
        buffer.position(buffer.position() + n);
        return n;
    }

    @Override
    public boolean isOpen() {
        // close does nothing, so the channel always reports itself open.
        return true;
    }

    @Override
    public void close() {
    }
}
