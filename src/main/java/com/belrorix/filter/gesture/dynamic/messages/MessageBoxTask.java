/*
 * Runnable that shows the capture-at-once message in the FrameStyles message box. It places the
 * box by measuring where the triggering menu item sits on screen.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import com.belrorix.filter.roles.upfetch.ImageMenuView;

import sweet.selfie.filters.snap.R;

/** Explains capture-at-once in the message box, just above the item that switched it. */
public class MessageBoxTask implements Runnable {
    public final FrameStyles menu;
    public final ImageMenuView item;

    public MessageBoxTask(FrameStyles menu, ImageMenuView item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void run() {
        // getLocationOnScreen fills x and y, and only y is used.
        int[] location = new int[2];
        item.getLocationOnScreen(location);
        int screenHeight = item.getResources().getDisplayMetrics().heightPixels;
        // The offset is the distance from the item's top to the bottom of the screen. Example: a
        // 1920-pixel screen with the item's top at 1700 gives 220.
        menu.messageBox.showMessage(R.string.multicapture_at_once_message, screenHeight - location[1]);
    }
}
