package com.lanbebex.imcore.lib.model.message;

/**
 * A minimal view of a message: its conversation, its sender, and a readable time for logs.
 */
public interface IMessage {
    /**
     * 方便调试日志使用
     * @return 显示消息时间
     */
    String getMessageTimeVisable();

    /**
     * 获得消息所属的会话Id
     * @return
     */
    String getConversationId();

    /**
     * 获得消息的来源
     * @return
     */
    String getFrom();

}
