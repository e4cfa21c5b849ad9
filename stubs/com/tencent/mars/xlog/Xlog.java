/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog), which is not served. Mars writes
 * its log files from native code; the stand-in has none and writes through android.util.Log
 * (see Log), so the appender settings go unused.
 */
package com.tencent.mars.xlog;

public class Xlog {

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix) {
    }

    public static void setConsoleLogOpen(boolean isOpen) {
    }
}
