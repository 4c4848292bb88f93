package com.belrorix.filter.gesture.dynamic.messages;

/**
 * An action on an editor's value.
 */
public interface ActionEvent {
}
