/*
 * Background share task that renders the current image at full quality for a sticker load request.
 * Holding the EffectRenderer class lock, it prepares the request's layers, gets a bitmap from the
 * holder, applies geometry and then filters, and puts the result on the request unless the render
 * was aborted. handleResult then calls dispatchReady on that request; input and output both wrap
 * the same StickerLoadRequest.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;

import app.AppContext;
import com.belrorix.filter.gesture.dynamic.messages.Utils.ImageState;

public class HighResFilter extends ShareTask {
    public EffectRenderer renderer = null;
    public boolean enabled = false;
    public static class HighResRequest implements ShareTask.Input {
        public StickerLoadRequest request;
    }
    public static class HighResResult implements ShareTask.Output {
        public StickerLoadRequest request;
    }

    public HighResFilter() {
        renderer = new EffectRenderer(AppContext.get(), "Highres");
    }

    @Override
    public boolean isDelayed() {
        return true;
    }

    @Override
    public ShareTask.Output createTask(ShareTask.Input input) {
        StickerLoadRequest request = ((HighResRequest) input).request;
        // Renders run under the class lock, one at a time with any other code that locks
        // EffectRenderer.class. Without an active renderer nothing is drawn, but a result is still
        // returned with request.bitmap left as it was.
        synchronized (EffectRenderer.class) {
            if (EffectRenderer.getActive() != null) {
                LayerList layers = request.filterItem;
                renderer.prepare(layers, false);
                Bitmap bitmap = ImageState.getInstance().getBitmap();
                // With no current bitmap the layers are still prepared, but nothing is rendered or
                // cached.
                if (bitmap != null) {
                    bitmap = renderer.request.bitmapHolder.obtainCopy(bitmap, 6);

                    Bitmap inputBitmap = layers.renderGeometry(bitmap, renderer.request);
                    FilterEnvironment parameters = renderer.request;
                    // Quality is set only after the geometry pass, so it affects the filter pass
                    // here.
                    parameters.quality = 1;
                    Bitmap outputBitmap = layers.renderFilters(inputBitmap, parameters);
                    // An aborted render gives its bitmap back to the holder and leaves
                    // request.bitmap as it was.
                    if (!renderer.request.isAborted()) {
                        request.bitmap = outputBitmap;
                    } else {
                        renderer.request.bitmapHolder.release(outputBitmap);
                    }

                    // Layers are cached whether or not the render was aborted.
                    renderer.layerCache.store(layers);
                }
            }
        }
        HighResResult result = new HighResResult();
        result.request = request;
        return result;
    }

    @Override
    public void handleResult(ShareTask.Output output) {
        // A null output skips dispatch.
        if (output != null) {
            ((HighResResult) output).request.dispatchReady();
        }
    }

}
