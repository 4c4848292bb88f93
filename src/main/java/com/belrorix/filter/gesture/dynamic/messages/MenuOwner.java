/*
 * Contract pairing a refresh hook with item handling that returns whether the click was consumed.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.MenuItem;

/** A screen that owns a menu: it can be refreshed and handles its menu items. */
public interface MenuOwner {
    void refresh();

    boolean onMenuItemClick(MenuItem item);
}
