package com.lanbebex.steel.frescopluslib.request.callback;

/**
 * Reports the outcome of one fetch. Unlike FPLoadCallback, it has no cancel hook and no Uri.
 */
public interface FPFetchCallback<T> {
    /**
     * 拉取失败
     * @param throwable
     */
    void onFailure(Throwable throwable);

    /**
     * 拉取成功
     * @param result
     */
    void onSuccess(T result);
}
