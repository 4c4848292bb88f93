package com.belrorix.filter.gesture.dynamic.messages;

import android.view.MenuItem;



public class MenuItemListener2 implements UiSupport.PopupMenuHelper.OnMenuItemSelectedListener {
    public final MenuHandler handler;

    public MenuItemListener2(MenuHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return handler.handleMenuItem(menuItem);
    }
}
