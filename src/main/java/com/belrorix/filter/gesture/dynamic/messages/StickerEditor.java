/*
 * State of a sticker tile grid: lock and long-press flags, a tile source, a handler, the grid view
 * and the current selection.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.os.Handler;
import android.view.View;

import java.util.HashSet;

import grid.SelectionHighlighter;

/** A grid of sticker tiles with a selection; StickerEditorCallback turns gestures into edits. */
public class StickerEditor {
    public SelectionHighlighter highlighter;
    public boolean locked;
    public boolean longPressEnabled = true;
    public Handler handler;
    public Tiles tiles;
    public final Selection selection = new Selection();
    public View gridView;

    public interface Tiles {
        TileItem getTile(int index);
    }

    public static class Selection {
        public boolean modified;
        public boolean multiSelect;
        public final HashSet<StickerEntry> selected = new HashSet<>();

        /**
         * Removes the entry when present and adds it otherwise, so toggling the same entry twice
         * leaves it unselected. Because StickerEntry has no equals override, membership is by
         * reference.
         */
        public void toggle(StickerEntry entry) {
            if (!selected.remove(entry)) {
                selected.add(entry);
            }
        }
    }
}
