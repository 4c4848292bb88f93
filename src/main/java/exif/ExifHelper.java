package exif;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.belrorix.filter.gesture.dynamic.messages.ExifData;

import java.io.IOException;
import java.io.InputStream;

public class ExifHelper {
    /** The EXIF rotation of the picture in degrees; 0 when it can't be read. */
    public static int getOrientation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            return ExifData.toDegrees(new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException | RuntimeException e) {
            Log.w("ExifHelper", "can't read EXIF of " + uri, e);
            return 0;
        }
    }
}
