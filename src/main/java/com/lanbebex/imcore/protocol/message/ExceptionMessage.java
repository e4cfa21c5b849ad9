/*
 * Plain holder for an error reply: numeric code, message text and timestamp.
 */
package com.lanbebex.imcore.protocol.message;

public class ExceptionMessage {

    public int code;

    public String msg;

    public long timestamp;
}
