/*
 * Completion callback that receives the handle of the task that has finished.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Told when a task is done.
 */
public interface TaskListener<T> {
    void onDone(TaskHandle<T> handle);
}
