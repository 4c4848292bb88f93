/*
 * Single-method callback, where true means the item was consumed.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.MenuItem;

/** Handles a chosen menu item; returns whether it did. */
public interface MenuHandler {
    boolean handleMenuItem(MenuItem item);
}
