package com.belrorix.filter.gesture.dynamic.messages;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * An output stream for big endian primitives
 */
public class BigEndianOutputStream extends FilterOutputStream {

    /** The shared intermediate buffer */
    public final ByteBuffer buffer = ByteBuffer.allocate(4);

    /**
     * Constructor
     *
     * @param out The underlying output stream
     */
    public BigEndianOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Write an integer
     *
     * @param value The value to write
     * @throws IOException
     */
    public BigEndianOutputStream writeInt(int value) throws IOException {
        ((Buffer) buffer).rewind();
        // The rewind makes every value start at byte 0. ByteBuffer defaults to big-endian, so
        // writeInt(0x01020304) writes 01 02 03 04.
        buffer.putInt(value);

        // The one buffer is shared by every call, so writes must not overlap across threads.
        out.write(buffer.array());

        return this;
    }

    /**
     * Write a short
     *
     * @param value The value to write
     * @throws IOException
     */
    public BigEndianOutputStream writeShort(short value) throws IOException {
        ((Buffer) buffer).rewind();
        buffer.putShort(value);

        // Only the two bytes just put are sent. Bytes 2 and 3 still hold whatever an earlier int
        // left there.
        out.write(buffer.array(), 0, 2);

        return this;
    }
}
