package panel;

import app.filter.panels.TimeSelectionController;
import menu.BaseMenuController;

/**
 * The camera screen's sliding panels (the time stamp picker and the submenus); close() closes
 * the one that is open.
 */
public class SlidePanel {
    public final TimeSelectionController timeSelection;
    public final BaseMenuController[] menus;

    public SlidePanel(TimeSelectionController timeSelection, BaseMenuController... menus) {
        this.timeSelection = timeSelection;
        this.menus = menus;
    }

    /** Whether an open panel was closed. */
    public boolean close() {
        if (timeSelection != null && timeSelection.dismissTimeSelection()) {
            return true;
        }
        for (BaseMenuController menu : menus) {
            if (menu != null && menu.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
