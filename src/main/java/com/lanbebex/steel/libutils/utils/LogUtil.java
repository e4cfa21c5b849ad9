/*
 * Static pass-throughs, one per log level, that hand tag, message and throwable to
 * android.util.Log, changing only how a null message is handled.
 */
package com.lanbebex.steel.libutils.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, so every module logs through one place.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        // String.valueOf makes a null message print as "null" instead of reaching Log as null.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
