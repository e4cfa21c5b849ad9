/*
 * Defines the schema and provider metadata for the message table. MessageColumns names the
 * columns, Messages adds the table name, "_id" and a cached content URI, and MessagesDao supplies
 * the create statement, index statements, MIME type and URI through ConstractDao. MessagesIdDao
 * reuses all of this with an item MIME type and the ID flag set. Unlike the contact and
 * conversation ID DAOs, it keeps the inherited createTable.
 */
package com.lanbebex.steel.libutils.db;

import android.net.Uri;
import android.text.TextUtils;

public class MessagesConstract implements ProviderConstract {

    protected interface MessageColumns {
        String MESSAGE_ID = "message_id"; // 消息id
        String MESSAGE_CONVERSATIONID = "conversation_id"; //会话id
        String MESSAGE_CONTENT = "content"; //消息内容
        String MESSAGE_SUMMARY = "summary"; // 消息摘要
        String MESSAGE_READ_STATUS = "read_status";
        String MESSAGE_SEND_STATUS = "send_status";
        String MESSAGE_TIME = "time";  //时间
        String MESSAGE_DEGRADE_TEXT = "degrade_text";
        String MESSAGE_DEL_FLAG = "del_flag";  //删除标志位
        String MESSAGE_ISCLOUD = "iscloud"; //是否是云端
        String MESSAGE_SUBTYPE = "subtype"; //消息子类型
        String MESSAGE_FROMID = "from_id"; //from id
        String MESSAGE_TOID = "to_id"; //to id  给谁发
    }

    /*
     * 消息属性数据库信息
     */
    public static final class Messages implements ProviderConstract.WXBaseColumns, MessageColumns {
        public static final String TABLE_NAME = "message";
        /**
         * Null until MessagesDao.getContentUri first runs; both message DAOs share it.
         */
        public static Uri CONTENT_URI;

        private Messages() {
        }
    }

    public static class MessagesDao implements ProviderConstract.ConstractDao {

        /**
         * client_message_id, message_id and conversation_id are not null with no default, so every
         * insert must supply all three. None of them is unique, so the schema allows repeated
         * message ids. stringData1 to stringData3, is_read and intData1 are literal names with no
         * constant. Keep one definition per comma-separated piece, as compareResult requires.
         */
        private static final String DATABASE_MESSAGE = "create table if not exists "
                + MessagesConstract.Messages.TABLE_NAME
                + " ("
                + Messages._ID + " integer primary key " + "autoincrement,"
                + "client_message_id" + " long not null,"
                + Messages.MESSAGE_ID + " long not null,"
                + Messages.MESSAGE_CONVERSATIONID + " text not null,"
                + Messages.MESSAGE_CONTENT + " text," //content
                + Messages.MESSAGE_SUMMARY + " text," //summary
                + Messages.MESSAGE_READ_STATUS + " integer,"
                + Messages.MESSAGE_SEND_STATUS + " integer,"
                + Messages.MESSAGE_TIME + " long,"
                + Messages.MESSAGE_DEGRADE_TEXT + " text," //degrade text
                + Messages.MESSAGE_DEL_FLAG + " integer," //del flag
                + Messages.MESSAGE_ISCLOUD + " integer,"
                + Messages.MESSAGE_SUBTYPE + " integer,"
                + Messages.MESSAGE_FROMID + " text," //from userid
                + Messages.MESSAGE_TOID + " text," //to userid
                + "stringData1" + " text,"
                + "stringData2" + " text,"
                + "stringData3" + " text,"
                + "is_read" + " integer,"
                + "intData1" + " integer"
                + ");";

        /**
         * Statements that createIndex runs right after the create statement; null or empty entries
         * are skipped.
         */
        private final String[] INDEX_MESSAGE = new String[]{
        };

        @Override
        public String getDBSQL() {
            return DATABASE_MESSAGE;
        }

        @Override
        public String getTableName() {
            return MessagesConstract.Messages.TABLE_NAME;
        }


        @Override
        public Uri getContentUri() {
            // Built on the first call as AUTHORITY_URI with "message" appended, then reused by
            // both message DAOs.
            if (MessagesConstract.Messages.CONTENT_URI == null) {
                MessagesConstract.Messages.CONTENT_URI = Uri.withAppendedPath(WuageProvider.AUTHORITY_URI,
                        MessagesConstract.Messages.TABLE_NAME);
            }
            return MessagesConstract.Messages.CONTENT_URI;
        }

        @Override
        public boolean isIDDao() {
            // False, so onUpgrade adds newly declared columns to an existing message table.
            return false;
        }

        @Override
        public String getType() {
            // Yields "vnd.android.cursor.dir/message".
            return (ProviderConstract.CONTENT_TYPE + "message");
        }

        @Override
        public void createTable(IYWSQLiteDatabase database) {
            database.execSQL(DATABASE_MESSAGE);
            // onCreate ends every onUpgrade and MessagesIdDao inherits this method, so index
            // statements run again on existing tables; each one needs IF NOT EXISTS or that repeat
            // fails.
            createIndex(database);
        }

        private void createIndex(IYWSQLiteDatabase database) {
            for (String index : INDEX_MESSAGE) {
                if (!TextUtils.isEmpty(index)) {
                    database.execSQL(index);
                }
            }
        }
    }

    /**
     * Because it inherits createTable, onCreate runs the create statement and indexes for this DAO
     * as well; "if not exists" makes that second create a no-op.
     */
    public static class MessagesIdDao extends MessagesDao {
        @Override
        public boolean isIDDao() {
            // True, so onUpgrade's column-merge branch skips this DAO.
            return true;
        }

        @Override
        public String getType() {
            // Yields "vnd.android.cursor.item/message".
            return (ProviderConstract.CONTENT_ITEM_TYPE + "message");
        }
    }
}
