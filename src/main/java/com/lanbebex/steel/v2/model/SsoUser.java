/*
 * Holds one user's profile as a plain data carrier. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString, and the public fields also allow direct access.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;

@Data
public class SsoUser {
    /**
     * 用户id
     */
    public int userId;

    public int userSysNo;

    /**
     * 是否管理员
     */
    public int administrator;

    public String appId;

    public String avatar;

    /**
     * Dates are kept as strings, so nothing here parses or checks their format.
     */
    public String createDate;

    public String lastLoginDate;

    public String mobileNumber;

    public String nickName;

    public String email;

    public String deptName;

    public String positionName;

    public String weixinNickName;

    public String weixinUnionId;

    public String userName;

    /**
     * 用户认证
     */
    public boolean isApproved;

    /**
     * 微信绑定状态，true或false
     */
    public boolean wexinBindStatus;

}
