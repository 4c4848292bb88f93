/*
 * Opens the blur option on click: hides the other option panels, shows the blur row, and sets the
 * blur seek bar from the sticker view's current blur.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;
import android.widget.SeekBar;

public class BlurOptionClickListener implements View.OnClickListener {
    public final StickerActivity activity;

    public BlurOptionClickListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity is taken from the presenter's view and cast, not from this listener's own
        // field.
        StickerActivity activity = (StickerActivity) this.activity.presenter.view;
        activity.hideOptionPanels();
        activity.llOptionBlur.setVisibility(View.VISIBLE);
        SeekBar seekBar = activity.sbBlur;
        int blurValue = activity.stickerView.getBlurSticker();
        int progress;
        if (blurValue >= 25.0f) {
            progress = 100;
        } else if (blurValue > 0) {
            // Blur from 0 to 25 maps linearly onto 0 to 100, so 10 gives 40; 25 or more gives 100
            // and zero or less gives 0.
            progress = blurValue * 4;
        } else {
            progress = 0;
        }
        seekBar.setProgress(progress);
    }
}
