/*
 * Defines the SQLite schema and content-provider metadata for the contact table. ContactColumns
 * holds the column names, WXContacts adds the table name, the "_id" column and a cached content
 * URI, and WXContactsDao exposes the create statement, MIME type and URI through the ConstractDao
 * interface that DatabaseCreateNotify iterates. WXContactsIdDao reuses the same table, SQL and URI
 * for single-row access. It reports itself as an ID DAO and creates nothing, so only WXContactsDao
 * builds the table.
 */
package com.lanbebex.steel.libutils.db;

import android.net.Uri;

public class ContactsConstract implements ProviderConstract {
    /**
     * A name here becomes a real column only if DATABASE_USER also lists it, because that
     * statement is the only place the table's columns are declared.
     */
    public interface ContactColumns {
        /**
         * Stored in column "user_id", declared text not null unique, so each contact row is keyed
         * by this id and a second plain insert with the same id fails the unique constraint.
         */
        String MEMBERID = "user_id"; //memberId
        String NICKNAME = "nickname";
        String DISPLAYNAME = "displayname";//remark name
        String TYPE = "type";//user type buyer or seller
        String HEADPATH = "headpath"; //avatar
        String REGION = "region";

        String SEX = "sex";
        String WUAGEBUSINESS = "wuageBusiness";
        String BUSINESS_TYPE = "business_type";
        String SELF_DESC = "self_desc"; //personal profile
        String IDENTIFY_STATUS = "identify_status"; //status
        String PHONE = "phone";
        String IDENTITY_NAME = "identity_name";
        String IDENTITY_TYPE = "identity_type";
        String MAIN_MEMBER_ID = "main_member_id";

        String COMPANY_NAME = "company_name";
        String COMPANY_TYPE = "company_type";
        String COMPANY_PROD = "company_prod";//主营业务
        String COMPANY_DESC = "company_desc";
        String COMPANY_INDUSTRY = "company_industry";
        String NEW_BUYER_IDENTITY = "new_buyer_identity";
        String NEW_SELLER_IDENTITY = "new_seller_identity";

        String MEMBER_TYPE = "member_type"; //0 buyer 1 seller 2 supplier 默认是buyer
        String FRIENDSHIP_TYPE = "friendship_type";  //0陌生人 1好友

        String IS_TEMP = "is_temp";//0 is the real contact, 1 is notificationcontact
        String IS_SERVICE = "is_service";//0 表示不是服务圈成员，1表示是服务圈成员

        String STRING_DATA_1 = "string_data1";
        String STRING_DATA_2 = "string_data2";
        String STRING_DATA_3 = "string_data3";
        String INT_DATA_1 = "int_data1";
        String REMARKS_NAME = "remarks_name";

        String COMPANY_IS_PARTNER = "company_is_partner";
        String COMPANY_IS_PINPAI_PARTNER = "company_is_pinpai_partner";
        String COMPANY_IS_STEEL_PARTNER = "company_is_steel_partner";
        String COMPANY_IS_QUALITY_PARTNER = "company_is_quality_partner";
        String COMPANY_SELLER_PARTNER_LEVEL = "company_seller_partner_level";
        String COMPANY_SELLER_PARTNER_YEAR = "company_seller_partner_year";
        String COMPANY_TP_YEAR = "company_tp_year";
        String COMPANY_BUYER_PROTECTION = "company_buyer_protection";
        String BIG_BUYER = "big_buyer";

        String COMPANY_PRODUCT = "company_product";//主要产品
    }

    /**
     * Implementing WXBaseColumns makes WXContacts._ID resolve to "_id", so the table name, id
     * column and all column names are reachable through this one class.
     */
    public static final class WXContacts implements WXBaseColumns, ContactColumns {
        public static final String TABLE_NAME = "contact";
        /**
         * Null until WXContactsDao.getContentUri first runs, so code that reads this field
         * directly before then sees null; both contact DAOs share it.
         */
        public static Uri CONTENT_URI;

        private WXContacts() {
        }
    }

