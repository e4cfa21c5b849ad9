/*
 * Request body for logging in with a verification code; both arguments are Strings, so a swapped
 * call compiles.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 验证码登录请求，code 在前，phone 在后
 */
@Data
@ToString
public class LoginCodeInfoReq {

    private String code;

    private String phone;

    public LoginCodeInfoReq(String code, String phone) {
        this.code = code;
        this.phone = phone;
    }
}
