/*
 * Two callbacks: onShow takes no arguments and setEnabled passes a boolean flag.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public interface VisibilityListener {
    abstract void onShow();

    abstract void setEnabled(boolean enabled);
}
