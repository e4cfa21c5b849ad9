/*
 * Lombok derives the accessors from these names, as getAccess_token and getRefresh_token.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 登录、注册、刷新token返回的令牌
 */
@Data
@ToString
public class LoginRep {

    private String access_token;

    private String refresh_token;
}
