/*
 * Holds a StickerActivity for a click handler whose click performs no action beyond checking the
 * reference, throwing NullPointerException only when the activity is null.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

import java.util.Objects;

public class StickerClickListener implements View.OnClickListener {
    public final StickerActivity activity;

    public StickerClickListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    @Override
    public void onClick(View view) {
        // only verifies that the activity is set
        int i = StickerActivity.DEFAULT_MODE;
        Objects.requireNonNull(this.activity);
    }
}
