/*
 * Edit button handler that switches the editor from preview back to editing and then updates it.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

public class StickerEditClickListener implements View.OnClickListener {
  public final StickerActivity activity;

  public StickerEditClickListener(final StickerActivity activity) {
    this.activity = activity;
  }

  @Override
    public void onClick(final View view) {
        // Acts on the presenter's owner, not this activity. The cast throws if the owner is not a
        // StickerActivity.
        final StickerPresenters.Presenter presenter = activity.presenter;
        ((StickerActivity) presenter.owner).setActive(true);
        ((StickerActivity) presenter.owner).refresh();
    }
}
