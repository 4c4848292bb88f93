package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Marks a ShareTask whose posts wait 300 ms, a newer post replacing the pending one.
 */
public interface DebouncedTask {
}
