package com.lanbebex.imcore.channel.event;

/**
 * function:回调
 */

public interface IWxCallback {
    /**
     * 成功时调用
     */
     void onSuccess(Object... result);
    /**
     * 失败时调用
     * @param errCode 错误码
     * @param description 错误描述
     */
     void onError(int errCode, String description);

    /**
     * 调用进度
     * @param arg0 进度
     */
    void onProgress(int arg0);




    /**
     * These ints arrive as errCode in onError. Success results arrive as untyped varargs and must
     * be cast.
     */
    public class ErrorCode{
        /**
         * 请求基本参数合法性校验失败，传入非法参数；
         */
        public static final int EMPTY = 401;

        /**
         * 默认错误码
         */
        public static final int DEFAULT = 402;
    }


}
