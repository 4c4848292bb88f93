/*
 * Models the MP4 stco chunk offset box, whose content is the version and flags, an entry count and
 * then one 32-bit offset per chunk. The offsets are read from and written to a ByteBuffer in that
 * order.
 */
package app.media;

import app.permission.dialog.CountedEntryList;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.mp4parser.tools.CastUtils;
import org.mp4parser.tools.IsoTypeReader;

public class ChunkOffsetBox extends CountedEntryList {

    public long[] chunkOffsets = new long[0];

    public ChunkOffsetBox() {
        super("stco");
    }

    @Override
    public long[] entryCounts() {
        return this.chunkOffsets;
    }

    @Override
    public long getContentSize() {
        // Four bytes per offset, plus eight for the version/flags word and the count; for example,
        // 3 offsets give 20 bytes.
        return ((long) (this.chunkOffsets.length * 4)) + 8;
    }

    @Override
    public void _parseDetails(ByteBuffer byteBuffer) {
        parseVersionAndFlags(byteBuffer);
        int entryCount = CastUtils.l2i(IsoTypeReader.readUInt32(byteBuffer));
        // Rejects a count the remaining bytes cannot hold before the array is allocated, so a bad
        // count cannot force a huge allocation.
        if (entryCount > byteBuffer.remaining() / 4) {
            throw new BufferUnderflowException();
        }
        this.chunkOffsets = new long[entryCount];
        for (int i = 0; i < entryCount; i++) {
            this.chunkOffsets[i] = IsoTypeReader.readUInt32(byteBuffer);
        }
    }

    @Override
    public void getContent(ByteBuffer byteBuffer) {
        writeVersionAndFlags(byteBuffer);
        byteBuffer.putInt((int) ((long) this.chunkOffsets.length));
        for (long offset : this.chunkOffsets) {
            // Each offset is written as a 32-bit int, matching the four bytes per entry counted in
            // getContentSize.
            byteBuffer.putInt((int) offset);
        }
    }
}
