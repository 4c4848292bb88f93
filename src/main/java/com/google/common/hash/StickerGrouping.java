/*
 * Subclasses fill their groups from a StickerTree in buildGroups and expose them by index through
 * groupCount, groupName and groupEntries; coverTile returns null unless a subclass overrides it,
 * so a group has no cover by default.
 */
package com.google.common.hash;

import com.belrorix.filter.gesture.dynamic.messages.StickerEntry;
import com.belrorix.filter.gesture.dynamic.messages.StickerNode;
import com.belrorix.filter.gesture.dynamic.messages.StickerTree;

import java.util.ArrayList;

/**
 * The app's grouping of a sticker tree (not a Guava type).
 */
public abstract class StickerGrouping {
    public abstract void buildGroups(StickerTree stickerTree);

    public abstract String groupName(int group);

    public abstract ArrayList<StickerEntry> groupEntries(int group);

    public abstract int groupCount();

    /** No cover tile unless a grouping has one. */
    public StickerNode coverTile(int group) {
        return null;
    }
}
