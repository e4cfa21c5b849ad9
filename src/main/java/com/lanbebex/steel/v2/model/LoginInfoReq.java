/*
 * Password login request; the one field takes either a phone number or an account name, and the
 * constructor sets both fields.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 密码登录请求，手机号或账号在前，密码在后
 */
@Data
@ToString
public class LoginInfoReq {

    private String phoneOrAccount;

    private String password;

    public LoginInfoReq(String phoneOrAccount, String password) {
        this.phoneOrAccount = phoneOrAccount;
        this.password = password;
    }
}
