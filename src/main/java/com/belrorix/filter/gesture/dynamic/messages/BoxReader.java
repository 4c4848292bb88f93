package com.belrorix.filter.gesture.dynamic.messages;

import java.io.EOFException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

import org.mp4parser.tools.CastUtils;

public class BoxReader {
    public static ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0).asReadOnlyBuffer();

    /**
     * Returns exactly size bytes from the channel. A request for 0 bytes gets the shared read-only
     * empty buffer.
     */
    public static ByteBuffer readBytes(ReadableByteChannel readableByteChannel, long size) throws IOException {
        int r;
        if (size == 0) {
            return EMPTY_BUFFER;
        }
        // The returned slice shares content with the source buffer, and the source position moves
        // forward by size. It throws when fewer than size bytes remain.
        if (readableByteChannel instanceof ByteBufferChannel) {
            ByteBufferChannel byteBufferChannel = (ByteBufferChannel) readableByteChannel;
            if (byteBufferChannel.buffer.remaining() >= size) {
                ByteBuffer duplicate = byteBufferChannel.buffer.slice();
                ((Buffer) duplicate).limit((int) size);
                ByteBuffer byteBuffer = byteBufferChannel.buffer;
                ((Buffer) byteBuffer).position((int) (byteBuffer.position() + size));
                return duplicate;
            }
            throw new IOException("Trying to read more data than available. The file might be corrupt");
        }
        // large reads from files are memory-mapped instead of copied
        if ((readableByteChannel instanceof FileChannel) && size > 1048576) {
            // Reads above 1048576 bytes (1 MiB) are mapped read-only. Mapping does not move the
            // channel, so the position is advanced by hand.
            FileChannel fileChannel = (FileChannel) readableByteChannel;
            MappedByteBuffer map = fileChannel.map(FileChannel.MapMode.READ_ONLY, fileChannel.position(), size);
            fileChannel.position(fileChannel.position() + size);
            return map;
        }
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(CastUtils.l2i(size));
        int limit = allocateDirect.limit();
        int i = 0;
        // Loops because a single read may return fewer bytes than requested. It stops early only
        // at end of stream.
        do {
            r = readableByteChannel.read(allocateDirect);
            if (-1 == r) {
                break;
            }
            i += r;
        } while (i != limit);
        // Hitting the end of the stream before the buffer is full throws EOFException. Otherwise
        // the buffer is rewound so it reads from 0.
        if (r == -1) {
            throw new EOFException("End of file. No more boxes.");
        }
        ((Buffer) allocateDirect).rewind();
        return allocateDirect;
    }
}
