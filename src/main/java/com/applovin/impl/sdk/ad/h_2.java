package com.applovin.impl.sdk.ad;

import com.belrorix.filter.gesture.dynamic.messages.StickerPickerFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/** Tab clicks of the sticker picker; the tab layout itself moves the pager to the tab. */
public final class h_2 implements SmartTabLayout.OnTabClickListener {
    public h_2(StickerPickerFragment fragment) {
    }

    @Override
    public void onTabClicked(int position) {
    }
}
