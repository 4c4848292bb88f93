package panel;

import android.view.View;

/** Hears a submenu panel open or close. */
public interface PanelStateListener {
    void onPanelStateChanged(View view, boolean open);
}
