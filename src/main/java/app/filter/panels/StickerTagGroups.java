/*
 * Groups sticker entries from a StickerTree into titled lists, which groupEntries, groupName and
 * groupCount then serve by position. buildGroups visits every node from level 0 and collects each
 * node's entry. Titles come from the sorted keys of the tag map first, then a final untagged group
 * appears only when it is non-empty.
 */
package app.filter.panels;

import android.content.Context;

import com.google.common.hash.StickerGrouping;
import com.belrorix.filter.gesture.dynamic.messages.StickerEntry;
import com.belrorix.filter.gesture.dynamic.messages.StickerNode;
import com.belrorix.filter.gesture.dynamic.messages.StickerTree;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import sweet.selfie.filters.snap.R;

/**
 * groupEntries, groupName and groupCount index stickerGroups and groupTitles in parallel, so both
 * must be filled by buildGroups before use.
 */
public class StickerTagGroups extends StickerGrouping {
    /**
     * Read from resources once in the constructor, so it uses the localized text for the given
     * context.
     */
    public String untaggedTitle;
    public ArrayList<java.util.ArrayList<StickerEntry>> stickerGroups;
    public String[] groupTitles;

    public StickerTagGroups(Context context) {
        untaggedTitle = context.getResources().getString(R.string.untagged);
    }

    @Override
    public ArrayList<StickerEntry> groupEntries(int position) {
        // Null until buildGroups has run.
        return stickerGroups.get(position);
    }

    @Override
    public String groupName(int position) {
        // Position must be below groupTitles.length, which buildGroups sizes to match
        // stickerGroups.
        return groupTitles[position];
    }

    @Override
    public int groupCount() {
        // Throws NullPointerException before buildGroups has run.
        return stickerGroups.size();
    }

    @Override
    public void buildGroups(StickerTree stickerTree) {
        final TreeMap<String, ArrayList<StickerEntry>> tagStickers = new TreeMap<>();
        final ArrayList<StickerEntry> untaggedStickers = new ArrayList<>();
        StickerTree.StickerVisitor visitor = new StickerTree.StickerVisitor() {
            @Override
            public void visit(int level, StickerNode stickerNode) {
                StickerEntry sticker = stickerNode.tileId;
                untaggedStickers.add(sticker);
            }
        };
        // Every visited node's entry goes into untaggedStickers, in traversal order.
        stickerTree.traverse(visitor, 0);
        int n = tagStickers.size();
        stickerGroups = new ArrayList<>();
        // One slot per tag plus one when untagged entries exist: 2 tags and 5 untagged give 3
        // titles, while 2 tags and none untagged give 2.
        groupTitles = new String[n + (untaggedStickers.size() > 0 ? 1 : 0)];
        int i = 0;
        for (Map.Entry<String, ArrayList<StickerEntry>> entry : tagStickers.entrySet()) {
            groupTitles[i] = entry.getKey();
            stickerGroups.add(entry.getValue());
            i++;
        }
        // The untagged group always comes last, at index i, right after the tag groups.
        if (untaggedStickers.size() > 0) {
            groupTitles[i] = untaggedTitle;
            stickerGroups.add(untaggedStickers);
        }
    }
}
