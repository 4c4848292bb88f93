/*
 * Click listener that calls the sticker activity's onBackPressed on every click, so the view acts
 * as a back button.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

public class BackButtonListener implements View.OnClickListener {
    public final StickerActivity activity;

    public BackButtonListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
