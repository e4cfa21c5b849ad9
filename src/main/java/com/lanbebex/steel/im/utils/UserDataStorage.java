/*
 * Stores per-user key/value strings in a small SQLite database named "user_data". Rows are keyed
 * by user id, section and key. init must be called with a context before the first getInstance,
 * because the single instance builds its SQLiteOpenHelper from the static context at construction.
 * Reads go through a parameterised query, and writes replace any row with the same three-part key.
 * Booleans are stored as "true"/"false" text.
 */
package com.lanbebex.steel.im.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

/**
 * 用户数据相关的存储，不可用户理解的存储
 */

public class UserDataStorage {

    private static final int VERSION = 1;
    private static final String COLUMN_USER_ID = "userId";
    private static final String COLUMN_SECTION = "section";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";

    private static final String[] COLUMNS = {COLUMN_VALUE};
    /**
     * Three placeholders bound in order to user id, section and key; the unique constraint means
     * at most one row matches.
     */
    private static final String SELECTION = COLUMN_USER_ID + "=? and " + COLUMN_SECTION + "= ?" + " and " + COLUMN_KEY + "=?";
    private static final String TABLE = "data";

    /**
     * Application context saved by init and captured by openHelper when the single instance is
     * constructed.
     */
    private static Context sContext;
    private static UserDataStorage sInstance;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking; sInstance is not volatile, and init is not called from here.
     */
    public static UserDataStorage getInstance() {
        if (sInstance == null) {
            synchronized (UserDataStorage.class) {
                if (sInstance == null) {
                    sInstance = new UserDataStorage();
                }
            }
        }
        return sInstance;
    }

    private UserDataStorage() {

    }

    @Nullable
    public String getString(String userId, String section, String key) {
        // Opening the database the first time runs onCreate, which creates the table and index.
        SQLiteDatabase db = openHelper.getReadableDatabase();
        String[] mSelectionArgs = {userId, section, key};
        Cursor cursor = db.query(TABLE, COLUMNS, SELECTION, mSelectionArgs, null, null, null);
        String v = null;
        if (cursor != null) {
            try {
                // Only the first row is read, which is enough given the unique key; a null value
                // column also yields null.
                if (cursor.moveToNext()) {
                    v = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return v;
    }

    public void putString(String userId, String section, String key, String value) {
        ContentValues values = new ContentValues(4);
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_SECTION, section);
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, value);
        // CONFLICT_REPLACE deletes the existing row with the same user, section and key and
        // inserts a new one, so repeated puts keep one row per key.
        openHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void putBoolean(String userId, String section, String key, boolean value) {
        putString(userId, section, key, Boolean.toString(value));
    }

    public boolean getBoolean(String userId, String section, String key, boolean defValue) {
        String value = getString(userId, section, key);
        if (value != null) {
            // Any text other than "true" (case-insensitive) parses as false; defValue is used only
            // when no row or a null value exists.
            return Boolean.parseBoolean(value);
        }
        return defValue;
    }

    /**
     * Instance field initialisers run inside the private constructor, so sContext must already be
     * set by then.
     */
    private final SQLiteOpenHelper openHelper = new SQLiteOpenHelper(sContext, "user_data", null, VERSION) {
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + "(_id integer primary key autoincrement, " +
                    COLUMN_USER_ID + " TEXT NOT NULL, " +
                    COLUMN_SECTION + " TEXT NOT NULL, " +
                    COLUMN_KEY + " TEXT NOT NULL, " +
                    COLUMN_VALUE + " TEXT, " +
                    "UNIQUE(" + COLUMN_USER_ID + ", " + COLUMN_SECTION + ", " + COLUMN_KEY + ")" +
                    ")");
            // Duplicates the UNIQUE constraint in the table definition with an explicit index on
            // the same three columns.
            db.execSQL("CREATE UNIQUE INDEX data_index on data(" + COLUMN_USER_ID + " ASC, " + COLUMN_SECTION + " ASC, " + COLUMN_KEY + " ASC" + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    };

}
