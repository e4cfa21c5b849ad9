package com.lanbebex.steel.im.model;

/**
 * 注册上报（REGIST_USER_URL）的返回：success 为 false 时 code 是失败码
 */
public class RegistUserInfo {

    private boolean success;
    private String code;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
