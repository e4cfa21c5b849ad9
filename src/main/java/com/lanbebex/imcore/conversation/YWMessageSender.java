package com.lanbebex.imcore.conversation;

import com.lanbebex.imcore.channel.event.IWxCallback;

/**
 * 消息发送器，通过YWMessageSender负责发送YWMessage。
 *
 */
public abstract class YWMessageSender {
    /**
     * 发送消息
     *
     * @param message 消息
     * @param timeout 超时时间
     * @param callback 发送结果的回掉
     */
    public abstract void sendMessage(YWMessage message, long timeout,
                                     IWxCallback callback);
}
