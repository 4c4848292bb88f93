/*
 * Tile record tied to a sticker entry, plus a process-wide counter that hands out version numbers.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.util.concurrent.atomic.AtomicLong;

/** One tile of a sticker source, standing for its entry. */
public class TileItem {
    public static final AtomicLong lastVersion = new AtomicLong();

    public StickerEntry tileId;

    /** A new version number, larger than every one given before. */
    public static long nextVersion() {
        // incrementAndGet is atomic, so concurrent callers always get distinct values; the first
        // call returns 1.
        return lastVersion.incrementAndGet();
    }
}
