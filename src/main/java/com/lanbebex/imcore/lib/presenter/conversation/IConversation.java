/*
 * Contract for one conversation: its id, name, type, contact ids and read timestamp, message
 * updates, sync settings, unread-count listeners and sending of input status. It also defines
 * result codes for sends and a listener for conversations added to or removed from a list.
 */
package com.lanbebex.imcore.lib.presenter.conversation;

import com.lanbebex.imcore.channel.constant.WXType;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.YWConversationType;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.lib.model.message.Message;

/**
 * 会话接口声明类
 */
public interface IConversation {
    String getConversationId();
    String[] getContactLids();                             //获取会话涉及的联系人id

    String getConversationName();

    /**
     * 获取会话类型，可以为p2p或tribe
     */
    YWConversationType getConversationType();

    /**
     * 获取消息的已读时间戳
     */
    long getMsgReadTimeStamp();

    /**
     * 设置消息已读时间戳
     */
    void setMsgReadTimeStamp(long timestamp);

    /**
     * 重新设置消息中的数据
     * @param message
     */
    void resetMessage(YWMessage message);

    void updateMessage(Message message, boolean updateMessage);

    void setSyncState(boolean close, IWxCallback wxCallback);

    void setSyncPassword(String password, IWxCallback wxCallback);

    void cancelLoadMessage(String conversationId, Object userContext, IWxCallback result);

    void addUnreadCountChangeListener(IUnreadCountChangeListener listener);

    void removeUnreadCountChangeListeners(IUnreadCountChangeListener listener);

    /**
     * 是否为单聊会话
     *
     * @return
     */
    boolean isP2PConversation();

    void sendInputStatus(WXType.WXInpuState inpuState);

    /**
     * SEND_MSG_SUCCESS and ERROR_CODE_BASE share the value 100, and the error codes follow from
     * 101; P2PConversation passes SEND_MSG_SUCCESS to onError when a message was already sent.
     */
    static final int SEND_MSG_SUCCESS = 100;
    static final int ERROR_CODE_BASE = 100;
    static final int SEND_MSG_ERROR_BLACKLIST_TARGET = 101;
    static final int SEND_MSG_ERROR_NOTFLLOWED_PUBLIC_ACCOUNT = 102;
    static final int SEND_MSG_INVALID = 103;

    /**
     * Implementations receive the conversation itself when it joins or leaves a list;
     * P2PConversation passes one to its superclass constructor.
     */
    interface IConversationListListener {
        void onSelfAdded(IConversation conversation);

        void onSelfRemoved(IConversation conversation);
    }
}
