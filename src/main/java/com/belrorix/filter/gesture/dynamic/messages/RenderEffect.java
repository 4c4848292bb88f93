/*
 * Background render task for sticker previews. createTask renders the request's layer list over
 * the ImageState bitmap and stores the output on the request, then handleResult tells the request
 * it is ready. Mode 2 runs the geometry pass and mode 1 the filter pass. Any other mode is handed
 * to the renderer's own render method.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Objects;

import app.AppContext;

public class RenderEffect extends ShareTask {
    public EffectRenderer renderer = null;
    public boolean enabled = false;

    public static class RenderRequest implements ShareTask.Input {
        public StickerLoadRequest state;
    }

    public static class RenderResult implements ShareTask.Output {
        public StickerLoadRequest state;
    }

    public RenderEffect() {
        // One renderer is created per task object and reused for every request it handles.
        this.renderer = new EffectRenderer(AppContext.get(), "Normal");
    }

    @Override
    public ShareTask.Output createTask(ShareTask.Input input) {
        RenderRequest renderRequest = (RenderRequest) input;
        StickerLoadRequest stickerLoadRequest = renderRequest.state;
        if (stickerLoadRequest.mode == 2) {
            EffectRenderer effectRenderer = this.renderer;
            Objects.requireNonNull(effectRenderer);
            // Modes 1 and 2 prepare and render while holding the EffectRenderer class lock, so
            // they never overlap with other code locking that class. With no active renderer or no
            // source bitmap, the request's bitmap is left unchanged.
            synchronized (EffectRenderer.class) {
                if (EffectRenderer.getActive() != null) {
                    LayerList layerList = stickerLoadRequest.filterItem;
                    effectRenderer.prepare(layerList, false);
                    Bitmap source = Utils.ImageState.getInstance().getBitmap();
                    if (source != null) {
                        Bitmap rendered = layerList.renderGeometry(effectRenderer.request.bitmapHolder.obtainCopy(source, 5), effectRenderer.request);
                        if (rendered.isRecycled()) {
                            Log.v("Unity", "renderGeometry bitmap recycle");
                        }
                        // An aborted request gets no bitmap, and the rendered copy goes back to
                        // the bitmap holder; otherwise the request takes it.
                        if (!effectRenderer.request.isAborted()) {
                            stickerLoadRequest.bitmap = rendered;
                        } else {
                            effectRenderer.request.bitmapHolder.release(rendered);
                        }
                        // The layer list is stored in the layer cache whether or not the render
                        // was aborted.
                        effectRenderer.layerCache.store(layerList);
                    }
                }
            }
        } else {
            if (stickerLoadRequest.mode == 1) {
                EffectRenderer effectRenderer = this.renderer;
                Objects.requireNonNull(effectRenderer);
                synchronized (EffectRenderer.class) {
                    if (EffectRenderer.getActive() != null) {
                        LayerList layerList = stickerLoadRequest.filterItem;
                        effectRenderer.prepare(layerList, false);
                        Bitmap source = Utils.ImageState.getInstance().getBitmap();
                        if (source != null) {
                            // A recycled source is only logged, and rendering still goes ahead.
                            if (source.isRecycled()) {
                                Log.v("Unity", "bitmap recycle");
                            }
                            Bitmap rendered = layerList.renderFilters(effectRenderer.request.bitmapHolder.obtainCopy(source, 4), effectRenderer.request);
                            if (!effectRenderer.request.isAborted()) {
                                stickerLoadRequest.bitmap = rendered;
                            } else {
                                effectRenderer.request.bitmapHolder.release(rendered);
                            }
                            effectRenderer.layerCache.store(layerList);
                        }
                    }
                }
            } else {
                this.renderer.render(stickerLoadRequest);
            }
        }
        // A result wrapping the same request is returned on every path, including when nothing was
        // rendered.
        RenderResult renderResult = new RenderResult();
        renderResult.state = renderRequest.state;
        return renderResult;
    }

    @Override
    public void handleResult(ShareTask.Output output) {
        // dispatchReady runs for any non-null output, so the request is notified even when its
        // bitmap was not set.
        if (output != null) {
            ((RenderResult) output).state.dispatchReady();
        }
    }
}
