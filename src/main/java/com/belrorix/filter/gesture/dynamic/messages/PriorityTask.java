package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Marks a ShareTask whose post goes ahead of the queue, one at a time.
 */
public interface PriorityTask {
}
