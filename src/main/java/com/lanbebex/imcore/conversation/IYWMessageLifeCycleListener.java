package com.lanbebex.imcore.conversation;

/**
 * 消息生命周期监听：一条消息发送结束（成功或失败）时回调
 */
public interface IYWMessageLifeCycleListener {

    /**
     * @param message   发送的消息
     * @param sendState 发送结果，sended 或 failed
     */
    void onMessageLifeFinishSend(YWMessage message, YWMessageType.SendState sendState);
}
