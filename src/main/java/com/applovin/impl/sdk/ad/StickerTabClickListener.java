/*
 * Accepts tab clicks and ignores them; the constructor likewise ignores the fragment it is given.
 */
package com.applovin.impl.sdk.ad;

import com.belrorix.filter.gesture.dynamic.messages.StickerPickerFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/** Tab clicks of the sticker picker; the tab layout itself moves the pager to the tab. */
public final class StickerTabClickListener implements SmartTabLayout.OnTabClickListener {
    public StickerTabClickListener(StickerPickerFragment fragment) {
    }

    @Override
    public void onTabClicked(int position) {
    }
}
