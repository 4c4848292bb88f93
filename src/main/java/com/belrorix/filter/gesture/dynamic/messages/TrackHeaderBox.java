package com.belrorix.filter.gesture.dynamic.messages;

import java.nio.ByteBuffer;

import mp4.IsoReader;

/**
 * Track header box ("tkhd"). Version 1 stores times and duration in 64 bits, version 0 in 32 bits.
 * Every other field has one layout.
 */
public class TrackHeaderBox extends FullBox {
    public long creationTime;
    public long modificationTime;
    public long trackId;
    public long duration;
    public int layer;
    public int alternateGroup;
    public float volume;
    /**
     * Identity matrix until parseContent replaces it.
     */
    public double[] matrix = new double[]{1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0};

    public double width;
    public double height;

    public TrackHeaderBox() {
        super("tkhd");
    }

    @Override
    public void parseContent(ByteBuffer byteBuffer) {
        // Version must be read first because it selects the width of the following fields.
        parseVersionAndFlags(byteBuffer);
        if (getVersion() == 1) {
            creationTime = IsoReader.readUInt64(byteBuffer);
            modificationTime = IsoReader.readUInt64(byteBuffer);
            trackId = IsoReader.readUInt32(byteBuffer);
            // Reserved 32-bit word, read and discarded so the following fields line up.
            IsoReader.readUInt32(byteBuffer);
            duration = IsoReader.readUInt64(byteBuffer);
        } else {
            creationTime = IsoReader.readUInt32(byteBuffer);
            modificationTime = IsoReader.readUInt32(byteBuffer);
            trackId = IsoReader.readUInt32(byteBuffer);
            IsoReader.readUInt32(byteBuffer);
            duration = IsoReader.readUInt32(byteBuffer);
        }
        // Two reserved words come here, and one reserved 16-bit word follows the volume.
        IsoReader.readUInt32(byteBuffer);
        IsoReader.readUInt32(byteBuffer);
        layer = IsoReader.readUInt16(byteBuffer);
        alternateGroup = IsoReader.readUInt16(byteBuffer);
        volume = IsoReader.readFixedPoint88(byteBuffer);
        IsoReader.readUInt16(byteBuffer);
        matrix = new double[9];
        // Entries 2, 5 and 8 are in 2.30 fixed point, the rest in 16.16.
        matrix[0] = IsoReader.readFixedPoint1616(byteBuffer);
        matrix[1] = IsoReader.readFixedPoint1616(byteBuffer);
        matrix[2] = IsoReader.readFixedPoint0230(byteBuffer);
        matrix[3] = IsoReader.readFixedPoint1616(byteBuffer);
        matrix[4] = IsoReader.readFixedPoint1616(byteBuffer);
        matrix[5] = IsoReader.readFixedPoint0230(byteBuffer);
        matrix[6] = IsoReader.readFixedPoint1616(byteBuffer);
        matrix[7] = IsoReader.readFixedPoint1616(byteBuffer);
        matrix[8] = IsoReader.readFixedPoint0230(byteBuffer);
        width = IsoReader.readFixedPoint1616(byteBuffer);
        height = IsoReader.readFixedPoint1616(byteBuffer);
    }

    @Override
    public void writeContent(ByteBuffer byteBuffer) {
        // Fields go out in the order parseContent reads them, with zeros in the reserved slots.
        // Version 0 keeps only the low 32 bits of the times and duration.
        writeVersionAndFlags(byteBuffer);
        if (getVersion() == 1) {
            byteBuffer.putLong(creationTime);
            byteBuffer.putLong(modificationTime);
            byteBuffer.putInt((int) trackId);
            byteBuffer.putInt((int) 0);
            byteBuffer.putLong(duration);
        } else {
            byteBuffer.putInt((int) creationTime);
            byteBuffer.putInt((int) modificationTime);
            byteBuffer.putInt((int) trackId);
            byteBuffer.putInt((int) 0);
            byteBuffer.putInt((int) duration);
        }
        byteBuffer.putInt((int) 0);
        byteBuffer.putInt((int) 0);
        com.google.android.gms.internal.consent_sdk.j_2.e(byteBuffer, layer);
        com.google.android.gms.internal.consent_sdk.j_2.e(byteBuffer, alternateGroup);
        com.google.android.gms.internal.consent_sdk.j_2.d(byteBuffer, volume);
        com.google.android.gms.internal.consent_sdk.j_2.e(byteBuffer, 0);
        com.google.android.gms.internal.consent_sdk.j_2.c(byteBuffer, matrix[0]);
        com.google.android.gms.internal.consent_sdk.j_2.c(byteBuffer, matrix[1]);
        com.google.android.gms.internal.consent_sdk.j_2.b(byteBuffer, matrix[2]);
        com.google.android.gms.internal.consent_sdk.j_2.c(byteBuffer, matrix[3]);
        com.google.android.gms.internal.consent_sdk.j_2.c(byteBuffer, matrix[4]);
        com.google.android.gms.internal.consent_sdk.j_2.b(byteBuffer, matrix[5]);
        com.google.android.gms.internal.consent_sdk.j_2.c(byteBuffer, matrix[6]);
        com.google.android.gms.internal.consent_sdk.j_2.c(byteBuffer, matrix[7]);
        com.google.android.gms.internal.consent_sdk.j_2.b(byteBuffer, matrix[8]);
        com.google.android.gms.internal.consent_sdk.j_2.c(byteBuffer, width);
        com.google.android.gms.internal.consent_sdk.j_2.c(byteBuffer, height);
    }

    @Override
    public long getSize() {
        // Matches what writeContent puts out: 4 bytes for version and flags, 60 fixed bytes, plus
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
