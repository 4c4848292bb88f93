/*
 * Callback interface that is handed a ResultFuture of T.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public interface ResultCallback<T> {
    void onResult(ResultFuture<T> future);
}
