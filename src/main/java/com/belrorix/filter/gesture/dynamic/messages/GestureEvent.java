package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Listener of a parameter: the editor that shows its changes.
 */
public interface GestureEvent {
}
