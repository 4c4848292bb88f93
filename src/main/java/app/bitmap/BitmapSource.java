/*
 * Serves as a base menu entry whose getPreview and loadBitmap both return null, so callers must
 * handle a missing name and a missing bitmap.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A menu item with an id and an icon drawable, able to load its bitmap.
 */
public class BitmapSource {
    public int id;
    public int drawableId;
    /** What kind of entry this is (for logos: 0 = the "no logo" entry). */
    public int kind;

    /**
     * Leaves id, drawableId and kind at zero.
     */
    public BitmapSource() {
    }

    public BitmapSource(int id, int drawableId) {
        this.id = id;
        this.drawableId = drawableId;
    }

    /** The display name; the base has none. */
    public String getPreview(Context context) {
        return null;
    }

    /** The base has no bitmap of its own. */
    public Bitmap loadBitmap(Context context) {
        return null;
    }
}
