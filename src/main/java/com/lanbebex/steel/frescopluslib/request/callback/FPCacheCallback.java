/*
 * A generic callback with one method that receives a single result.
 */
package com.lanbebex.steel.frescopluslib.request.callback;

public interface FPCacheCallback<T> {
    void onResult(T result);
}
