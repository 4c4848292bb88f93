/*
 * Turns grid gestures into changes on a sticker editor's highlight and tile selection. Down moves
 * focus, and up presses or clears it. A tap toggles a tile. A long tap toggles in multi-select
 * mode; otherwise it presses the tile and posts a delayed handler message that carries its index.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.os.Handler;

import gesture.GridGestureListener;
import grid.SelectionHighlighter;

public class StickerEditorCallback extends GridGestureListener {
    public StickerEditorCallback(StickerEditor editor) { this.editor = editor; }

    public final StickerEditor editor;


    /**
     * With followedByLongPress set, clears the selection with index -1. Otherwise it marks the
     * focused item pressed, but only when something has focus.
     */
    @Override public void onUp(boolean followedByLongPress) {
        if (followedByLongPress) {
            editor.highlighter.setSelectedIndex(-1);
        } else {
            SelectionHighlighter highlighter = editor.highlighter;
            if (highlighter.focusIndex != -1) {
                highlighter.pressed = true;
                highlighter.view.invalidate();
            }
        }
    }
    @Override public void onDown(int index) {
        SelectionHighlighter highlighter = editor.highlighter;
        // Redraws only when the focus actually moves.
        if (highlighter.focusIndex != index) {
            highlighter.focusIndex = index;
            highlighter.view.invalidate();
        }
    }
    @Override public void onSingleTapUp(int index) {
        // A locked editor ignores taps, and no tile at the index means nothing happens.
        if (editor.locked) return;
        TileItem tileItem = editor.tiles.getTile(index);
        if (tileItem != null) {
            // Only taps mark the selection modified; the multi-select long tap below toggles
            // without doing so.
            editor.selection.modified = true;
            editor.selection.toggle(tileItem.tileId);
            editor.gridView.invalidate();
        }
    }
    @Override public void onLongTap(int index) {
        if (!editor.longPressEnabled) return;

        if (editor.selection.multiSelect) {
            TileItem tileItem = editor.tiles.getTile(index);
            if (tileItem != null) {
                editor.selection.toggle(tileItem.tileId);
                editor.gridView.invalidate();
            }
            return;
        }

        SelectionHighlighter highlighter = editor.highlighter;
        if (highlighter.focusIndex != index) {
            highlighter.focusIndex = index;
            highlighter.view.invalidate();
        }
        if (highlighter.focusIndex != -1) {
            highlighter.pressed = true;
            highlighter.view.invalidate();
        }

        Handler handler = editor.handler;
        // Message what 0 with the tile index as arg1, delivered 180 ms later on the editor's
        // handler.
        handler.sendMessageDelayed(handler.obtainMessage(0, index, 0), 180);
    }
}
