/*
 * Abstract view of one conversation. Callers read it for list display: latest content, time,
 * author, unread count and pinned state. They also reach through it for messaging, with
 * getMessageSender for sending, getMessageLoader for loading, and unread-change listeners for
 * count changes. One group of methods handles @-mentions: finding unread mentions, acknowledging
 * them singly or in batch, querying read and unread counts or lists, and marking them read per
 * user. Draft methods create, attach and persist a YWConversationDraft. All behaviour lives in
 * subclasses.
 */
package com.lanbebex.imcore.conversation;

import com.lanbebex.imcore.channel.event.IWxCallback;

import java.util.List;

/**
 * 会话：最近消息、未读数、置顶、草稿，以及消息的发送器和加载器
 */
public abstract class YWConversation {

    /**
     * 最近一条消息的内容
     */
    public abstract String getLatestContent();

    /**
     * 未读消息数
     */
    public abstract int getUnreadCount();

    /**
     * There are two forms of the latest time, and only the second states its unit. Check the
     * implementation before comparing getLatestTime with a message's getTimeInMillisecond.
     */
    public abstract long getLatestTime();

    public abstract long getLatestTimeInMillisecond();

    /**
     * 是否置顶
     */
    public abstract boolean isTop();

    public abstract YWMessageSender getMessageSender();

    public abstract YWMessageLoader getMessageLoader();

    public abstract YWConversationBody getConversationBody();

    public abstract YWMessage getLastestMessage();

    public abstract void addUnreadChangeListener(IConversationUnreadChangeListener listener);

    public abstract void removeUnreadChangeListener(IConversationUnreadChangeListener listener);

    /* ---------------- @消息 ---------------- */

    public abstract boolean hasUnreadAtMsg();

    public abstract YWMessage getLatestUnreadAtMsg();

    public abstract void sendAtMsgReadAck(YWMessage msg, IWxCallback callback);

    public abstract void sendAtMsgReadAckBatch(List<YWMessage> msgs, IWxCallback callback);

    public abstract void getAtMsgReadUnReadCount(List<YWMessage> msgs, IWxCallback callback);

    public abstract void getAtMsgReadUnReadCount(YWMessage msg, IWxCallback callback);

    public abstract void getAtMsgReadUnreadList(YWMessage msg, IWxCallback callback);

    public abstract void getAtMsgReadUnreadTribeMemberList(YWMessage msg, IWxCallback callback);

    public abstract List<YWMessage> getAtMsgInConversation(String userId, int direction);

    public abstract List<YWMessage> getUnreadAtMsgInConversation(String userId);

    public abstract void updateAtMsgInConversationRead(String userId);

    public abstract void updateAtMsgRead(YWMessage msg, String userId);

    public abstract void updateAtMsgsRead(List<YWMessage> msgs, String userId);

    public abstract String getLatestMessageAuthorId();

    public abstract String getLatestMessageAuthorAppKey();

    /* ---------------- 草稿 ---------------- */

    public abstract YWConversationDraft getConversationDraft();

    public abstract void setConversationDraft(YWConversationDraft draft);

    /**
     * 把当前草稿写入数据库
     */
    public abstract void saveDraft();

    /**
     * There are two factories, one empty and one filled with content and time. Whether the new
     * draft replaces the current one is left to the implementation.
     */
    public abstract YWConversationDraft createDraft();

    public abstract YWConversationDraft createDraft(String content, long draftTime);

    public abstract String getLatestEServiceContactId();

    public abstract void addFailedInternalMessageLocally(YWConversation conversation, YWMessage message);
}
