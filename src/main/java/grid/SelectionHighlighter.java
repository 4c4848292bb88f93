/*
 * Tracks which grid item is highlighted and whether it is pressed, redrawing the view when the
 * selection changes.
 */
package grid;

import android.view.View;

/** The grid's pressed item: focusIndex -1 means none. */
public class SelectionHighlighter {
    public int focusIndex = -1;
    public boolean pressed;
    public View view;

    public SelectionHighlighter(View view) {
        this.view = view;
    }

    public void setSelectedIndex(int index) {
        focusIndex = index;
        // Setting a selection always clears the pressed state before the redraw is requested.
        pressed = false;
        view.invalidate();
    }
}
