/*
 * Handle to a submitted task, used to block on it, cancel it or fetch its result.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * A task that was handed to a worker: wait for it, cancel it or read its result.
 */
public interface TaskHandle<T> {
    void waitDone();

    void cancel();

    T get();

    boolean isCancelled();
}
