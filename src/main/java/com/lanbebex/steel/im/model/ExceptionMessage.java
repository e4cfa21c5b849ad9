/*
 * Public-field holder for an int code, a timestamp string and a message.
 */
package com.lanbebex.steel.im.model;

public class ExceptionMessage {
    public int code;
    public String timestamp;
    public String msg;
}
