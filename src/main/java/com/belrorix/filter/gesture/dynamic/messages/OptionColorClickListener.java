/*
 * Click handler that shows the sticker activity's color options panel; it only sets the panel
 * visible and never hides it.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

public class OptionColorClickListener implements View.OnClickListener {
    public final StickerActivity activity;

    public OptionColorClickListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.llOptionColor.setVisibility(View.VISIBLE);
    }
}
