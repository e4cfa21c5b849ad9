/*
 * Request body for checking a verification code against a mobile number; both are Strings, so
 * swapped arguments still compile.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 校验验证码请求，code 在前，mobile 在后
 */
@Data
@ToString
public class CheckVerCodeReq {

    /**
     * 验证码
     */
    private String code;

    /**
     * 手机号
     */
    private String mobile;

    public CheckVerCodeReq(String code, String mobile) {
        this.code = code;
        this.mobile = mobile;
    }
}
