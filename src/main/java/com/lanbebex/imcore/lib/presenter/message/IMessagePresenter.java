/*
 * Declares the message presenter contract for sending P2P chunk messages and auto-reply responses
 * with a timeout and callback, plus a listener for list changes.
 */
package com.lanbebex.imcore.lib.presenter.message;

import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.YWMessage;

public interface IMessagePresenter {

    interface IMessageListener {
        boolean onItemComing();
        boolean onItemChanged();
        boolean onItemUpdated();
    }

    /**
     * 发送P2P分块消息
     */
    void sendP2PChunkMessage(String tag, YWMessage msg, long timeOut, IWxCallback callback);


    /**
     * 发送自动回复响应消息
     */
    void sendAutoReplyRsp(YWMessage message, long timeOut, IWxCallback wxCallback);

}
