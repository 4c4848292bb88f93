package cache;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Bitmaps kept by name for the editor.
 */
public class ImageCache extends HashMap<String, Bitmap> {
}
