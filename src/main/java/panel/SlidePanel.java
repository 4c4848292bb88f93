/*
 * Groups submenu controllers so that one back press closes at most one open submenu.
 */
package panel;

import menu.BaseMenuController;

/**
 * The camera screen's sliding submenus; close() closes the one that is open.
 */
public class SlidePanel {
    public final BaseMenuController[] menus;

    public SlidePanel(BaseMenuController... menus) {
        this.menus = menus;
    }

    /** Whether an open submenu was closed. */
    public boolean close() {
        // Stops at the first controller that closed something; null entries are skipped.
        for (BaseMenuController menu : menus) {
            if (menu != null && menu.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
