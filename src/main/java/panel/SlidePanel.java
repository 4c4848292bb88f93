package panel;

import android.view.View;

/**
 * A sliding panel; close() tells whether it was open.
 */
public class SlidePanel {
    public final View view;

    public SlidePanel(View view) {
        this.view = view;
    }

    public boolean close() {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        view.setVisibility(View.GONE);
        return true;
    }
}
