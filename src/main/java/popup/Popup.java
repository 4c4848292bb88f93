/*
 * Hides a popup view and reports whether it was showing.
 */
package popup;

import android.view.View;

/**
 * A popup view; dismiss() tells whether it was open.
 */
public class Popup {
    public final View view;

    public Popup(View view) {
        this.view = view;
    }

    /**
     * INVISIBLE counts as closed just as GONE does, and is left as it is.
     */
    public boolean dismiss() {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        view.setVisibility(View.GONE);
        return true;
    }
}
