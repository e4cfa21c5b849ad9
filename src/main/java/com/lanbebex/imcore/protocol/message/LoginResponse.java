/*
 * Plain holder for the login reply's avatar, nick, mobile number and timestamp, with a toString
 * that prints all four.
 */
package com.lanbebex.imcore.protocol.message;

public class LoginResponse {

    public String avatar;

    public String nick;

    public String mobile;

    public long timestamp;

    @Override
    public String toString() {
        return "LoginResponse{" +
                "avatar:" + avatar +
                ", nick:" + nick +
                " , mobile " + mobile +
                "  , timestamp " + timestamp +
                "}";
    }
}
