package com.belrorix.filter.gesture.dynamic.messages;

/** A tile of a sticker tree. */
public class StickerNode extends TileItem {
}
