/*
 * Receives the view that toggled and whether it is now open.
 */
package menu;

import android.view.View;

/**
 * Told when a submenu (or panel) opens or closes.
 */
public interface ToggleListener {
    void onToggleChanged(View button, boolean checked);
}
