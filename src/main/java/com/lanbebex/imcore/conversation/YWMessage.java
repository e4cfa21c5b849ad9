/*
 * Abstract serializable message. It holds identity, time, type, content and author, plus send
 * state, security data, @-mention and read-receipt data, and local-only flags. The server id can
 * be changed through setMsgId, while the client id has no setter here. So the client id is the
 * stable way to match a message before the server has assigned its id. The local flags come in
 * setter and getter pairs, except the local unread count, which has only a setter.
 */
package com.lanbebex.imcore.conversation;

import com.lanbebex.imcore.contact.IContact;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息。由YWMessageChannel创建，通过会话的YWMessageSender发送
 */
public abstract class YWMessage implements Serializable {

    /**
     * 服务器消息id，未发送成功时为0
     */
    public abstract long getMsgId();

    public abstract void setMsgId(long msgId);

    /**
     * 客户端生成的消息id，见WXUtil.getClientMessageId
     */
    public abstract long getClientMsgId();

    /**
     * 消息时间
     */
    public abstract long getTimestamp();

    public abstract void setTimestamp(long timestamp);

    /**
     * This is the time in milliseconds, while getTimestamp does not state its unit. Don't mix the
     * two without checking.
     */
    public abstract long getTimeInMillisecond();

    /**
     * 消息子类型：0 文字，1 图片，2 语音 …
     */
    public abstract int getSubType();

    public abstract byte[] getBlob();

    public abstract void setTextContent(String content);

    public abstract YWMessageBody getMessageBody();

    /**
     * Send progress as a SendState. When sending ends, IYWMessageLifeCycleListener receives sended
     * or failed.
     */
    public abstract YWMessageType.SendState getHasSend();

    public abstract String getAuthorId();

    public abstract String getAuthorUserId();

    public abstract String getAuthorAppkey();

    public abstract String getAuthorUserName();

    public abstract void setMessageAuthor(IContact contact);

    public abstract int getDirection();

    public abstract List<String> getSecurityTips();

    public abstract int getSecurity();

    /* ---------------- @消息与已读 ---------------- */

    public abstract List<String> getAtUserList();

    public abstract List<HashMap<String, String>> getAtMemberList();

    public abstract boolean isAtMsgAck();

    public abstract String getAtMsgAckUUid();

    public abstract String getAtMsgAckUid();

    public abstract void setAtMsgHasRead(boolean read);

    public abstract boolean isAtMsgHasRead();

    public abstract void setMsgReadStatus(int status);

    public abstract int getMsgReadStatus();

    /**
     * These are the read and unread counts of this one message, separate from the conversation's
     * unread count.
     */
    public abstract int getReadCount();

    public abstract int getUnreadCount();

    /* ---------------- 本地属性 ---------------- */

    public abstract Map<String, String> getMsgExInfo();

    public abstract int getCustomMsgSubType();

    public abstract void setCustomMsgSubType(int customType);

    public abstract void setIsLocal(boolean isLocal);

    public abstract boolean getIsLocal();

    public abstract void setNeedSave(boolean needSave);

    public abstract boolean getNeedSave();

    public abstract void setLocallyHideMessage(boolean hide);

    public abstract boolean isLocallyHideMessage();

    public abstract void setLocalMessageUnreadCount(int count);
}
