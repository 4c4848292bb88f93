/*
 * Checks that the stco box parser reads a version-and-flags word, an entry count and that many
 * 32-bit offsets as unsigned values. It then writes them back byte for byte behind an 8-byte
 * size-and-type header, and throws when the count promises more offsets than the buffer holds.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;

import org.junit.Test;

public class ChunkOffsetBoxTest {
    @Test
    public void offsetsRoundTripAsUnsigned32BitValues() throws Exception {
        // 0xFFFFFFF0 is negative as a Java int, so the expected 0xFFFFFFF0L shows offsets are
        // widened without sign extension.
        byte[] content = ByteBuffer.allocate(20).putInt(0).putInt(3)
                .putInt(0x30).putInt(0x1000).putInt(0xFFFFFFF0).array();
        ChunkOffsetBox box = new ChunkOffsetBox();
        box._parseDetails(ByteBuffer.wrap(content));

        assertArrayEquals(new long[]{0x30, 0x1000, 0xFFFFFFF0L}, box.chunkOffsets);
        assertEquals("ChunkOffsetBox[entryCount=3]", box.toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box.getBox(Channels.newChannel(out));
        byte[] bytes = out.toByteArray();
        // 28 is the 8-byte header (size plus "stco") plus the 20 content bytes copied back
        // unchanged.
        assertEquals(28, box.getSize());
        assertEquals(28, bytes.length);
        assertArrayEquals(ByteBuffer.allocate(8).putInt(28).put("stco".getBytes("US-ASCII")).array(),
                java.util.Arrays.copyOf(bytes, 8));
        assertArrayEquals(content, java.util.Arrays.copyOfRange(bytes, 8, 28));
    }

    @Test
    public void aCountLargerThanTheDataIsRejected() {
        // The count says 2 but only one offset follows, so reading the second runs past the 12
        // bytes.
        byte[] content = ByteBuffer.allocate(12).putInt(0).putInt(2).putInt(0x30).array();
        try {
            new ChunkOffsetBox()._parseDetails(ByteBuffer.wrap(content));
            fail();
        } catch (BufferUnderflowException expected) {
        }
    }
}
