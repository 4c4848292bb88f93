/*
 * On click, hands the target's data to the shared ShareHelper instance to share.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final ShareTarget target;

    public ShareClickListener(final ShareTarget target) {
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        ShareHelper.instance.share(target.data);
    }
}
