/*
 * Carries a render request for a layer list. create builds it and posts it to the filter
 * activity's render effect. dispatchReady later hands the request to the listener once both a
 * bitmap and an item are present.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Objects;

import app.AppContext;
import cache.ImageCache;
import com.belrorix.filter.gesture.dynamic.messages.Utils.ImageState;
import graphics.BitmapDecoder;

public class StickerLoadRequest {

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public Bitmap bitmap = null;
    public Rect clipRect = null, srcRect = null, dstRect = null;
    public ItemCallback listener = null;
    public LayerList filterItem = null;
    public float zoom = 1;
    public int mode = 0;

    public static void create(Context context, Bitmap bitmap, LayerList filterItem,
                              int mode, ItemCallback listener) {
        // Only modes 1, 2, 4 and 5 build a request; any other mode returns with nothing posted.
        if (mode != 4
                && mode != 5
                && mode != 2
                && mode != 1) {
            Objects.toString(filterItem);
            Objects.toString(listener);
            return;
        }
        StickerLoadRequest state = new StickerLoadRequest();
        if (mode == 0
                || mode == 3
                || mode == 6) {
            new EffectRenderer(AppContext.get(), "Icon");
            bitmap = BitmapDecoder.decode(filterItem.getSource(), null);
        } else if (mode == 4
                || mode == 5
                || mode == 2
                || mode == 1) {
            bitmap = null;
        } else {
            ImageCache imageCache = ImageState.getInstance().imageCache;
            throw null;
        }
        state.bitmap = bitmap;

        // The request holds a new LayerList built from filterItem rather than the caller's
        // instance.
        LayerList itemCopy = new LayerList(filterItem);
        // Zoom is read from the shared image state when the request is created.
        state.zoom = ImageState.getInstance().zoom;
        if (mode == 4) {
            state.clipRect = null;
            state.srcRect = null;
        }
        state.filterItem = itemCopy;
        state.mode = mode;
        state.listener = listener;
        state.attachToActivity(context);
    }

    public void dispatchReady() {
        // Both a bitmap and an item are needed before the listener is called; a null listener is
        // skipped.
        if(bitmap == null || filterItem == null) return;
        if (listener != null) {
            listener.onResultReady(this);
        }
    }

    public void attachToActivity(Context context) {
        // Nothing is posted unless the context is the filter activity and its render effect is
        // enabled; the request then travels inside a RenderRequest.
        if (context instanceof FilterShowActivity) {
            RenderEffect renderEffect = ((FilterShowActivity) context).renderController.renderEffect;
            if (renderEffect.enabled) {
                RenderEffect.RenderRequest req = new RenderEffect.RenderRequest();
                req.state = this;
                renderEffect.post(req);
            }
        }
    }
}
