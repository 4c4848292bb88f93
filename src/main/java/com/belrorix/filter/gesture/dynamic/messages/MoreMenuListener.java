/*
 * Toggle for the more button. Hiding goes through PhotoUi.hideMoreMenu, while showing only sets
 * the menu visible.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;

/**
 * The more button: shows or hides the more menu.
 */
public class MoreMenuListener implements View.OnClickListener {
    public final PhotoUi photoUi;

    public MoreMenuListener(PhotoUi photoUi) {
        this.photoUi = photoUi;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE and GONE both count as hidden, so either state is shown by a tap.
        if (photoUi.moreMenu.getVisibility() == View.VISIBLE) {
            photoUi.hideMoreMenu();
        } else {
            photoUi.moreMenu.setVisibility(View.VISIBLE);
        }
    }
}
