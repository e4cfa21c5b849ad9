package com.lanbebex.imcore.conversation;

/**
 * 安全消息发送器，可添加/删除安全监听
 *
 */
public abstract class YWSecurityMessageSender extends YWMessageSender {

    /** 增加security监听 */
    public abstract void addSecurityListener(IYWSecurityListener listener);

    /** 删除security监听 */
    public abstract void removeSecurityListener(IYWSecurityListener listener);
}
