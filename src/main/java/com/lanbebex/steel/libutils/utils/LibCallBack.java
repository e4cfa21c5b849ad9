package com.lanbebex.steel.libutils.utils;

/**
 * 一个简单的回调函数
 */
public interface LibCallBack {

    /**
     *
     * @param objects 成功后返回的数据可以定义
     */
    void onSuccess(Object... objects);


    /**
     *
     * @param code code
     * @param msg msg
     */
    void onError(int code, String msg);


    /**
     *
     * @param progress 进度
     */
    void onProgress(int progress);

}
