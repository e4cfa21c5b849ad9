/*
 * Factory that opens an IYWSQLiteDatabase from a context, name, password, version and notifier.
 */
package com.lanbebex.steel.libutils.db;

import android.content.Context;

/**
 * WXSQLiteDatabase构造器接口 
 */
public interface IYWSQLiteDatabaseCreator {
    public IYWSQLiteDatabase createYWSQLiteDatabase(Context context, String dbName, String password, int dbVersion,IYWSQLiteDatabaseCreateNotify iywsqLiteDatabaseCreateNotify);
}
