package com.lanbebex.imcore.conversation;

/**
 * 未读数变化监听器：会话的未读数（或全部会话的未读总数）变化后回调，在主线程调用。
 */
public interface IConversationUnreadChangeListener {

    /**
     * 未读数发生了变化，新的数值从会话或会话管理器读取
     */
    void onUnreadChange();
}
