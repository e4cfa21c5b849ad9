/*
 * Defines the schema and provider metadata for the demandorder table, which holds a read status
 * for each demand id. WXDemandsDao is its only DAO; there is no single-row variant.
 */
package com.lanbebex.steel.libutils.db;

import android.net.Uri;

public class DemandOrderConstract implements ProviderConstract {

    public static interface DemandOrderColumns {
        String DEMAND_ORDER_ID = "demandid";
        String READ_STATUS = "readstatus";
    }

    /**
     * 需求订单ReadStatus
     */
    public static final class WxDemandOrderColumns implements DemandOrderColumns {
        /**
         * Null until WXDemandsDao.getContentUri first runs.
         */
        public static Uri CONTENT_URI;
    }

    public static class WXDemandsDao implements ConstractDao {
        /**
         * demandid is text not null unique, so each demand id has at most one row. The literal
         * "demandorder" also appears in getTableName, getContentUri and getType, and all four must
         * change together.
         */
        private static final String DATABASE_DEMAND = "create table if not exists "
                + "demandorder"
                + " ("
                + WXBaseColumns._ID + " integer primary key " + "autoincrement,"
                + DemandOrderConstract.WxDemandOrderColumns.DEMAND_ORDER_ID + " text not null unique," // demandId
                + DemandOrderConstract.WxDemandOrderColumns.READ_STATUS + " integer" //readStatus
                + ");";

        @Override
        public String getType() {
            return (ProviderConstract.CONTENT_TYPE + "demandorder");
        }

        @Override
        public String getTableName() {
            return "demandorder";
        }

        @Override
        public Uri getContentUri() {
            if (DemandOrderConstract.WxDemandOrderColumns.CONTENT_URI == null) {
                DemandOrderConstract.WxDemandOrderColumns.CONTENT_URI = Uri.withAppendedPath(WuageProvider.AUTHORITY_URI,
                        "demandorder");
            }
            return DemandOrderConstract.WxDemandOrderColumns.CONTENT_URI;
        }

        @Override
        public boolean isIDDao() {
            // False, so onUpgrade adds newly declared columns to an existing demandorder table.
            return false;
        }

        @Override
        public String getDBSQL() {
            return DATABASE_DEMAND;
        }

        @Override
        public void createTable(IYWSQLiteDatabase database) {
            database.execSQL(DATABASE_DEMAND);
        }
    }
}
