/*
 * Holds the sticker panel's activity, root view, open/close listener and current selection as
 * plain public state that other classes read and set directly.
 */
package stickerpanel;

import android.app.Activity;
import android.view.View;

import app.bitmap.BitmapSource;
import menu.ToggleListener;
import texts.TextStyles;

/**
 * The camera screen's sticker panel: its views and who is told when it opens or closes.
 */
public class StickerController {
    public final Activity activity;
    public final View rootView;
    public ToggleListener toggleListener;
    /** The chosen overlay item; index 0 is none. */
    public int selectedIndex;
    public BitmapSource selectedItem;

    public StickerController(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * True only when the index asked about is the selected one and the selected item is a text.
     * Any other index, or a null or non-text item, gives false.
     */
    public boolean isTextItem(int index) {
        return index == selectedIndex && selectedItem instanceof TextStyles.TextItem;
    }
}
