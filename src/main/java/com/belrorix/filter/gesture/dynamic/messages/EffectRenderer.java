/*
 * Turns a LayerList into a finished bitmap, working on a copy of the shared image state's source.
 * render prepares the shared FilterEnvironment, runs the geometry pass and then the filter pass,
 * and records the list in layerCache; reset clears that record and the stop flag.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Renders layer lists on the image state's source bitmap. The editor screen sets the active
 * renderer; with none active nothing renders.
 */
public class EffectRenderer {
    public static EffectRenderer active;

    public FilterEnvironment request = new FilterEnvironment();
    public LayerCache layerCache = new LayerCache();

    public EffectRenderer(Context context, String name) {
    }

    public static EffectRenderer getActive() {
        return active;
    }

    public void prepare(LayerList layerList, boolean aborted) {
        // render always passes false here, so a stop flag left over from an earlier request is
        // cleared, and quality is set back to 0 every time.
        request.aborted = aborted;
        request.quality = 0;
    }

    /**
     * Forgets the last list rendered and clears the stop flag.
     */
    public void reset() {
        request.aborted = false;
        layerCache.last = null;
    }

    /**
     * Renders geometry and filters of the request's list into its bitmap.
     */
    public void render(StickerLoadRequest stickerLoadRequest) {
        Bitmap source = Utils.ImageState.getInstance().getBitmap();
        // With no source picture or no layer list, the request's bitmap is left as it was and
        // nothing is cached.
        if (source == null || stickerLoadRequest.filterItem == null) {
            return;
        }
        LayerList layerList = stickerLoadRequest.filterItem;
        prepare(layerList, false);
        // The renders work on a copy, so the shared source bitmap stays unchanged for later
        // renders.
        Bitmap bitmap = layerList.renderGeometry(request.bitmapHolder.obtainCopy(source, 5), request);
        stickerLoadRequest.bitmap = layerList.renderFilters(bitmap, request);
        // Only a render that got through both passes is recorded.
        layerCache.store(layerList);
    }

    /**
     * Keeps the last list rendered.
     */
    public static class LayerCache {
        public LayerList last;

        public void store(LayerList layerList) {
            last = layerList;
        }
    }
}
