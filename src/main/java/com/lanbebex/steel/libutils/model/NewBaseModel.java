/*
 * Response holder with getters only; because code is an int, a missing code reads as 0, not 600.
 */
package com.lanbebex.steel.libutils.model;

/**
 * 新接口的返回包装：code 600 为成功，data 为数据，msg 为说明。
 */
public class NewBaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
