package com.google.common.hash;

import com.belrorix.filter.gesture.dynamic.messages.StickerEntry2;
import com.belrorix.filter.gesture.dynamic.messages.StickerNode;
import com.belrorix.filter.gesture.dynamic.messages.StickerTree;

import java.util.ArrayList;

/**
 * The app's grouping of a sticker tree (not a Guava type): p builds the groups, l counts them,
 * j names one, h lists its entries and i gives its cover tile.
 */
public abstract class c_2 {
    public abstract void p(StickerTree stickerTree);

    public abstract String j(int group);

    public abstract ArrayList<StickerEntry2> h(int group);

    public abstract int l();

    /** No cover tile unless a grouping has one. */
    public StickerNode i(int group) {
        return null;
    }
}
