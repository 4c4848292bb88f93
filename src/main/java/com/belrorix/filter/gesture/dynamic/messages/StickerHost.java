/*
 * Lets the sticker picker ask its host to rebuild its visible state.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** The activity hosting the sticker picker; the shop row asks it to refresh. */
public interface StickerHost {
    void refresh();
}
