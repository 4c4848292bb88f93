/*
 * Callback that views or models use to ask for a redraw after a change.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** Told that something shown has changed and needs drawing again. */
public interface ChangeListener {
    void onChanged();
}
