/*
 * Read-only pair of member id and mobile number. There are no setters or constructor arguments, so
 * both fields start null.
 */
package com.lanbebex.imcore.lib.model.contact;

/**
 * 会员id和手机号，批量获取手机号的结果
 */
public class MemberIdPhone {

    private String memberId;
    private String mobile;

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }
}
