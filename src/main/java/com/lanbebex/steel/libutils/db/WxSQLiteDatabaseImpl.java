package com.lanbebex.steel.libutils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 基于 SQLCipher 的加密数据库。打开时按版本号回调 IYWSQLiteDatabaseCreateNotify 的建表与升级。
 */
public class WxSQLiteDatabaseImpl implements IYWSQLiteDatabase {

    private final SQLiteDatabase mDatabase;

    public WxSQLiteDatabaseImpl(Context context, String dbName, String password, int dbVersion,
                                final IYWSQLiteDatabaseCreateNotify iywsqLiteDatabaseCreateNotify) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (iywsqLiteDatabaseCreateNotify != null) {
                    iywsqLiteDatabaseCreateNotify.onCreate(new WxSQLiteDatabaseImpl(db));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (iywsqLiteDatabaseCreateNotify != null) {
                    iywsqLiteDatabaseCreateNotify.onUpgrade(new WxSQLiteDatabaseImpl(db), oldVersion, newVersion);
                }
            }
        };
        mDatabase = helper.getWritableDatabase(password);
    }

    /**
     * Wraps the database being created or upgraded, for the notify callbacks.
     */
    private WxSQLiteDatabaseImpl(SQLiteDatabase database) {
        mDatabase = database;
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return mDatabase.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDatabase.rawQuery(sql, selectionArgs);
    }

    @Override
    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDatabase.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        mDatabase.execSQL(sql);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDatabase.insert(table, nullColumnHack, values);
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException {
        return mDatabase.insertOrThrow(table, nullColumnHack, values);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDatabase.update(table, values, whereClause, whereArgs);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDatabase.delete(table, whereClause, whereArgs);
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        return mDatabase.replace(table, nullColumnHack, initialValues);
    }
}
