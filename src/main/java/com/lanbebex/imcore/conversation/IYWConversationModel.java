/*
 * Read-only accessors for one stored conversation: its id and type, unread count, latest message
 * with its author, content and time, top time, read timestamp, extra data and draft.
 */
package com.lanbebex.imcore.conversation;

import com.lanbebex.imcore.lib.model.conversation.ConversationDraft;

/**
 * 会话数据（会话表中的一行）
 */
public interface IYWConversationModel {

    String getConversationId();

    int getUnreadCount();

    long getLatestMsgTime();

    long getSetTopTime();

    int getConversationSubType();

    String getExtraData1();

    String getExtraData2();

    YWConversationType getConversationType();

    String[] getEServiceUserIds();

    String getLatestAuthorId();

    String getLatestAuthorName();

    String getLatestContent();

    long getMsgReadTimeStamp();

    String getmStringData1();

    YWMessage getLatestMessage();

    ConversationDraft getConversationDraft();
}
