/*
 * Public-field holder for a single login key string, null until assigned.
 */
package com.lanbebex.steel.im.model;

public class LoginKeyInfo {
    public String loginKey;
}
