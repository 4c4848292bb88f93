/*
 * Callback for a sticker inserted at, or removed from, a list position.
 */
package app.permission.dialog;

import model.Sticker;

public interface ItemChangeListener {
    void onItemInserted(Sticker sticker, int position);

    void onItemRemoved(Sticker sticker, int position);
}
