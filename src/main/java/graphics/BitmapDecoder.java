/*
 * Opens an image uri through the app-wide content resolver and decodes it with the caller's
 * options. A null uri or a failed open gives null.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import app.AppContext;

/**
 * Decodes the picture an image uri points at.
 */
public class BitmapDecoder {
    public static Bitmap decode(Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the stream. IO and permission failures become null, and
        // decodeStream itself returns null for undecodable data.
        try (InputStream in = AppContext.get().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
