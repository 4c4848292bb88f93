/*
 * Callback that receives a StickerLoadRequest once its result is ready.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public interface ItemCallback {
    void onResultReady(StickerLoadRequest stickerLoadRequest);
}
