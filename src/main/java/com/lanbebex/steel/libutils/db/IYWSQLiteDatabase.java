/*
 * Abstraction over a SQLite database handle, whose method signatures match Android's
 * SQLiteDatabase query, raw-query, transaction, exec, insert, update, delete and replace calls. It
 * lets the DAOs and DatabaseCreateNotify work without a concrete database class. In this code,
 * createTable uses only execSQL, and DatabaseCreateNotify uses only execSQL and rawQuery.
 */
package com.lanbebex.steel.libutils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

/**
 * SQLiteDatabase接口
 */
public interface IYWSQLiteDatabase {
    public Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String orderBy);
    public Cursor rawQuery(String sql, String[] selectionArgs);
    public void beginTransaction();
    public void setTransactionSuccessful();
    public void endTransaction();
    public void execSQL(String sql) throws SQLException;
    public long insert(String table, String nullColumnHack,
            ContentValues values);
    public long insertOrThrow(String table, String nullColumnHack,
            ContentValues values) throws SQLException;
    public int update(String table, ContentValues values,
            String whereClause, String[] whereArgs);
    public int delete(String table, String whereClause, String[] whereArgs);
    public long replace(String table, String nullColumnHack,
            ContentValues initialValues);
}
