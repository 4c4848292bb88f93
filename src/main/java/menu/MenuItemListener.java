/*
 * Receives the menu item that has just lost the selection.
 */
package menu;

import com.belrorix.filter.roles.upfetch.ImageMenuView;

/** Told when a menu item loses the selection. */
public interface MenuItemListener {
    void onItemUnselected(ImageMenuView menu);
}
