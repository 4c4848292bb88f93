/*
 * Decodes a content uri in two passes: a bounds-only pass reads the full size, then a real decode
 * uses a power-of-two sample size chosen from that size. Rotation lookup is delegated to
 * ImageLoader.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import java.io.InputStream;

/** Decodes a photo for the viewer at about the screen's size. */
public class BitmapLoader {

    /**
     * Decodes uri sampled down by powers of two until its larger side is close to targetSize.
     * outBounds receives the full image size. Returns null when the image cannot be read.
     */
    public static Bitmap loadBitmap(Uri uri, Context context, int targetSize, Rect outBounds, boolean mutable) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Bounds-only decoding allocates no pixels. The second pass opens a fresh stream
            // because this one is consumed.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (outBounds != null) {
                outBounds.set(0, 0, bounds.outWidth, bounds.outHeight);
            }
            int sample = 1;
            // Doubles while half the current sampled side still reaches targetSize. A 4000 px side
            // with target 1000 goes to 2, then 4 (1000 >= 1000), and stops because 500 < 1000. A
            // targetSize of 0 or less keeps full size.
            while (targetSize > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= targetSize) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // A mutable bitmap can later have its pixels set or be drawn on.
            options.inMutable = mutable;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            // Any exception, including a missing file, or running out of memory gives null.
            return null;
        }
    }

    /** EXIF rotation in degrees. */
    public static int getRotation(Context context, Uri uri) {
        return ImageLoader.getOrientation(context, uri);
    }
}
