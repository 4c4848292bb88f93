package app.filter.panels;

import android.content.Context;

import com.google.common.hash.c_2;
import com.belrorix.filter.gesture.dynamic.messages.StickerEntry2;
import com.belrorix.filter.gesture.dynamic.messages.StickerNode;
import com.belrorix.filter.gesture.dynamic.messages.StickerTree;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import sweet.selfie.filters.snap.R;

/**
 * h, j and l index stickerGroups and groupTitles in parallel, so both must be filled by p before
 * use.
 */
public class StickerTagGroups extends c_2 {
    public String untaggedTitle;
    public ArrayList<java.util.ArrayList<StickerEntry2>> stickerGroups;
    public String[] groupTitles;

    public StickerTagGroups(Context context) {
        untaggedTitle = context.getResources().getString(R.string.untagged);
    }

    @Override
    public ArrayList<StickerEntry2> h(int position) {
        // Null until p has run.
        return stickerGroups.get(position);
    }

    @Override
    public String j(int position) {
        return groupTitles[position];
    }

    @Override
    public int l() {
        return stickerGroups.size();
    }

    /**
     * Every visited entry goes to the untagged group, so tagStickers stays empty. The result is at
     * most one group, titled untaggedTitle.
     */
    @Override
    public void p(StickerTree stickerTree) {
        final TreeMap<String, ArrayList<StickerEntry2>> tagStickers = new TreeMap<>();
        final ArrayList<StickerEntry2> untaggedStickers = new ArrayList<>();
        StickerTree.StickerVisitor visitor = new StickerTree.StickerVisitor() {
            @Override
            public void visit(int level, StickerNode stickerNode) {
                StickerEntry2 sticker = stickerNode.tileId;
                untaggedStickers.add(sticker);
            }
        };
        stickerTree.traverse(visitor, 0);
        int n = tagStickers.size();
        stickerGroups = new ArrayList<>();
        // One title per tag, plus one for untagged entries only if there are any: e.g. 0 tags and
        // 3 untagged gives length 1.
        groupTitles = new String[n + (untaggedStickers.size() > 0 ? 1 : 0)];
        int i = 0;
        // TreeMap iterates tags in sorted title order; the untagged group, when present, is always
        // last.
        for (Map.Entry<String, ArrayList<StickerEntry2>> entry : tagStickers.entrySet()) {
            groupTitles[i] = entry.getKey();
            stickerGroups.add(entry.getValue());
            i++;
        }
        if (untaggedStickers.size() > 0) {
            groupTitles[i] = untaggedTitle;
            stickerGroups.add(untaggedStickers);
        }
    }
}
