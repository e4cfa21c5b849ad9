/*
 * Bean pairing a logout flag with a login key; the flag starts false and the key null until set.
 */
package com.lanbebex.steel.im.model;

/**
 * 退出所需要传的实体类
 */

public class LoginOutInfo {

    private boolean logOut;
    private String loginKey;

    public boolean isLogOut() {
        return logOut;
    }

    public void setLogOut(boolean logOut) {
        this.logOut = logOut;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
