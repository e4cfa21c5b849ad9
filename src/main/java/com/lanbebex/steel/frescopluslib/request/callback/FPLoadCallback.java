package com.lanbebex.steel.frescopluslib.request.callback;

import android.net.Uri;

/**
 * Every hook carries the requested Uri, so one callback instance can serve several loads.
 */
public interface FPLoadCallback<T>{
    /**
     * 渲染成功
     * @param url
     * @param bitmap
     */
    void onSuccess(Uri url, T bitmap);

    /**
     * 渲染失败
     * @param url
     * @param throwable
     */
    void onFailure(Uri url, Throwable throwable);

    /**
     * 取消
     * @param url
     */
    void onCancel(Uri url);
}
