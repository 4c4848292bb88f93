/*
 * Pairs a mutable text holder with the overlay item type, so each TextItem owns its own Label from
 * construction.
 */
package texts;

import app.bitmap.BitmapSource;

/**
 * Text overlay items.
 */
public class TextStyles {
    public static class Label {
        public String mText;
    }

    /** An overlay item that is a text. */
    public static class TextItem extends BitmapSource {
        public final Label label = new Label();
    }
}
