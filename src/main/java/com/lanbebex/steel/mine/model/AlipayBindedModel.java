/*
 * Holds four mutable values describing a bound account: a seller flag, a nickname, a user id and
 * an avatar string; none is validated, so the strings stay null and the flag false until their
 * setters are called.
 */
package com.lanbebex.steel.mine.model;

public class AlipayBindedModel {

    private boolean isSeller;
    private String nickName;
    private String alipayUserId;
    private String avatar;

    public boolean isSeller() {
        return isSeller;
    }

    public void setIsSeller(boolean isSeller) {
        this.isSeller = isSeller;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
