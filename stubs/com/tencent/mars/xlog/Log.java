/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log), which is not served. Writes through
 * android.util.Log.
 */
package com.tencent.mars.xlog;

public class Log {

    public static void setLogImp(Xlog imp) {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
