/*
 * Click listener that passes a press on to the sticker activity's presenter as onDoneClicked; the
 * clicked view is ignored.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

public class StickerDoneClickListener implements View.OnClickListener {
    public final StickerActivity activity;

    public StickerDoneClickListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.onDoneClicked();
    }
}