    public static class WXContactsDao implements ProviderConstract.ConstractDao {
        /**
         * Each column definition must stay one comma-separated piece with no commas or parentheses
         * inside it, because DatabaseCreateNotify.compareResult splits this string on "," and on
         * the outer "(" and ")" to find columns an existing table lacks. A column appended here
         * reaches existing databases through ALTER TABLE ADD, and SQLite's ALTER TABLE ADD cannot
         * add a UNIQUE or PRIMARY KEY column, or a NOT NULL column without a non-null default.
         */
        private static final String DATABASE_USER = "create table if not exists " + ContactsConstract.WXContacts.TABLE_NAME + " (" +
                WXContacts._ID + " integer primary key " + "autoincrement," +
                WXContacts.MEMBERID + " text not null unique," +
                WXContacts.NICKNAME + " text," +
                WXContacts.DISPLAYNAME + " text," +
                WXContacts.HEADPATH + " text," +
                WXContacts.WUAGEBUSINESS + " integer," +
                WXContacts.SELF_DESC + " text," +
                WXContacts.SEX + " integer," + //0 female 1 male 2 others
                WXContacts.REGION + " text," +
                WXContacts.TYPE + " integer," +
                WXContacts.IDENTIFY_STATUS + " text," + //A1 A2 A3 A4
                WXContacts.IDENTITY_TYPE + " text," +
                WXContacts.MAIN_MEMBER_ID + " text," +
                WXContacts.COMPANY_NAME + " text," +
                WXContacts.COMPANY_TYPE + " text," +
                WXContacts.COMPANY_PROD + " text," +
                WXContacts.COMPANY_DESC + " text," +
                WXContacts.COMPANY_INDUSTRY + " text," +
                WXContacts.PHONE + " text," +
                WXContacts.FRIENDSHIP_TYPE + " integer," +
                WXContacts.IS_TEMP + " integer," +
                WXContacts.IS_SERVICE + " integer," +
                WXContacts.MEMBER_TYPE + " integer," +
                WXContacts.STRING_DATA_1 + " text," +
                WXContacts.STRING_DATA_2 + " text," +
                WXContacts.STRING_DATA_3 + " text," +
                WXContacts.REMARKS_NAME + " text," +
                WXContacts.COMPANY_IS_PARTNER + " integer," +
                WXContacts.COMPANY_IS_PINPAI_PARTNER + " integer," +
                WXContacts.COMPANY_IS_STEEL_PARTNER + " integer," +
                WXContacts.COMPANY_SELLER_PARTNER_YEAR + " integer," +
                WXContacts.COMPANY_IS_QUALITY_PARTNER + " integer," +
                WXContacts.COMPANY_SELLER_PARTNER_LEVEL + " integer," +
                WXContacts.COMPANY_TP_YEAR + " integer," +
                WXContacts.COMPANY_BUYER_PROTECTION + " integer," +
                WXContacts.BIG_BUYER + " text," +
                WXContacts.COMPANY_PRODUCT + " text," +
                WXContacts.IDENTITY_NAME + " text," +
                WXContacts.BUSINESS_TYPE + " text," +
                WXContacts.INT_DATA_1 + " integer" +
                ");";

        @Override
        public String getType() {
            // Yields "vnd.android.cursor.dir/user"; the MIME suffix is "user", not the table name
            // "contact".
            return (ProviderConstract.CONTENT_TYPE + "user");
        }

        @Override
        public String getTableName() {
            return WXContacts.TABLE_NAME;
        }

        @Override
        public Uri getContentUri() {
            // Built on the first call as AUTHORITY_URI with the path segment "contact" appended,
            // then cached in the static field for later calls and for WXContactsIdDao.
            if (WXContacts.CONTENT_URI == null) {
                WXContacts.CONTENT_URI = Uri.withAppendedPath(WuageProvider.AUTHORITY_URI, WXContacts.TABLE_NAME);
            }
            return WXContacts.CONTENT_URI;
        }

        @Override
        public boolean isIDDao() {
            // False, so the column-merge branch of onUpgrade handles this DAO.
            return false;
        }

        @Override
        public String getDBSQL() {
            return DATABASE_USER;
        }

        @Override
        public void createTable(IYWSQLiteDatabase database) {
            // The statement uses "if not exists", so the onCreate call that ends every onUpgrade
            // leaves an existing table untouched.
            database.execSQL(DATABASE_USER);
        }
    }

    /**
     * Single-row variant that differs only in the ID flag, the item MIME type and an empty
     * createTable.
     */
    public static class WXContactsIdDao extends WXContactsDao {
        @Override
        public boolean isIDDao() {
            // True, so onUpgrade skips this DAO when it merges new columns.
            return true;
        }

        @Override
        public String getType() {
            // Yields "vnd.android.cursor.item/user".
            return (ProviderConstract.CONTENT_ITEM_TYPE + "user");
        }

        /**
         * When onUpgrade's oldVersion <= 27 branch reaches this DAO, it drops the contact table
         * and this method recreates nothing. The onCreate call that closes onUpgrade then rebuilds
         * the table through a WXContactsDao in the DAO list.
         */
        @Override
        public void createTable(IYWSQLiteDatabase database) {

        }
    }
}
