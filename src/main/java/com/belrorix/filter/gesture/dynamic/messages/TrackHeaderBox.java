/*
 * Models the MP4 tkhd track header as a full box. _parseDetails reads version and flags and then
 * the fields in file order, getContent writes them back in the same order, and getContentSize must
 * match that layout for each version. Version 1 uses 64-bit times and duration, while version 0
 * uses 32-bit ones. Reserved words are skipped on read and written as zeros. The matrix holds nine
 * values, where every third one is 2.30 fixed point and the others are 16.16.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.nio.ByteBuffer;

import org.mp4parser.support.AbstractFullBox;
import org.mp4parser.tools.IsoTypeReader;
import org.mp4parser.tools.IsoTypeWriter;

public class TrackHeaderBox extends AbstractFullBox {
    /**
     * Times and duration hold unsigned values in a long; version 0 reads them as 32-bit values.
     */
    public long creationTime;
    public long modificationTime;
    public long trackId;
    public long duration;
    /**
     * Layer and alternate group are unsigned 16-bit values held in int.
     */
    public int layer;
    public int alternateGroup;
    /**
     * Stored as 8.8 fixed point, so 1.0 is full volume and the finest step is 1/256.
     */
    public float volume;
    /**
     * Identity matrix until _parseDetails replaces it.
     */
    public double[] matrix = new double[]{1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0};

    /**
     * Width and height are 16.16 fixed point, which allows a fractional size such as 1920.5.
     */
    public double width;
    public double height;

    public TrackHeaderBox() {
        // Passes the box type tkhd to AbstractFullBox.
        super("tkhd");
    }

    @Override
    public void _parseDetails(ByteBuffer byteBuffer) {
        // The version has to be read first because it decides the field widths that follow.
        parseVersionAndFlags(byteBuffer);
        if (getVersion() == 1) {
            creationTime = IsoTypeReader.readUInt64(byteBuffer);
            modificationTime = IsoTypeReader.readUInt64(byteBuffer);
            trackId = IsoTypeReader.readUInt32(byteBuffer);
            // Skips the reserved 32-bit word between the track id and the duration.
            IsoTypeReader.readUInt32(byteBuffer);
            duration = IsoTypeReader.readUInt64(byteBuffer);
        } else {
            creationTime = IsoTypeReader.readUInt32(byteBuffer);
            modificationTime = IsoTypeReader.readUInt32(byteBuffer);
            trackId = IsoTypeReader.readUInt32(byteBuffer);
            IsoTypeReader.readUInt32(byteBuffer);
            duration = IsoTypeReader.readUInt32(byteBuffer);
        }
        // Skips two reserved 32-bit words.
        IsoTypeReader.readUInt32(byteBuffer);
        IsoTypeReader.readUInt32(byteBuffer);
        layer = IsoTypeReader.readUInt16(byteBuffer);
        alternateGroup = IsoTypeReader.readUInt16(byteBuffer);
        volume = IsoTypeReader.readFixedPoint88(byteBuffer);
        // Skips the reserved 16-bit word after volume.
        IsoTypeReader.readUInt16(byteBuffer);
        matrix = new double[9];
        matrix[0] = IsoTypeReader.readFixedPoint1616(byteBuffer);
        matrix[1] = IsoTypeReader.readFixedPoint1616(byteBuffer);
        matrix[2] = IsoTypeReader.readFixedPoint0230(byteBuffer);
        matrix[3] = IsoTypeReader.readFixedPoint1616(byteBuffer);
        matrix[4] = IsoTypeReader.readFixedPoint1616(byteBuffer);
        matrix[5] = IsoTypeReader.readFixedPoint0230(byteBuffer);
        matrix[6] = IsoTypeReader.readFixedPoint1616(byteBuffer);
        matrix[7] = IsoTypeReader.readFixedPoint1616(byteBuffer);
        matrix[8] = IsoTypeReader.readFixedPoint0230(byteBuffer);
        width = IsoTypeReader.readFixedPoint1616(byteBuffer);
        height = IsoTypeReader.readFixedPoint1616(byteBuffer);
    }

    @Override
    public void getContent(ByteBuffer byteBuffer) {
        // Fields go out in the order _parseDetails reads them, with zeros in the reserved slots.
        // Version 0 keeps only the low 32 bits of the times and duration.
        writeVersionAndFlags(byteBuffer);
        if (getVersion() == 1) {
            byteBuffer.putLong(creationTime);
            byteBuffer.putLong(modificationTime);
            // The cast keeps the low 32 bits, so any id up to 2^32-1 writes the same four bytes it
            // was read from.
            byteBuffer.putInt((int) trackId);
            byteBuffer.putInt(0);
            byteBuffer.putLong(duration);
        } else {
            byteBuffer.putInt((int) creationTime);
            byteBuffer.putInt((int) modificationTime);
            byteBuffer.putInt((int) trackId);
            byteBuffer.putInt(0);
            byteBuffer.putInt((int) duration);
        }
        // Two reserved 32-bit words written as zero.
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);
        IsoTypeWriter.writeUInt16(byteBuffer, layer);
        IsoTypeWriter.writeUInt16(byteBuffer, alternateGroup);
        IsoTypeWriter.writeFixedPoint88(byteBuffer, volume);
        // Reserved 16-bit word written as zero.
        IsoTypeWriter.writeUInt16(byteBuffer, 0);
        // matrix is public and may be replaced, so it needs at least nine entries here or the
        // write throws ArrayIndexOutOfBoundsException.
        IsoTypeWriter.writeFixedPoint1616(byteBuffer, matrix[0]);
        IsoTypeWriter.writeFixedPoint1616(byteBuffer, matrix[1]);
        IsoTypeWriter.writeFixedPoint0230(byteBuffer, matrix[2]);
        IsoTypeWriter.writeFixedPoint1616(byteBuffer, matrix[3]);
        IsoTypeWriter.writeFixedPoint1616(byteBuffer, matrix[4]);
        IsoTypeWriter.writeFixedPoint0230(byteBuffer, matrix[5]);
        IsoTypeWriter.writeFixedPoint1616(byteBuffer, matrix[6]);
        IsoTypeWriter.writeFixedPoint1616(byteBuffer, matrix[7]);
        IsoTypeWriter.writeFixedPoint0230(byteBuffer, matrix[8]);
        IsoTypeWriter.writeFixedPoint1616(byteBuffer, width);
        IsoTypeWriter.writeFixedPoint1616(byteBuffer, height);
    }

    @Override
    public long getContentSize() {
        // Matches what getContent puts out: 4 bytes for version and flags, 60 fixed bytes, plus
        // 32 (v1) or 20 (v0) for times, id, reserved word and duration. That gives 96 for v1 and
        // 84 for v0.
        return 60 + (getVersion() == 1 ? 36 : 24);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrackHeaderBox[");
        sb.append("creationTime");
        sb.append("=");
        sb.append(creationTime);
        sb.append(";");
        sb.append("modificationTime");
        sb.append("=");
        sb.append(modificationTime);
        sb.append(";");
        sb.append("trackId");
        sb.append("=");
        sb.append(trackId);
        sb.append(";");
        sb.append("duration");
        sb.append("=");
        sb.append(duration);
        sb.append(";");
        sb.append("layer");
        sb.append("=");
        sb.append(layer);
        sb.append(";");
        sb.append("alternateGroup");
        sb.append("=");
        sb.append(alternateGroup);
        sb.append(";");
        sb.append("volume");
        sb.append("=");
        sb.append(volume);
        // The loop follows matrix.length, so a replaced array of any length still prints in full.
        for (int i = 0; i < matrix.length; i++) {
            sb.append(";");
            sb.append("matrix");
            sb.append(i);
            sb.append("=");
            sb.append(matrix[i]);
        }
        sb.append(";");
        sb.append("width");
        sb.append("=");
        sb.append(width);
        sb.append(";");
        sb.append("height");
        sb.append("=");
        sb.append(height);
        sb.append("]");
        return sb.toString();
    }
}
