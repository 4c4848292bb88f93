/*
 * Wraps a View with a showing flag kept in step with it; setShowing uses GONE, so a hidden drawer
 * takes no layout space.
 */
package drawer;

import android.view.View;

/**
 * A drawer view and whether it shows.
 */
public class DrawerPanel {
    public final View view;
    public boolean showing;

    public DrawerPanel(View view) {
        this.view = view;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        view.setVisibility(showing ? View.VISIBLE : View.GONE);
    }
}
