/*
 * A single body serves both registration and password reset; Lombok generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 注册、重置密码请求：验证码、手机号、密码、确认密码
 */
@Data
@ToString
public class ForgetRegisterReq {

    private String code;

    private String mobile;

    private String password;

    private String confirmPassword;

    /**
     * All four arguments are Strings, so swapping code and mobile, or the two passwords, still
     * compiles without any warning.
     */
    public ForgetRegisterReq(String code, String mobile, String password, String confirmPassword) {
        this.code = code;
        this.mobile = mobile;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }
}
