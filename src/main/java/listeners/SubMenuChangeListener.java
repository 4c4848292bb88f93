/*
 * Lets a submenu owner react to item choices and added menus, telling user taps from programmatic
 * choices.
 */
package listeners;

import com.belrorix.filter.roles.upfetch.ImageMenuView;

import app.bitmap.BitmapSource;

public interface SubMenuChangeListener {
    /** An item was chosen, by a tap (fromUser) or by code. */
    void onSubMenuChanged(ImageMenuView menu, BitmapSource item, boolean fromUser);

    /** A menu (a favourite copy) was added to the submenu. */
    void onMenuAdded(ImageMenuView menu);
}
