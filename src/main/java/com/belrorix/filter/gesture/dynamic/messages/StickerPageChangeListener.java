/*
 * ViewPager page listener tied to a StickerPickerFragment. All three callbacks are empty, so
 * registering it changes nothing.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import androidx.viewpager.widget.ViewPager;

/** Page changes of the sticker picker; nothing acts on them. */
public class StickerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final StickerPickerFragment fragment;

    public StickerPageChangeListener(StickerPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
