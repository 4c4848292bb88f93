package com.belrorix.filter.gesture.dynamic.messages;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * EXIF data of a JPEG.
 */
public class ExifData {
    public ExifInterface exif;

    public void readFrom(byte[] jpeg) throws IOException {
        exif = new ExifInterface(new ByteArrayInputStream(jpeg));
    }

    /** The EXIF orientation in degrees; 0 when none was read. */
    public int getRotationDegrees() {
        return exif != null ? toDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)) : 0;
    }

    /** An EXIF orientation value as degrees of clockwise rotation. */
    public static int toDegrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
