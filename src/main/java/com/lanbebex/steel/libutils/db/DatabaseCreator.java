/*
 * Factory that loads SQLCipher's native libraries, then returns a WxSQLiteDatabaseImpl built from
 * the given name, password, version and create/upgrade notifier.
 */
package com.lanbebex.steel.libutils.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * WXSQLiteDatabase工厂类
 */
public class DatabaseCreator implements IYWSQLiteDatabaseCreator {

    @Override
    public IYWSQLiteDatabase createYWSQLiteDatabase(Context context, String dbName, String password, int dbVersion,IYWSQLiteDatabaseCreateNotify iywsqLiteDatabaseCreateNotify) {
        // Must run before any SQLCipher database is opened.
        SQLiteDatabase.loadLibs(context);
        return new WxSQLiteDatabaseImpl(context, dbName, password, dbVersion,iywsqLiteDatabaseCreateNotify);
    }

}
