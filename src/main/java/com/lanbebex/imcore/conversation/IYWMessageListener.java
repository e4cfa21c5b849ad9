package com.lanbebex.imcore.conversation;

/**
 * 消息监听器，通过YWMessageLoader添加/删除
 */
public interface IYWMessageListener {

    /**
     * 已有消息发生了变化
     */
    void onItemUpdated();

    /**
     * 收到新消息
     */
    void onItemComing();

    /**
     * 对方输入状态变化，0 表示停止输入
     *
     * @param status 输入状态
     */
    void onInputStatus(byte status);
}
