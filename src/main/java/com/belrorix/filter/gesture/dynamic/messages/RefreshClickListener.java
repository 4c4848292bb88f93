/*
 * Click handler that reads the fragment's host at click time and asks it to refresh, doing nothing
 * while the host is null.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final StickerPickerFragment owner;

    public RefreshClickListener(StickerPickerFragment stickerPickerFragment) {
        this.owner = stickerPickerFragment;
    }

    @Override
    public final void onClick(View view) {
        StickerHost host = this.owner.host;
        if (host != null) {
            host.refresh();
        }
    }
}
