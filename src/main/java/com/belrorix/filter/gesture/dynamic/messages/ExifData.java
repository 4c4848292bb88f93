/*
 * Holds the EXIF block read from a JPEG, given either as bytes or as a path. Each readFrom
 * replaces whatever was held before. writeTo and getRotationDegrees use the block read last, and
 * they act as if there were no tags when nothing has been read.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * EXIF data of a JPEG.
 */
public class ExifData {
    public ExifInterface exif;

    public void readFrom(byte[] jpeg) throws IOException {
        exif = new ExifInterface(new ByteArrayInputStream(jpeg));
    }

    public void readFrom(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    /** Writes the image as JPEG to path, carrying over the date, camera and place tags read before. */
    public void writeTo(Bitmap image, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (exif == null) {
            // With no earlier data the picture is still written, only without copied tags.
            return;
        }
        ExifInterface target = new ExifInterface(path);
        // Orientation is not among the copied tags, so the new file carries no rotation from the
        // source.
        for (String tag : new String[] {ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
                ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
                ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF}) {
            String value = exif.getAttribute(tag);
            if (value != null) {
                target.setAttribute(tag, value);
            }
        }
        // setAttribute only changes the tags held in memory; the file on disk is rewritten only
        // when saveAttributes runs.
        target.saveAttributes();
    }

    /** The EXIF orientation in degrees; 0 when none was read. */
    public int getRotationDegrees() {
        // A file with no orientation tag reads as ORIENTATION_NORMAL and so gives 0.
        return exif != null ? toDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)) : 0;
    }

    /** An EXIF orientation value as degrees of clockwise rotation. */
    public static int toDegrees(int orientation) {
        // Mirrored and transposed orientations fall through to the default and give 0.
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
