/*
 * Reads EXIF orientation, decodes a sampled and rotated bitmap, and launches the system picker.
 * decodeBitmap relies on BitmapLoader's power-of-two sampling, which can leave the longest side
 * just under twice maxSide. It then scales and rotates the image in a single matrix pass.
 */
package imaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.belrorix.filter.gesture.dynamic.messages.ExifData;

import java.io.InputStream;

/**
 * Image helpers shared by the save screen, the home screen's picker and the photo viewer: EXIF
 * rotation, sampled decoding and the system image picker.
 */
public class ImageLoader {

    /** EXIF rotation of the image in degrees (0, 90, 180 or 270); 0 when it cannot be read. */
    public static int getOrientation(Context context, Uri uri) {
        if (uri == null) {
            return 0;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A provider can return a null stream, which is treated as no rotation.
            if (in == null) {
                return 0;
            }
            // A missing tag reads as ORIENTATION_NORMAL before the conversion to degrees.
            return ExifData.toDegrees(new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Decodes the image so that its longest side is at most maxSide, rotated by orientation
     * degrees. Returns null when the image cannot be decoded.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int orientation, int maxSide) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = BitmapLoader.loadBitmap(uri, context, maxSide, null, false);
        if (bitmap == null) {
            return null;
        }
        try {
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // A sampled 1500 px side with maxSide 1000 gives a scale of 0.667; a bitmap already
            // within bounds keeps 1.
            float scale = longest > maxSide ? (float) maxSide / longest : 1f;
            // An image that needs neither scaling nor rotation is returned as decoded, without a
            // copy.
            if (scale == 1f && orientation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // The scale is applied before the rotation. createBitmap sizes the output to the
            // transformed bounds and filters while scaling.
            matrix.postRotate(orientation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception | OutOfMemoryError e) {
            // A failure here, including running out of memory, gives null.
            return null;
        }
    }

    /** Opens the system image picker; the picked image comes back to onActivityResult(requestCode). */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the external images collection, limited to image types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
