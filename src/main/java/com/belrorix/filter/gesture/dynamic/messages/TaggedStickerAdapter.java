/*
 * Groups stickers for a grouped sticker view. buildGroups walks the sticker tree and fills the
 * groups array that the name, entries and count methods index into, so it must run before them.
 * Each group returns its own items list, not a copy.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;

import java.util.ArrayList;
import java.util.TreeMap;

import sweet.selfie.filters.snap.R;

public class TaggedStickerAdapter extends com.google.common.hash.StickerGrouping {
    public TagGroup[] groups;
    public Context context;
    public String untaggedLabel;

    public TaggedStickerAdapter(Context context) {
        this.untaggedLabel = context.getResources().getString(R.string.untagged);
        this.context = context;
    }

    @Override
    public void buildGroups(StickerTree stickerTree) {
        final TreeMap<String, TagGroup> tag2Group = new TreeMap<>();
        final TagGroup untagged = new TagGroup(untaggedLabel);

        // Each visited sticker's tile id goes into the untagged group; the traversal starts at 0.
        stickerTree.traverse(new StickerTree.StickerVisitor() {
            @Override
            public void visit(int setid, StickerNode sticker) {
                untagged.items.add(sticker.tileId);
            }
        }, 0);

        // With no tag groups and 5 untagged items, the array has length 1 and holds only the
        // untagged group; with no items at all it is empty.
        int tagCount = tag2Group.size();
        int untaggedCount = untagged.items.size();
        // The array has one extra slot when untagged has items; toArray fills the first tagCount
        // slots and untagged takes the last.
        groups = tag2Group.values().toArray(new TagGroup[tagCount + (untaggedCount > 0 ? 1 : 0)]);
        if (untaggedCount > 0)
            groups[tagCount] = untagged;
    }

    @Override public String groupName(int i) {
        return groups[i].name;
    }

    @Override public StickerNode coverTile(int i) {
        TagGroup group = groups[i];
        return null;
    }

    @Override public ArrayList<StickerEntry> groupEntries(int i) {
        TagGroup group = groups[i];
        return group.items;
    }

    @Override public int groupCount() {
        return groups.length;
    }

    public class TagGroup {
        public ArrayList<StickerEntry> items = new ArrayList<>();
        public String name;

        public TagGroup(String name) { this.name = name; }
    }
}
