/*
 * EventRouter calls one of these per request, and only when the callback is non-null.
 */
package com.lorredex.push;

/** The answer of an asynchronous call of the push client: its result, or why it failed. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
