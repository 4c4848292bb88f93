package com.belrorix.filter.gesture.dynamic.messages;

/** Identity of one sticker entry; entries are compared by reference. */
public class StickerEntry {
}
