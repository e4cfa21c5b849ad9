package com.lanbebex.imcore.conversation;

/**
 * 会话列表监听器：会话列表有增删、排序或内容更新后回调，在主线程调用。
 */
public interface IYWConversationListener {

    /**
     * 会话列表发生了变化
     */
    void onItemUpdated();
}
