/*
 * Holds one response with getters only, so nothing in the class sets its fields.
 */
package com.lanbebex.steel.libutils.model;

/**
 * 旧接口的返回包装：successful 为业务成功，body 为数据，失败时 code 与 errorMessage 说明原因。
 * 登录接口还带回 loginKey。
 */
public class BaseModel<T> {
    /**
     * A primitive boolean defaults to false, so a response without this field reads as a failure.
     */
    private boolean successful;
    private String code;
    private String errorMessage;
    private String loginKey;
    private T body;

    public boolean isSuccessful() {
        return successful;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public T getBody() {
        return body;
    }
}
