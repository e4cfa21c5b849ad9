/*
 * Defines the schema and content-provider metadata for the conversation table, which keeps one row
 * per conversation id with content, author, time, unread-count, pin, draft and delete-flag
 * columns. ConversationColumns names most of the columns. ConversationsDao supplies the create
 * statement, MIME type and lazily cached URI through ConstractDao. ConversationsIdDao reuses these
 * for single-row access, with the ID flag set and a createTable that does nothing.
 */
package com.lanbebex.steel.libutils.db;

import android.net.Uri;

public class ConversationsConstract implements ProviderConstract {

    public static interface ConversationColumns {
        String CONVERSATION_ID = "conversation_id";
        String CONVERSATION_CONTENT = "content";
        String CONVERSATION_DISPLAYNAME = "displayname";
        String CONVERSATION_AVATAR = "avatar";
        String CONVERSATION_LATEST_AUTHOR_ID = "latest_author_id";
        String CONVERSATION_MESSAGE_TIME = "message_time";
        String CONVERSATION_READ_TIME_STAMP = "readtimestamp";
        String CONVERSATION_UNREADCOUNT = "unreadcount";
        String CONVERSATION_TYPE = "type";
        String CONVERSATION_TOP = "top";
        String CONVERSATION_TOP_time = "top_time";
        String CONVERSATION_DRAFT = "draft";
        String CONVERSATION_DRAFT_TIME = "draft_time";
        String CONVERSATION_DEL_FLAG = "del_flag";
        String CONVERSATION_ACTIVE_TIME = "active_time"; //会话活跃时间
        String USER_GROUP = "user_group";
    }

    /**
     * 会话属性数据库信息
     */
    public static final class Conversations implements WXBaseColumns, ConversationColumns {
        public static final String TABLE_NAME = "conversation";
        /**
         * Null until ConversationsDao.getContentUri first runs; the list DAO and the ID DAO share
         * it.
         */
        public static Uri CONTENT_URI;

        private Conversations() {
        }
    }

    /**
     * Also implements ConversationColumns, so the column constants are in scope here without
     * qualification.
     */
    public static class ConversationsDao implements ProviderConstract.ConstractDao, ConversationColumns {
        /**
         * member_id and unreadcount are not null with no default, so every insert must supply both
         * or it fails. top and del_flag default to 0 when omitted. member_id, string_data1 to
         * string_data3, userSourceType and int_data1 are literal names with no constant. Columns
         * declared "long" get NUMERIC affinity under SQLite's type rules. Keep one definition per
         * comma-separated piece, as compareResult requires.
         */
        private static final String DATABASE_CONVERSATION = "create table if not exists "
                + ConversationsConstract.Conversations.TABLE_NAME
                + " ("
                + Conversations._ID + " integer primary key " + "autoincrement,"
                + Conversations.CONVERSATION_ID + " text not null unique,"//conversationid
                + Conversations.CONVERSATION_CONTENT + " text,"//latest msg
                + Conversations.CONVERSATION_DISPLAYNAME + " text," //conversationname
                + Conversations.CONVERSATION_AVATAR + " text," //conversation avatar
                + Conversations.CONVERSATION_LATEST_AUTHOR_ID + " text," //latest author
                + "member_id" + " text" + " not null," //member id
                + Conversations.CONVERSATION_MESSAGE_TIME + " long," //latest msg time
                + Conversations.CONVERSATION_READ_TIME_STAMP + " long," //read time_stamp
                + Conversations.CONVERSATION_UNREADCOUNT + " integer" + " not null," //unread count
                + Conversations.CONVERSATION_TYPE + " integer," //conversation type
                + Conversations.CONVERSATION_TOP + " long default 0," //top
                + Conversations.CONVERSATION_TOP_time + " long," //top time
                + Conversations.CONVERSATION_DRAFT + " text," //draft
                + Conversations.CONVERSATION_DRAFT_TIME + " long," //draft time

                + Conversations.CONVERSATION_DEL_FLAG + " integer default 0,"
                //deleteflag
                + Conversations.CONVERSATION_ACTIVE_TIME + " long,"
                + "string_data1" + " text,"
                + "string_data2" + " text,"
                + "string_data3" + " text,"
                + "userSourceType" + " integer,"// userSourceType
                + Conversations.USER_GROUP + " integer,"//userGroup
                + "int_data1" + " integer"
                + ");";

        @Override
        public String getDBSQL() {
            return DATABASE_CONVERSATION;
        }

        @Override
        public String getTableName() {
            return ConversationsConstract.Conversations.TABLE_NAME;
        }

        @Override
        public Uri getContentUri() {
            // Built on the first call as AUTHORITY_URI with "conversation" appended, then reused
            // by both conversation DAOs.
            if (ConversationsConstract.Conversations.CONTENT_URI == null) {
                ConversationsConstract.Conversations.CONTENT_URI = Uri.withAppendedPath(WuageProvider.AUTHORITY_URI,
                        ConversationsConstract.Conversations.TABLE_NAME);
            }
            return ConversationsConstract.Conversations.CONTENT_URI;
        }

        @Override
        public boolean isIDDao() {
            // False, so onUpgrade adds newly declared columns to an existing conversation table
            // through this DAO.
            return false;
        }

        @Override
        public String getType() {
            // Yields "vnd.android.cursor.dir/conversation".
            return (ProviderConstract.CONTENT_TYPE + "conversation");
        }

        @Override
        public void createTable(IYWSQLiteDatabase database) {
            // Safe to repeat on an existing table because of "if not exists", which matters since
            // onUpgrade ends with onCreate.
            database.execSQL(DATABASE_CONVERSATION);
        }
    }

    public static class ConversationsIdDao extends ConversationsDao {
        @Override
        public boolean isIDDao() {
            // True, so onUpgrade's column-merge branch skips this DAO.
            return true;
        }

        @Override
        public String getType() {
            // Yields "vnd.android.cursor.item/conversation".
            return (ProviderConstract.CONTENT_ITEM_TYPE + "conversation");
        }

        /**
         * Does nothing, so only ConversationsDao creates the conversation table.
         */
        @Override
        public void createTable(IYWSQLiteDatabase database) {

        }
    }
}
