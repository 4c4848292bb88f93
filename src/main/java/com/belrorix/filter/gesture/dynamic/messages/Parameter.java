package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Anything an editor control can be bound to: a representation or one of its values.
 */
public interface Parameter {
}
