/*
 * Exposes the app's SharedPreferences files through a ContentProvider, so that other processes can
 * read and write them by content URI. The last path segment picks the preferences file, and query
 * parameters choose what to read; getSPUri builds such a URI. query returns rows with key and
 * value columns, holding either every entry or one typed lookup. update writes a batch of
 * ContentValues and then notifies observers of the URI. Only query and update do work: insert and
 * delete return null and 0.
 */
package com.lanbebex.steel.libutils.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SharePrefence的Provider，
 */


public class WuageSPProvider extends ContentProvider {
    public static final String KEY_KEY = "key";
    public static final String KEY_VALUE = "value";
    public static final String KEY_DATA_TYPE = "datatype";
    public static final String KEY_DEFVALUE = "defValue";
    public static final String KEY_SEARCH_ALL = "search_all";
    /**
     * Query parameter added to the change notification; it lists the removed keys, each followed
     * by KEY_SPLITE.
     */
    public static final String KEY_REMOVE = "#remove#";
    public static final String KEY_SPLITE = ",";
    /**
     * Type letters for the datatype parameter, compared ignoring case; any other value is read as
     * a string.
     */
    public static final String TYPE_STRING = "s";
    public static final String TYPE_INT = "i";
    public static final String TYPE_LONG = "l";
    public static final String TYPE_FLOAT = "f";
    public static final String TYPE_BOOLEAN = "b";
    public static final String WUAGE_PROVIDER_AUTHORITY = "com.wuage.im.spProvider";

    private static final String TAG = "WuageSPProvider";

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The table name becomes the single path segment, which getTableName later reads back as the
     * preferences file name.
     */
    public static Uri getSPUri(String tableName, Bundle param) {
        List<String> paths = new ArrayList<>(1);
        paths.add(tableName);
        return UrlUtils.buildUri(ContentResolver.SCHEME_CONTENT, WUAGE_PROVIDER_AUTHORITY, paths, param);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A rejected URI gets a null cursor, the same result as a query that has neither
        // search_all nor both datatype and key.
        if (!UrlUtils.isLegalUri(uri)) {
            return null;
        }
        String search_all = uri.getQueryParameter(KEY_SEARCH_ALL);
        String datatype = uri.getQueryParameter(KEY_DATA_TYPE);
        String key = uri.getQueryParameter(KEY_KEY);
        String defValue = uri.getQueryParameter(KEY_DEFVALUE);

        SharedPreferences sp = getContext().getSharedPreferences(getTableName(uri), Context.MODE_PRIVATE);

        // search_all takes priority over a single-key lookup when both are present.
        if (!TextUtils.isEmpty(search_all)) {
            MatrixCursor cursor = getCursor();
            Map<String, ?> alldata = sp.getAll();
            for (Map.Entry<String, ?> s : alldata.entrySet()) {
                cursor.addRow(new Object[]{s.getKey(), s.getValue()});
            }
            return cursor;
        } else if (!TextUtils.isEmpty(datatype) && !TextUtils.isEmpty(key)) {
            Object obj;
            if (TYPE_BOOLEAN.equalsIgnoreCase(datatype)) {
                // The default arrives as text. Boolean.valueOf gives false for a missing default,
                // but Integer, Long and Float valueOf throw NumberFormatException on a missing or
                // non-numeric defValue, for example defValue=abc with datatype i.
                obj = sp.getBoolean(key, Boolean.valueOf(defValue));
            } else if (TYPE_INT.equalsIgnoreCase(datatype)) {
                obj = sp.getInt(key, Integer.valueOf(defValue));
            } else if (TYPE_LONG.equalsIgnoreCase(datatype)) {
                obj = sp.getLong(key, Long.valueOf(defValue));
            } else if (TYPE_FLOAT.equalsIgnoreCase(datatype)) {
                obj = sp.getFloat(key, Float.valueOf(defValue));
            } else {
                // The literal text "null" stands for a null default, since a query parameter
                // cannot carry a Java null.
                obj = sp.getString(key, !"null".equals(defValue) ? defValue : null);
            }
            MatrixCursor cursor = getCursor();
            cursor.addRow(new Object[]{key, obj});
            return cursor;
        }

        return null;
    }

    private MatrixCursor getCursor() {
        String[] columnNames = {KEY_KEY, KEY_VALUE};
        return new MatrixCursor(columnNames);
    }

    private String getTableName(Uri uri) {
        // An opaque URI has no path, so the table name is null.
        return uri.isHierarchical() ? uri.getLastPathSegment() : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!UrlUtils.isLegalUri(uri)) {
            return 0;
        }
        SharedPreferences sp = getContext().getSharedPreferences(getTableName(uri), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Set<Map.Entry<String, Object>> entrys = values.valueSet();
        ArrayList<String> mArrayRemove = new ArrayList<>();
        // Each value is stored according to its Java type. Types without a branch, such as Short
        // or Double, are saved in string form, so a Double 1.5 can only be read back as the string
        // "1.5".
        for (Map.Entry<String, Object> e : entrys) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Byte) {// Byte值表示删除该key
                // The key is also recorded so the change notification can name it.
                mArrayRemove.add(e.getKey());
                editor.remove(e.getKey());
            } else {
                editor.putString(e.getKey(), "" + v);
            }
        }
        // commit writes synchronously, so the returned 1 or 0 reflects whether the whole batch was
        // saved.
        boolean result = editor.commit();

        if (result) {
            StringBuilder sb = new StringBuilder();
            for (String mValue : mArrayRemove) {
                sb.append(mValue).append(KEY_SPLITE);
            }
            if (sb.toString().length() > 0) {
                // Example: removing keys a and b from .../prefs?key=x&a=1 notifies .../prefs?key=x
                // with a #remove# parameter holding "a,b," (the trailing separator is kept).
                // Parameters named like a removed key are dropped from the copy, and only the
                // first value of each remaining name is carried over.
                Uri.Builder mUriBuilder = uri.buildUpon();
                mUriBuilder.clearQuery();
                Set<String> mKeys = uri.getQueryParameterNames();
                for (String mkey : mKeys) {
                    if (!mArrayRemove.contains(mkey)) {
                        mUriBuilder.appendQueryParameter(mkey, uri.getQueryParameter(mkey));
                    }
                }
                mUriBuilder.appendQueryParameter(KEY_REMOVE, sb.toString());
                uri = mUriBuilder.build();
            }

            // When no key was removed, the notification uses the caller's URI unchanged.
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
        }
        return 0;
    }
}
