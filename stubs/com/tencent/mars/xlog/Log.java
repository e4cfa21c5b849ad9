/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log), which is not served. Writes through
 * android.util.Log.
 */
package com.tencent.mars.xlog;

public class Log {

    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
