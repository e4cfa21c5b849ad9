/*
 * Public-field holder for one long time value, which starts at 0.
 */
package com.lanbebex.steel.im.model;

public class ConversationExtralInfo {
    public long autoReplyTime;  //最后一次关联自动回复的时间
}
