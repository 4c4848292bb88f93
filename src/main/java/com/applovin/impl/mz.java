package com.applovin.impl;

import app.bitmap.BitmapSource;
import com.belrorix.filter.gesture.dynamic.messages.StickerAdapter2;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

/** A tap on a mask of the camera's mask list: the list's listener selects the item at position. */
public final class mz implements ImageMenuView.OnMenuClickedListener {
    public final StickerAdapter2 adapter;
    public final int position;

    public mz(StickerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClicked(ImageMenuView view, BitmapSource item) {
        adapter.listener.selectItem(view, adapter.items[position], true, position);
    }
}
