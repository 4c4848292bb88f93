/*
 * Declares the single callback a client gets once its task has finished.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** Told when its task has finished. */
public interface TaskClient {
    void onTaskFinished();
}
