/*
 * Preview button handler that puts the sticker view into preview mode, redraws it and hides the
 * editing controls.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

import stickers.StickerView;

public class StickerPreviewClickListener implements View.OnClickListener {
    public final StickerActivity activity;

    public StickerPreviewClickListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickerActivity stickerActivity = activity;
        StickerView stickerView = stickerActivity.stickerView;
        // Unlike the edit button, this sets previewMode directly instead of going through
        // setActive.
        stickerView.previewMode = true;
        stickerView.invalidate();
        stickerActivity.refreshState();
        stickerActivity.refreshState();
    }
}
