/*
 * Response holder with getters only.
 */
package com.lanbebex.steel.libutils.model;

/**
 * IM 接口的返回包装。status 的成功值因接口而异（BaseCallbackIM "1"，V2 "0"，V3 "600"），
 * success 为 true 时三者都视为成功。
 */
public class BaseModelIM<T> {
    /**
     * Kept as text so that each interface's own success value can be compared as a string.
     */
    private String status;
    private boolean success;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
