/*
 * Popup-menu listener that passes each selected item to the owner's onMenuItemClick and returns
 * its answer as the handled flag.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.MenuItem;

public class MenuItemListener implements UiSupport.PopupMenuHelper.OnMenuItemSelectedListener {
    public final MenuOwner menuHost;

    public MenuItemListener(MenuOwner menuOwner) {
        this.menuHost = menuOwner;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return this.menuHost.onMenuItemClick(menuItem);
    }
}
