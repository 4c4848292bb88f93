/*
 * Holds one filter-strip entry and renders its thumbnail from the bitmap shared through
 * ImageState.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One cell of the filter strip: a representation and its thumbnail.
 */
public class CategoryItem {
    public int type;
    public boolean favorite;
    public boolean fullImage;
    public FilterEffect representation;
    public Bitmap bitmap;

    public CategoryItem(FilterEffect representation, int type) {
        this.representation = representation;
        this.type = type;
    }

    /**
     * Renders the thumbnail: the source image scaled to fill the size, with this item's filter.
     */
    public void renderBitmap(Rect size) {
        Bitmap source = Utils.ImageState.getInstance().getBitmap();
        // Skipped when there is no source, the size is empty, or a bitmap of exactly that size is
        // already cached. Any other size renders the thumbnail again.
        if (source == null || size.isEmpty()
                || (bitmap != null && bitmap.getWidth() == size.width() && bitmap.getHeight() == size.height())) {
            return;
        }
        // Scaled to the exact size without keeping the aspect ratio, then copied into a mutable
        // ARGB_8888 bitmap.
        Bitmap thumb = Bitmap.createScaledBitmap(source, size.width(), size.height(), true).copy(Bitmap.Config.ARGB_8888, true);
        if (representation != null && representation.filterClass != null) {
            LayerList layerList = new LayerList();
            // Renders with a copy of the representation. Without a filterClass, the plain scaled
            // image becomes the thumbnail.
            layerList.add(representation.copy());
            thumb = layerList.renderFilters(thumb, new FilterEnvironment());
        }
        bitmap = thumb;
    }
}
