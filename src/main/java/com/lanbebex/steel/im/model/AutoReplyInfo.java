/*
 * Public-field holder for a reply switch int, reply content and member id.
 */
package com.lanbebex.steel.im.model;

public class AutoReplyInfo {
    public int replyswitch;
    public String content;
    public String memberId;
}
