/*
 * Routes a mask tap to the adapter's listener, using a position that is fixed when this listener
 * is made.
 */
package com.applovin.impl;

import app.bitmap.BitmapSource;
import com.belrorix.filter.gesture.dynamic.messages.StickerMenuAdapter;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

/** A tap on a mask of the camera's mask list: the list's listener selects the item at position. */
public final class StickerMenuClickListener implements ImageMenuView.OnMenuClickedListener {
    public final StickerMenuAdapter adapter;
    public final int position;

    public StickerMenuClickListener(StickerMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClicked(ImageMenuView view, BitmapSource item) {
        // The item comes from the adapter's array at the stored position, not from the clicked
        // item argument, so the array must still hold that index.
        adapter.listener.selectItem(view, adapter.items[position], true, position);
    }
}
