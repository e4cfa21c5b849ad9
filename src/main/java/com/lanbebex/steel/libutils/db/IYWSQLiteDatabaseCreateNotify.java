/*
 * Callbacks for creating a new database's schema and upgrading it between versions.
 */
package com.lanbebex.steel.libutils.db;

/**
 * WXSQLiteDatabase创建通知接口 
 */
public interface IYWSQLiteDatabaseCreateNotify {
    public void onCreate(IYWSQLiteDatabase sqLiteDatabase);
    public void onUpgrade(IYWSQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);
}
