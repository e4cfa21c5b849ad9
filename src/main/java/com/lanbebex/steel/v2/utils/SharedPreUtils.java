/*
 * Wraps Android SharedPreferences with static getters and setters. They read from and write to one
 * default file unless a getter is given another file name. Writers build an editor, put their
 * values and commit with apply, so the write to disk is asynchronous. Getters return fixed
 * defaults when a key is absent.
 */
package com.lanbebex.steel.v2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanbebex.steel.im.ImApplication;

import java.util.HashMap;
import java.util.Map;

public class SharedPreUtils {
    /**
     * Fallback file name used whenever a null or empty name reaches getSharedPreferences.
     */
    private static final String SP_NAME = "BangDeCache";
    private Context context = ImApplication.instance.getApplicationContext();

    public SharedPreUtils(Context context) {
    }

    /**
     * Both entries go through the map writer so they land in a single apply.
     */
    public static void putUserInfo(String userId, String userInfo) {
        Map<String, Object> save = new HashMap<>();

        save.put(CacheType.LOGIN_NAME, userId);
        save.put(CacheType.USERINFO, userInfo);
        putString(save);
    }


    public static void saveToken(String token) {
        putString(CacheType.TOKEN, token);
    }

    public static String getToken() {
        return getString(CacheType.TOKEN);
    }


    private static SharedPreferences getSharedPreferences(String sp_name) {

        if (TextUtils.isEmpty(sp_name))
            return ImApplication.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        else
            return ImApplication.instance.getSharedPreferences(sp_name, Context.MODE_PRIVATE);

    }

    private static SharedPreferences getSharedPreferences() {
        return getSharedPreferences(null);
    }

    private static SharedPreferences.Editor getEditor(String sp_name) {
        return getSharedPreferences(sp_name).edit();
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences(null).edit();
    }

    private static String getString(String sp_name, String key) {
        SharedPreferences sp = getSharedPreferences(sp_name);
        // A missing key yields an empty string rather than null.
        return sp.getString(key, "");
    }

    public static String getString(String key) {
        return getString(null, key);
    }

    /**
     * Absent keys read as false; a null name falls back to the default file.
     */
    public static boolean getBoolean(String sp_name, String key) {
        SharedPreferences sp = getSharedPreferences(sp_name);
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(null, key);
    }


    public static int getInt(String sp_name, String key) {
        SharedPreferences sp = getSharedPreferences(sp_name);
        // Absent keys read as -1 here; use the overload with defalt to pick another fallback.
        return sp.getInt(key, -1);
    }

    public static int getInt(String sp_name, String key, int defalt) {
        SharedPreferences sp = getSharedPreferences(sp_name);
        return sp.getInt(key, defalt);
    }

    public static int getInt(String key, int defalt) {
        return getInt(null, key, defalt);
    }

    public static int getInt(String key) {
        return getInt(null, key);
    }

    /**
     * A null or empty key is ignored silently; values always go to the default file, even though
     * getters can name another one.
     */
    public static void putString(String key, String data) {
        if (TextUtils.isEmpty(key))
            return;
        SharedPreferences.Editor e;
        e = getEditor();
        e.putString(key, data);
        e.apply();
    }

    public static void putBoolean(String key, boolean state) {
        if (TextUtils.isEmpty(key))
            return;
        SharedPreferences.Editor e;
        e = getEditor();
        e.putBoolean(key, state);
        e.apply();
    }

    public static void putInt(String key, int value) {
        if (TextUtils.isEmpty(key))
            return;
        SharedPreferences.Editor e;
        e = getEditor();
        e.putInt(key, value);
        e.apply();
    }

    /**
     * Picks the typed editor call from each value's runtime class; anything else is stored as its
     * string form, so a Double 1.5 becomes "1.5" and a null value becomes the text "null".
     */
    public static void putString(Map<String, Object> maps) {
        if (maps == null || maps.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();

        for (String key : maps.keySet()) {
            Object object = maps.get(key);
            if (object instanceof String) {
                editor.putString(key, String.valueOf(object));
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, String.valueOf(object));
            }
        }
        // One apply after the loop writes all entries together; an empty or null map returns
        // earlier with nothing written.
        editor.apply();
    }

    /**
     * 删除
     *
     * @param key
     */
    public static void remove(String key) {
        // Unlike the put methods there is no empty-key check, and only the default file is
        // touched.
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        editor.apply();
    }
}
