/*
 * Typed result holder that also reports whether it was cancelled.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public interface ResultFuture<T> {
    boolean isCancelled();

    T get();
}
