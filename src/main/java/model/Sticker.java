/*
 * Holds what the picker needs to show and load one sticker, whether from a drawable, an asset or a
 * file. getBitmap builds a StickerCatalog.StickerData from these fields, loads the bitmap through
 * it and caches the result.
 */
package model;

import android.content.Context;
import android.graphics.Bitmap;

import app.sticker.StickerCatalog;

/**
 * One cell of the sticker picker. type: 2 = drawable resource, 1 = asset file, 3 = catalog
 * sticker; fileStatus: 0 = local, 1 = remote (not downloaded), 2 = downloaded file.
 */
public class Sticker {
    public int type;
    public int fileStatus;
    /**
     * -1 marks the drawable id and the resource id as unset.
     */
    public int drawableId = -1;
    public int resId = -1;
    public String assetPath;
    public String filePath;
    public String thumbPath;
    public String fileName;
    public String site;
    public boolean fromAssets;
    public float leftEyeX;
    public float rightEyeX;
    public float eyeY;
    /**
     * The grid defaults to one cell by one by one, with no index chosen (-1).
     */
    public int gridCols = 1;
    public int gridRows = 1;
    public int gridDepth = 1;
    public int gridIndex = -1;
    public int sourceType;
    public Bitmap bitmap;

    public Sticker(int drawableId) {
        this.drawableId = drawableId;
        this.type = 2;
    }

    public Sticker(int drawableId, String assetPath) {
        this.drawableId = drawableId;
        this.assetPath = assetPath;
        this.type = 1;
    }

    /**
     * Leaves type at 0, so a file sticker carries none of the three type codes until one is set.
     */
    public Sticker(String filePath, String thumbPath, String site) {
        this.filePath = filePath;
        this.thumbPath = thumbPath;
        this.site = site;
    }

    /** Decodes a catalog sticker as its StickerData would, once. */
    public Bitmap getBitmap(Context context) {
        // Loads again when nothing is cached or the cached bitmap was recycled; a null result is
        // retried on the next call.
        if (bitmap == null || bitmap.isRecycled()) {
            // Passes the eye positions and grid shape so StickerData loads this sticker as it
            // would a catalog entry.
            StickerCatalog.StickerData data = new StickerCatalog.StickerData(-1, gridIndex, resId,
                    leftEyeX, rightEyeX, eyeY, gridCols, gridRows, gridDepth);
            data.drawableId = drawableId;
            data.filePath = filePath;
            data.fileName = fileName;
            data.thumbPath = thumbPath;
            data.sourceType = sourceType;
            data.fromAssets = fromAssets;
            bitmap = data.loadBitmap(context);
        }
        return bitmap;
    }
}
