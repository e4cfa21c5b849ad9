package com.lanbebex.imcore.lib.model.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanbebex.imcore.IMSysUtil;
import com.lanbebex.imcore.conversation.IConversationUnreadChangeListener;
import com.lanbebex.imcore.conversation.IYWConversationModel;
import com.lanbebex.imcore.conversation.YWConversationType;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.conversation.IUnreadCountChangeListener;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.db.DataBaseModel;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * A conversation as kept in the local table. getContentValues and the Cursor constructor map the
 * same columns.
 */
public class ConversationModel extends DataBaseModel implements IYWConversationModel {

    public static final String CONTENTSPLIT = "/r";
    private static final String TAG = "ConversationModel";
    public static final String USERIDSPLIT = "\r";
    private String conversationName;
    private String nick;
    private String conversationId;
    private String displayName;
    private String memberId;//单聊对方id

    private String companyName;//公司名称

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getWuageBusiness() {
        return wuageBusiness;
    }

    public void setWuageBusiness(int wuageBusiness) {
        this.wuageBusiness = wuageBusiness;
    }

    private int wuageBusiness = 0;
    private int userSourceType;//用户来源

    public int getUserSourceType() {
        return userSourceType;
    }

    public void setUserSourceType(int userSourceType) {
        this.userSourceType = userSourceType;
    }


    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    private String[] userIds;

    private String content;

    private long messageTime;

    private int unreadNum;

    private long lastReadTime;

    private long toptime;

    /**
     * Builds the row to persist. The type column is left out when type is null, so the row keeps
     * its existing or default value.
     */
    public ContentValues getContentValues() {
        ContentValues value = new ContentValues();
        value.put("conversation_id", conversationId);
        value.put("content", content);

        value.put("member_id", getMemberId());
        value.put("message_time", messageTime);
        value.put("unreadcount", unreadNum);
        // The int_data1 column carries localUnreadCount.
        value.put("int_data1", localUnreadCount);
        value.put("readtimestamp", lastReadTime);
        value.put("displayname", displayName);
        value.put("string_data1", mStringData1);
        value.put("string_data2", mStringData2);
        value.put("string_data3", mStringData3);
        value.put("avatar", avatar);
        value.put("userSourceType", userSourceType);
        if (type != null) {
            value.put("type", type.getValue());
        }
        value.put("top_time", toptime);
        value.put("top", isTop() ? 1 : 0);
        // Takes the author of the in-memory latest message if there is one, and falls back to the
        // stored latestAuthorId.
        if (mLatestMessage != null) {
            value.put("latest_author_id", mLatestMessage.getAuthorId());
        } else {
            value.put("latest_author_id", latestAuthorId);
        }

        // With no draft, draft_time is written as 0 and the draft text column is not touched.
        if (conversationDraft != null) {
            value.put("draft", conversationDraft.getContent());
            value.put("draft_time", conversationDraft.getTime());
        } else {
            value.put("draft_time", 0);
        }
        value.put("user_group", userGroup);
        return value;
    }

    private int mSubType;

    private String latestAuthorName;

    private String latestAuthorId;

    private boolean top;

    private boolean mDelFlag;

    private YWConversationType type = YWConversationType.unknow;

    private String avatar;

    private ConversationDraft conversationDraft;//草稿

    private Message lastMessage;

    private int userGroup;

    private Set<IConversationUnreadChangeListener> mConversationUnreadChangeListeners = new HashSet<IConversationUnreadChangeListener>();

    private Set<IUnreadCountChangeListener> mUnreadCountChangeListeners = new HashSet<IUnreadCountChangeListener>();

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getContactLids() {
        return userIds;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }

    public long getLatestTime() {
        return getLatestMsgTime();
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    /**
     * A negative count is clamped to 0, and the clamped value is stored back into unreadNum.
     */
    @Override
    public int getUnreadCount() {
        if (unreadNum < 0) {
            unreadNum = 0;
        }
        return unreadNum;
    }

    /**
     * Reads the timestamp of lastMessage, so lastMessage must already be set. The Cursor
     * constructor and setLastMessage both set it.
     */
    @Override
    public long getLatestMsgTime() {
        return lastMessage.getTimestamp();
    }

    public void setUnReadCount(int count) {
        unreadNum = count;
    }

    @Override
    public long getSetTopTime() {
        return toptime;
    }

    /**
     * Throws IllegalArgumentException on a null cursor. Every column read below has to be present
     * in the cursor.
     */
    public ConversationModel(Cursor cursor) {
        if (cursor == null) {
            throw new IllegalArgumentException("cursor null");
        }
        _dbId = cursor.getInt(cursor.getColumnIndex("_id"));
        // 初始化本地表字段
        conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        content = cursor.getString(cursor.getColumnIndex("content"));
        messageTime = cursor.getLong(cursor.getColumnIndex("message_time"));
        displayName = cursor.getString(cursor.getColumnIndex("displayname"));
        memberId = cursor.getString(cursor.getColumnIndex("member_id"));
        unreadNum = cursor.getInt(cursor.getColumnIndex("unreadcount"));
        lastReadTime = cursor.getLong(cursor.getColumnIndex("readtimestamp"));
        toptime = cursor.getLong(cursor.getColumnIndex("top_time"));
        top = cursor.getInt(cursor.getColumnIndex("top")) > 0;
        mDelFlag = cursor.getInt(cursor.getColumnIndex("del_flag")) > 0;
        userSourceType = cursor.getInt(cursor.getColumnIndex("userSourceType"));
        mStringData1 = cursor.getString(cursor.getColumnIndex("string_data1"));
        mStringData2 = cursor.getString(cursor.getColumnIndex("string_data2"));
        mStringData3 = cursor.getString(cursor.getColumnIndex("string_data3"));
        mIntData = cursor.getInt(cursor.getColumnIndex("int_data1"));
        latestAuthorId = cursor.getString(cursor.getColumnIndex("latest_author_id"));
        avatar = cursor.getString(cursor.getColumnIndex("avatar"));

        String draftContent = cursor.getString(cursor.getColumnIndex("draft"));
        long draftTime = cursor.getLong(cursor.getColumnIndex("draft_time"));
        // A draft object is always created, even when the draft column is null.
        conversationDraft = new ConversationDraft(draftContent, draftTime);
        // Builds a subtype-1 message from the stored content and time, so getLatestMsgTime also
        // works for rows loaded from the database.
        if (lastMessage == null) {
            lastMessage = new Message();
            lastMessage.setSubType(1);
            lastMessage.setTextContent(content);
            lastMessage.setTimestamp(messageTime);
        }
        userGroup = cursor.getInt(cursor.getColumnIndex("user_group"));
    }

    /**
     * Rejects a null or empty id. memberId becomes the first ':'-separated part that differs from
     * the signed-in user id. For example, "u1:u2" seen by user u1 gives "u2". If every part
     * matches, memberId stays unset.
     */
    public ConversationModel(String cvsId) {
        if (TextUtils.isEmpty(cvsId)) {
            throw new IllegalArgumentException("empty cvsId");
        }
        conversationId = cvsId;
        String[] ids = cvsId.split(":");
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            if (!id.equals(AccountHelper.getInstance(WuageBaseApplication.instance).getUserId())) {
                this.setMemberId(id);
                break;
            }
        }

    }


    public void setConversationSubType(int type) {
        mSubType = type;
    }

    @Override
    public int getConversationSubType() {
        return mSubType;
    }

    private int mIntData;

    public void setExtraData1(String data) {
        this.mStringData1 = data;
    }

    @Override
    public String getExtraData1() {
        return mStringData1;
    }

    public void setExtraData2(String data) {
        this.mStringData2 = data;
    }

    @Override
    public String getExtraData2() {
        return mStringData2;
    }

    public void setExtraData3(String data) {
        this.mStringData3 = data;
    }

    public String getExtraData3() {
        return mStringData3;
    }

    private String mStringData1;
    private String mStringData2;
    private String mStringData3;

    public void setSetTopTime(long toptime) {
        this.toptime = toptime;
    }

    public void setConversationType(YWConversationType type) {
        this.type = type;

    }

    @Override
    public YWConversationType getConversationType() {
        return type;
    }

    /**
     * Returns false for a null type or an unknow type.
     */
    public boolean isSupportConversation() {
        return null != type && type != YWConversationType.unknow;

    }

    public boolean isTop() {
        return top;
    }

    /**
     * Only Tribe and HJTribe types have a tribe id. The first "tribe" is removed and the rest is
     * parsed, so "tribe123" gives 123. A parse failure or any other type returns 0.
     */
    public long getTribeId() {
        if (type == YWConversationType.Tribe || type == YWConversationType.HJTribe) {
            long tribeid = 0;
            try {
                tribeid = Long.valueOf(conversationId.replaceFirst("tribe", ""));
            } catch (Exception e) {
                LogUtil.e(TAG, "conversationId =" + conversationId);
            }

            return tribeid;
        }

        LogUtil.w(TAG, "conversation is not a tribe type=" + type);
        return 0;
    }

    @Override
    public String[] getEServiceUserIds() {
        return getUserIds();
    }


    public void setConversationId(String cvsId) {
        conversationId = cvsId;
    }

