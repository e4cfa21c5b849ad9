/*
 * Describes the qcc_company_info table for WuageProvider. It holds the column name constants and a
 * create statement that a static block builds once. QccCompanyInfoDao reports the table name, MIME
 * type and content URI, and runs the create statement on a given database through createTable.
 * WuageProvider registers this DAO in its list and calls getContentUri on it during initProvider.
 */
package com.lanbebex.steel.libutils.db;

import android.net.Uri;

/**
 * @Describe qcc的企业信息
 */
public class QccCompanyInfoConstract implements ProviderConstract {

    static public final class WxQccCompanyColumns implements QccCompanyColumns {
        /**
         * Built lazily by getContentUri and shared by every QccCompanyInfoDao; it stays null until
         * then.
         */
        static public Uri CONTENT_URI = null;
    }

    static public interface QccCompanyColumns {
        /**
         * 公司名称
         */
        String COMPANY_NAME = "company_name";

        /**
         * 银行账号
         */
        String ACCOUNT_NO = "account_no";

        /**
         * 银行账号
         */
        String BANK_NO = "bank_no";

        /**
         * 开户银行
         */
        String BANK_NAME = "bank_name";

    }

    static public class QccCompanyInfoDao implements ConstractDao {
        /**
         * Resulting text: create table if not exists qcc_company_info (_id integer primary key
         * autoincrement,company_name text not null unique,account_no text,bank_no text,bank_name
         * text);
         */
        private static final String DATABASE_QCC_COMPANY_INFO;

        static {
            StringBuilder sb = new StringBuilder(256);
            sb.append("create table if not exists ");
            sb.append("qcc_company_info");
            sb.append(" (");
            sb.append("_id");
            sb.append(" integer primary key autoincrement,");
            sb.append(QccCompanyColumns.COMPANY_NAME);
            // With the unique constraint, a second row with the same company name fails a plain
            // insert; WuageProvider catches that and returns no URI unless the _sqlReplace flag
            // selects replace.
            sb.append(" text not null unique,");
            sb.append(QccCompanyColumns.ACCOUNT_NO);
            sb.append(" text,");
            sb.append(QccCompanyColumns.BANK_NO);
            sb.append(" text,");
            sb.append(QccCompanyColumns.BANK_NAME);
            sb.append(" text");
            sb.append(");");
            DATABASE_QCC_COMPANY_INFO = sb.toString();
        }

        @Override
        public String getType() {
            return "vnd.android.cursor.dir/qcc_company_info";
        }

        @Override
        public String getTableName() {
            return "qcc_company_info";
        }

        @Override
        public Uri getContentUri() {

            // Reads WuageProvider.AUTHORITY_URI, so that must be set first; once cached, the value
            // is reused even if the authority changes later.
            if (WxQccCompanyColumns.CONTENT_URI == null) {
                WxQccCompanyColumns.CONTENT_URI = Uri.withAppendedPath(WuageProvider.AUTHORITY_URI,
                        getTableName());
            }
            return WxQccCompanyColumns.CONTENT_URI;
        }

        @Override
        public boolean isIDDao() {
            return false;
        }

        @Override
        public String getDBSQL() {
            return DATABASE_QCC_COMPANY_INFO;
        }

        @Override
        public void createTable(IYWSQLiteDatabase db) {
            db.execSQL(QccCompanyInfoDao.DATABASE_QCC_COMPANY_INFO);
        }
    }
}
