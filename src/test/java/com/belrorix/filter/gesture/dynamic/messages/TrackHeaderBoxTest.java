/*
 * Round-trip tests for the track header box. Each test builds the box's content bytes by hand,
 * parses them with _parseDetails and checks the decoded fields. It then writes the box back
 * through getBox and requires the same content bytes, and an equal toString after a second parse.
 * putTail writes the fields that both versions share after the duration, and written() checks and
 * strips the 8-byte size-and-type header.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;

import org.junit.Test;

public class TrackHeaderBoxTest {
    /** The tail shared by both versions: reserved, layer -1, group 2, volume 1.0, a 90-degree matrix, 320x240. */
    private static void putTail(ByteBuffer b) {
        // Eight reserved bytes follow the duration.
        b.putInt(0).putInt(0);
        // Layer 0xFFFF is -1 as a signed short, but the test expects it read back as the unsigned
        // 0xFFFF; alternate group 2 follows.
        b.putShort((short) 0xFFFF).putShort((short) 2);
        // Volume in 8.8 fixed point, where 0x0100 is 1.0, then two reserved bytes.
        b.putShort((short) 0x0100).putShort((short) 0);
        // Nine 32-bit matrix entries. In 16.16 fixed point, 0x00010000 is 1.0, 0xFFFF0000 is -1.0
        // and 0x00F00000 is 240.0. The last entry uses 2.30 format, so 0x40000000 is 1.0.
        int[] matrix = {0, 0x00010000, 0, 0xFFFF0000, 0, 0, 0x00F00000, 0, 0x40000000};
        for (int m : matrix) b.putInt(m);
        // Width and height in 16.16 fixed point: 320 << 16 reads back as 320.0.
        b.putInt(320 << 16).putInt(240 << 16);
    }

    /** Writes the box through the library (header + content) and checks the size it claims. */
    private static byte[] written(TrackHeaderBox box) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box.getBox(Channels.newChannel(out));
        byte[] bytes = out.toByteArray();
        // getSize must match the bytes actually written, header included.
        assertEquals(bytes.length, box.getSize());
        ByteBuffer header = ByteBuffer.wrap(bytes, 0, 8);
        // The header's 32-bit size field counts the whole box, header included.
        assertEquals(bytes.length, header.getInt());
        assertEquals("tkhd", new String(bytes, 4, 4, "US-ASCII"));
        byte[] content = new byte[bytes.length - 8];
        System.arraycopy(bytes, 8, content, 0, content.length);
        return content;
    }

    private static TrackHeaderBox parse(byte[] content) {
        TrackHeaderBox box = new TrackHeaderBox();
        box._parseDetails(ByteBuffer.wrap(content));
        return box;
    }

    @Test
    public void version1RoundTripKeepsEveryByte() throws Exception {
        // Version 1 content is 96 bytes: 4 for version and flags, then 8 + 8 + 4 + 4 + 8 for the
        // two times, track id, reserved and duration, then 60 from putTail.
        ByteBuffer b = ByteBuffer.allocate(96);
        // Version 1, with flags 7 in the next three bytes.
        b.put((byte) 1).put((byte) 0).putShort((short) 7);
        // Times and duration above 32 bits, so a 32-bit read would lose their high part.
        b.putLong(0x1_0000_0001L).putLong(0x2_0000_0002L).putInt(5).putInt(0).putLong(0x7_0000_0000L);
        putTail(b);
        byte[] content = b.array();

        TrackHeaderBox box = parse(content);
        assertEquals(1, box.getVersion());
        assertEquals(0x1_0000_0001L, box.creationTime);
        assertEquals(5, box.trackId);
        assertEquals(0x7_0000_0000L, box.duration);
        assertEquals(0xFFFF, box.layer);
        assertEquals(1.0f, box.volume, 0);
        assertEquals(-1.0, box.matrix[3], 0);
        assertEquals(240.0, box.matrix[6], 0);
        assertEquals(1.0, box.matrix[8], 0);
        assertEquals(320.0, box.width, 0);
        assertEquals(240.0, box.height, 0);

        byte[] again = written(box);
        assertArrayEquals(content, again);
        assertEquals(box.toString(), parse(again).toString());
    }

    @Test
    public void version0RoundTripKeepsUnsignedTimes() throws Exception {
        // Version 0 content is 84 bytes: 4 for version and flags, five 32-bit fields, then 60 from
        // putTail.
        ByteBuffer b = ByteBuffer.allocate(84);
        b.putInt(0x00000003);
        // Values with the top bit set must come back as unsigned longs: 0x80000000 as 2147483648,
        // not as a negative number.
        b.putInt(0xFFFFFFF0).putInt(0x80000000).putInt(2).putInt(0).putInt(0xFFFFFFFF);
        putTail(b);
        byte[] content = b.array();

        TrackHeaderBox box = parse(content);
        assertEquals(0, box.getVersion());
        assertEquals(3, box.getFlags());
        assertEquals(0xFFFFFFF0L, box.creationTime);
        assertEquals(0x80000000L, box.modificationTime);
        assertEquals(0xFFFFFFFFL, box.duration);

        byte[] again = written(box);
        assertArrayEquals(content, again);
        assertEquals(box.toString(), parse(again).toString());
    }
}
