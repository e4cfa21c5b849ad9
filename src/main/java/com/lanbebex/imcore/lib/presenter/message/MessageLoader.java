/*
 * Reads chat messages for one user from the messages content provider and writes single messages
 * back to it. Each query is a selection string with a matching list of ? arguments. Rows are
 * ordered newest first (time desc, then _id desc) and capped by a limit clause, and every method
 * here that opens a cursor closes it in a finally block. msgMinTime is kept across calls:
 * loadMessages and loadAtMessages set it from the collected messages, and getCursor uses it as the
 * time bound, so clear() is needed to start again from the newest rows.
 */
package com.lanbebex.imcore.lib.presenter.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.channel.helper.ImageMsgPacker;
import com.lanbebex.imcore.conversation.YWConversationType;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.libutils.db.MessagesConstract;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class MessageLoader {

    private static final String TAG = MessageLoader.class.getSimpleName();
    protected static final int DEFAULT_COUNT = 20;
    /**
     * A value of 0 or less means no time bound in getCursor.
     */
    protected long msgMinTime;//上次加载的消息的最小时间
    protected Context mContext;
    protected String mUserId;
    protected String mConversationId;
    protected YWConversationType mConversationType;
    protected long mTribeId;
    StringBuilder sb;
    //去掉消息中重复的条目
    protected Set<String> mDistinct = Collections.synchronizedSet(new HashSet<String>());
    protected Set<String> tribeSysIds = Collections.synchronizedSet(new HashSet<String>());
    protected Set<String> sysMsgIds = Collections.synchronizedSet(new HashSet<String>());
    protected static ImageMsgPacker mImageService;

    public MessageLoader(Context context, String userId, String conversationId, YWConversationType ywConversationType) {
        mContext = context;
        mUserId = userId;
        mConversationId = conversationId;
        mConversationType = ywConversationType;

        // The packer is static, so only the first four-argument constructor creates it and later
        // instances reuse it.
        if (null == mImageService) {
            mImageService = new ImageMsgPacker(mContext);
        }
    }

    /**
     * Leaves the conversation id, type and tribe id unset, and does not create the image packer;
     * with no conversation id, getCursor and getDBAtCursor(int) add no conversationId clause
     * because they test isEmpty.
     */
    public MessageLoader(Context context, String userId) {
        mContext = context;
        mUserId = userId;
    }

    /**
     * Appends conversation id, message id, client message id, sender and receiver with no
     * separator; a null field is appended as the text null.
     */
    protected static String getDistinctKey(Message message) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(message.getConversationId());
        sb.append(message.getMsgId());
        sb.append(message.getClientMsgId());
        sb.append(message.getFrom());
        sb.append(message.getTo());
        return sb.toString();
    }

    /**
     * Defaults queryFlag to true, so paging goes toward older messages.
     */
    private Cursor getCursor(int count, long msgTime) {
        return getCursor(count, msgTime, true);
    }

    /**
     * The time bound is added only when msgTime > 0. With queryFlag true it asks for rows strictly
     * older than msgTime, and with false for rows at or after it. For example, msgTime 1000 and
     * flag true add " and time<?" with the argument "1000", and at most count rows come back.
     */
    private Cursor getCursor(int count, long msgTime, boolean queryFlag) {
        String selection = "";
        final ArrayList<String> selectionArgs = new ArrayList<String>();

        if (!TextUtils.isEmpty(mConversationId)) {
            selection += " and conversationId=?";
            selectionArgs.add(mConversationId);
        }

        if (msgTime > 0) {
            if (queryFlag) {
                selection += " and time<?";
            } else {
                selection += " and time>=?";
            }
            selectionArgs.add(String.valueOf(msgTime));
        }

        final Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(mContext,
                MessagesConstract.Messages.CONTENT_URI,
                mUserId,
                null,
                selection,
                selectionArgs.toArray(new String[selectionArgs.size()]),
                " time desc, _id desc limit " + count);

        return cursor;
    }

    /**
     * Only rows with deleted = 0 (and the conversation, if set) are read, with no time bound, so
     * each call starts from the newest count rows.
     */
    private Cursor getDBAtCursor(int count) {
        String selection = "deleted=? ";
        final ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add("0");
        if (!TextUtils.isEmpty(mConversationId)) {
            selection += " and conversationId=?";
            selectionArgs.add(mConversationId);
        }

        final Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(mContext,
                MessagesConstract.Messages.CONTENT_URI,
                mUserId,
                null,
                selection,
                selectionArgs.toArray(new String[selectionArgs.size()]),
                "time desc, _id desc limit " + count);

        return cursor;
    }

    /**
     * 加载数据库中群消息/P2P消息记录
     *
     * @param count      加载数量
     * @param queryFlag
     * @return 消息记录
     */
    protected List<Message> loadMessages(int count, boolean queryFlag) {
        final List<Message> messages = new LinkedList<Message>();
        int lastCount = count;
        int loopcount = 0;
        // Each pass queries again from msgMinTime and asks only for the rows the last pass
        // returned but did not add. The loop stops when a query returns nothing, when every row
        // was added, or after 101 passes, because loopcount runs 1 to 101 before the <= 100 test
        // fails.
        do {
            loopcount++;
            Cursor cursor = null;
            try {
                cursor = getCursor(lastCount, msgMinTime, queryFlag);
                if (cursor != null && cursor.getCount() > 0) {
                    int unPackCount = messages.size();
                    unpackMessage(messages, cursor, true);
                    // unPackCount now holds how many messages this pass appended.
                    unPackCount = messages.size() - unPackCount;
                    if (messages.size() > 0) {
                        // The first collected message's timestamp becomes the bound for the next
                        // pass, and for later calls too, since msgMinTime is a field.
                        msgMinTime = messages.get(0).getTimestamp();
                    }
                    // For example, 20 rows returned and 18 appended make the next pass ask for 2.
                    lastCount = cursor.getCount() - unPackCount;
                } else {
                    lastCount = 0;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } while (lastCount > 0 && loopcount <= 100);
        return messages;
    }

    /**
     * 加载数据库中系统消息
     *
     * @param count
     * @return
     */

    protected List<Message> loadSysMessage(int count) {
        // Returns a new empty list whatever count is.
        LinkedList<Message> messages = new LinkedList<Message>();
        return messages;

    }

    /**
     * 加载数据库中的@消息
     *
     * @param count
     * @return
     */
    protected List<Message> loadAtMessages(int count) {
        final List<Message> messages = new LinkedList<Message>();
        int lastCount = count;
        int loopcount = 0;
        do {
            loopcount++;
            Cursor cursor = null;
            try {
                // Unlike loadMessages, this query takes no time bound, so the msgMinTime set below
                // only affects later getCursor calls.
                cursor = getDBAtCursor(lastCount);
                if (cursor != null && cursor.getCount() > 0) {
                    int unPackCount = messages.size();
                    unpackMessage(messages, cursor, true);
                    unPackCount = messages.size() - unPackCount;
                    if (messages.size() > 0) {
                        msgMinTime = messages.get(0).getTimestamp();
                    }
                    lastCount = cursor.getCount() - unPackCount;
                } else {
                    lastCount = 0;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } while (lastCount > 0 && loopcount <= 100);
        return messages;
    }

    private void unpackMessage(List<Message> msgTarget, Cursor cursor, boolean isGetRelation) {
        unpackMessage(msgTarget, cursor, isGetRelation, true);
    }

    private void unpackMessage(List<Message> msgTarget, Cursor cursor, boolean isGetRelation, final boolean isGetLocalData) {
        cursor.moveToFirst();
    }

    /**
     * Reads the uid column of every row, starting from the first whatever the cursor's position.
     * An empty cursor gives an empty list, and the cursor stays open for the caller to close.
     */
    private List<String> getAtTargets(Cursor notmediaCursor) {
        List<String> targets = new ArrayList<String>();
        notmediaCursor.moveToFirst();
        while (!notmediaCursor.isAfterLast()) {
            String userId = notmediaCursor.getString(notmediaCursor.getColumnIndex("uid"));
            targets.add(userId);
            notmediaCursor.moveToNext();
        }
        return targets;
    }

    private Cursor getAtTargetsCursor(String msgID) {
        return null;
    }

    /**
     * Setting msgMinTime to 0 makes getCursor drop its time bound, so the next load starts at the
     * newest rows.
     */
    protected void clear() {
        mDistinct.clear();
        sysMsgIds.clear();
        msgMinTime = 0;
    }

    private void setReadUnreadCount(Message message) {
    }

    //获取昵称
    protected String getAuthorName(String authorId, String authorName) {
        // authorName is returned unchanged and authorId is not read.
        return authorName;
    }

    /**
     * Returns up to PageCount non-deleted messages of this conversation, newest first. Messages
     * whose ids match startEdgeMessage are left out.
     */
    protected List<Message> getFromLocal(long time, List<Message> startEdgeMessage, int PageCount) {
        final ArrayList<String> selectionArgs = new ArrayList<>();
        StringBuilder selection = new StringBuilder();

        selection.append("conversationId=?");
        selectionArgs.add(mConversationId);

        // A time of 0 or less means no upper bound. When set, the bound is inclusive (<=), unlike
        // getCursor's strict <.
        if (time > 0) {
            selection.append(" and time<=?");
            selectionArgs.add(String.valueOf(time));
        }

        List<Message> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            // getDBCursor appends more clauses and arguments to selection and selectionArgs in
            // place.
            cursor = getDBCursor(selection, selectionArgs, startEdgeMessage, PageCount);
            if (cursor != null && cursor.getCount() > 0) {
                //在此处不过滤消息
                unpackMessage(messages, cursor, false);
            }
        } catch (SQLiteException e) {
            // The exception is logged and not rethrown, so the caller gets whatever list was
            // built, usually empty.
            LogUtil.e("SQLiteException", e.getMessage(), e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return messages;

    }

    /**
     * Only the first edge message is passed on, with direction fixed at -1.
     */
    protected List<Message> getAtMsgFromLocal(final IWxCallback result, List<YWMessage> aStartEdgeMessage, int PageCount) {
        List<Message> messages = new ArrayList<>();
        Cursor cursor = null;
        final ArrayList<String> selectionArgs = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        try {
            //aStartEdgeMessage为空表明从群最新一条@消息加载
            if (null != aStartEdgeMessage && aStartEdgeMessage.size() > 0) {
                cursor = getDBAtCursor(selection, selectionArgs, aStartEdgeMessage.get(0), -1, PageCount);
            } else {
                cursor = getDBAtCursor(selection, selectionArgs, (YWMessage) null, -1, PageCount);
            }

            if (cursor != null && cursor.getCount() > 0) {
                //在此处不过滤消息
                unpackMessage(messages, cursor, false);
            }
        } catch (SQLiteException e) {
            LogUtil.e("SQLiteException", e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // result is called only when a full page came back. A short or empty page reaches the
        // caller through the return value alone, and result must be non-null whenever a full page
        // can occur.
        if (messages.size() == PageCount) {
            result.onSuccess(messages);
        }
        return messages;

    }

    /**
     * Same as the overload above, but the caller chooses the direction.
     */
    protected List<Message> getAtMsgFromLocal(final IWxCallback result, List<YWMessage> aStartEdgeMessage, int direction, int PageCount) {
        List<Message> messages = new ArrayList<>();
        Cursor cursor = null;
        final ArrayList<String> selectionArgs = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        try {
            //aStartEdgeMessage为空表明从群最新一条@消息加载
            if (null != aStartEdgeMessage && aStartEdgeMessage.size() > 0) {
                cursor = getDBAtCursor(selection, selectionArgs, aStartEdgeMessage.get(0), direction, PageCount);
            } else {
                cursor = getDBAtCursor(selection, selectionArgs, (YWMessage) null, direction, PageCount);
            }

            if (cursor != null && cursor.getCount() > 0) {
                //在此处不过滤消息
                unpackMessage(messages, cursor, false);
            }
        } catch (SQLiteException e) {
            LogUtil.e("SQLiteException", e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (messages.size() == PageCount) {
            result.onSuccess(messages);
        }
        return messages;

    }

    /**
     * Adds one "messageId !=?" clause per edge message, then deleted = 0. For example, with a
     * conversation, a time and two edge messages, the selection holds five ? marks, and the
     * arguments are the conversation id, the time, both message ids and "0", in that order. A null
     * selection gives no cursor.
     */
    private Cursor getDBCursor(StringBuilder selection, List<String> selectionArgs, List<Message> startEdgeMessage, int PageCount) {
        if (null == selection) {
            return null;
        }

        if (null != startEdgeMessage) {
            for (Message iterator : startEdgeMessage) {
                selection.append(" and messageId !=?");
                selectionArgs.add(String.valueOf(iterator.getMsgId()));
            }
        }

        selection.append(" and deleted = ?");
        selectionArgs.add("0");
        // 默认按发送时间降序排列
        final Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(mContext,
                MessagesConstract.Messages.CONTENT_URI,
                mUserId,
                null,
                selection.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]),
                "time desc, _id desc limit " + PageCount);

        return cursor;

    }

    private Cursor getDBAtCursor(StringBuilder selection, List<String> selectionArgs, YWMessage startEdgeMessage, int direction, int PageCount) {
        return null;
    }

    /**
     * 更新到本地数据库
     *
     * @param message
     */
    protected void updateToDB(Message message) {
        // The row is matched on message id, sender (the message's author id) and conversation id
        // together, and is overwritten with the message's content values.
        StringBuilder selection = new StringBuilder(64);

        selection.append("messageId");
        selection.append("=? and ");
        selection.append("sendId");
        selection.append("=? and ");
        selection.append("conversationId");
        selection.append("=?");
        DataBaseUtils.updateValue(mContext, MessagesConstract.Messages.CONTENT_URI, mUserId, selection.toString(),
                new String[] {
                        String.valueOf(message.getMsgId()),
                        message.getAuthorId(),
                        message.getConversationId()
                },
                message.getContentValues());
    }

    public void loadLatestMessagesFromDB(final int count, final long mMinTime, final IWxCallback result) {

    }
}
