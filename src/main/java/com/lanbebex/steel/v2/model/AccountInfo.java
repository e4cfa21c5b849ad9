package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 账号信息
 */
@Data
@ToString
public class AccountInfo {

    /**
     * 账号编号
     */
    private long sysno;

    /**
     * 登录名
     */
    private String loginName;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String mobile;
}