    @Override
    public String getLatestAuthorId() {
        return latestAuthorId;
    }

    public void setLatestAuthorId(String latestAuthorId) {
        this.latestAuthorId = latestAuthorId;
    }

    @Override
    public String getLatestAuthorName() {
        return latestAuthorName;
    }

    @Override
    public String getLatestContent() {
        return getContent();
    }

    public void setLatestAuthorName(String latestAuthorName) {
        this.latestAuthorName = latestAuthorName;
    }

    @Override
    public long getMsgReadTimeStamp() {
        return lastReadTime;
    }

    public void setMsgReadTimeStamp(long msgReadTimeStamp) {
        this.lastReadTime = msgReadTimeStamp;
    }

    private int localUnreadCount;

    public int getLocalUnreadCount() {
        return localUnreadCount;
    }


    public void setLocalUnreadCount(int localUnreadCount) {
        this.localUnreadCount = localUnreadCount;
    }


    private YWMessage mLatestMessage;

    public YWMessage getLastestMessage() {
        return mLatestMessage;
    }

    /**
     * lastMessage is updated only when the message is a Message, so for other YWMessage types the
     * two fields can differ.
     */
    public void setLastestMessage(YWMessage message) {
        this.mLatestMessage = message;
        if (message instanceof Message) {
            this.lastMessage = (Message) mLatestMessage;
        }
    }

    public Set<IConversationUnreadChangeListener> getConversationUnreadChangeListeners() {
        return mConversationUnreadChangeListeners;
    }

    public void setConversationUnreadChangeListeners(Set<IConversationUnreadChangeListener> mConversationUnreadChangeListeners) {
        this.mConversationUnreadChangeListeners = mConversationUnreadChangeListeners;
    }

    @Override
    public String getmStringData1() {
        return mStringData1;
    }

    @Override
    public YWMessage getLatestMessage() {
        return getLastestMessage();
    }

    public void setmStringData1(String mStringData1) {
        this.mStringData1 = mStringData1;
    }

    @Override
    public ConversationDraft getConversationDraft() {
        return conversationDraft;
    }

    public void setConversationDraft(ConversationDraft conversationDraft) {
        this.conversationDraft = conversationDraft;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public void addUnreadCountChangeListener(IUnreadCountChangeListener listener) {
        this.mUnreadCountChangeListeners.add(listener);
    }

    public void removeUnreadCountChangeListeners(IUnreadCountChangeListener listener) {
        this.mUnreadCountChangeListeners.remove(listener);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    /**
     * Points both latest-message fields at the same object.
     */
    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
        mLatestMessage = lastMessage;
    }

    /**
     * Always takes userGroup from the message. Fills in a missing display name and member id from
     * the message, and adopts it as the latest message when it is newer.
     */
    public void initModel(Message message) {
        setUserGroup(message.getUserGroup());
        String conversationDisplayName = getDisplayName();
        // 调用以将负的未读数归零
        getUnreadCount();
        // Display name fallback: the recipient for a message the signed-in user sent; otherwise
        // the receive display name, then the sender.
        if (TextUtils.isEmpty(conversationDisplayName)) {
            if (AccountHelper.getInstance(IMSysUtil.sAppContext).getUserId().equals(message.getFrom())) {
                conversationDisplayName = message.getTo();
            } else {
                if (TextUtils.isEmpty(conversationDisplayName)) {
                    conversationDisplayName = message.getReceiveDisplayName();
                }
                if (TextUtils.isEmpty(conversationDisplayName)) {
                    conversationDisplayName = message.getFrom();
                }
            }

        }
        //没有会话信息的时候做兼容处理
        if (TextUtils.isEmpty(getMemberId())) {
            // The member id is the other party: the recipient when the signed-in user sent the
            // message, the sender otherwise.
            String memberId = "";
            if (AccountHelper.getInstance(IMSysUtil.sAppContext).getUserId().equals(message.getFrom())) {
                memberId = message.getTo();
            } else {
                memberId = message.getFrom();
            }
            setMemberId(memberId);
        }
        setDisplayName(conversationDisplayName);

        Message lastMessage = getLastMessage();
        // Only a strictly newer message replaces the current one; an equal timestamp keeps the
        // existing message.
        if (lastMessage == null || lastMessage.getTimestamp() < message.getTimestamp()) {

            // Content holds the message as JSON. If serialising fails, the old content stays, but
            // the message is still taken as the latest.
            try {
                String content = GsonUtils.getDefaultGson().toJson(message);
                setContent(content);
            } catch (Exception e) {

            }
            setLastMessage(message);
            setLastestMessage(message);
        }


    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(int userGroup) {
        this.userGroup = userGroup;
    }

    private boolean isGroup;

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }
}
