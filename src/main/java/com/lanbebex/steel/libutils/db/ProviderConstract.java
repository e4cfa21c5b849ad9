/*
 * Shared contract for the provider tables: the MIME type prefixes, the DAO interface that each
 * table contract implements, and the base column names.
 */
package com.lanbebex.steel.libutils.db;

import android.net.Uri;
import android.provider.BaseColumns;

public interface ProviderConstract {
    /**
     * Prefix for multi-row types; list DAOs append a name, such as
     * "vnd.android.cursor.dir/message".
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/";
    /**
     * Prefix for single-row types, used by the ID DAOs.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/";

    public static interface ConstractDao {
        /**
         * 获取表格对应contentProvider的type
         *
         * @return
         */
        public String getType();

        /**
         * 获取表格对应的contentProvider的表名
         *
         * @return
         */
        public String getTableName();

        /**
         * 获取表格对应的contentProvider的uri
         *
         * @return
         */
        public Uri getContentUri();

        /**
         * 是否是ID对应的Contract,可以直接更新数据的Contract，其它只能查询。
         *
         * @return
         */
        public boolean isIDDao();

        /**
         * 获取创建表格的数据库sql语句
         * @return
         */
        public String getDBSQL();

        /**
         * 创建表格
         * @param database
         */
        public void createTable(IYWSQLiteDatabase database);
    }

    /**
     * Adds SQL_REPLACE to the "_id" and "_count" names inherited from Android's BaseColumns.
     */
    public static interface WXBaseColumns extends BaseColumns {
        public static final String SQL_REPLACE = "_sqlReplace";
    }
}
