/*
 * Abstract source of sticker tiles that subclasses fill. It keeps a version number and a weak set
 * of change listeners. notifyChanged tells each listener, and traverse walks the tiles from a
 * start index by asking getTiles for the rest of the range.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A source of sticker tiles. Listeners are held weakly and told when the source changes; version
 * is the value applyPendingChanges last returned.
 */
public abstract class StickerTree {
    public long version;
    /**
     * Weak keys let listeners be garbage collected without unregistering. Only the keys are used.
     */
    public final Map<SourceEvents.Changeable, Object> listeners = new WeakHashMap<>();

    public interface StickerVisitor {
        void visit(int index, StickerNode node);
    }

    public StickerTree(StickerEntry entry, long version) {
        this.version = version;
    }

    /** Applies queued changes and returns the current version. */
    public abstract long applyPendingChanges();

    public abstract ArrayList<StickerNode> getTiles(int start, int count);

    public abstract int getCount();

    public abstract String getTitle();

    public abstract boolean isLoaded();

    public void notifyChanged() {
        // Iterates over a copy of the keys, so a listener can add or drop listeners during its
        // callback without a ConcurrentModificationException.
        for (SourceEvents.Changeable listener : new ArrayList<>(listeners.keySet())) {
            listener.onSourceChanged();
        }
    }

    /** Visits every tile from start on with its index. */
    public void traverse(StickerVisitor visitor, int start) {
        // Asks for count minus start tiles: with 10 tiles and start 4 it requests 6 and visits
        // indexes 4 to 9. If fewer come back, only those are visited.
        ArrayList<StickerNode> tiles = getTiles(start, getCount() - start);
        for (int i = 0; i < tiles.size(); i++) {
            visitor.visit(start + i, tiles.get(i));
        }
    }
}
