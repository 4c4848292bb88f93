/*
 * Adapts a MenuHandler to the popup helper's selection listener, forwarding each item and
 * returning its result unchanged.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.MenuItem;



public class MenuHandlerListener implements UiSupport.PopupMenuHelper.OnMenuItemSelectedListener {
    public final MenuHandler handler;

    public MenuHandlerListener(MenuHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return handler.handleMenuItem(menuItem);
    }
}
