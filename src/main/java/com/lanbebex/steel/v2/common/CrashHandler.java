/*
 * Writes each uncaught exception to its own log file, then passes the exception on to whatever
 * handler was the default before. getInstance gives the one shared object, and init must run
 * before a crash, since saveCrashInfo reads the stored context for the version, the package and
 * the folder. Writing the file comes first and is wrapped, so a failure there still lets the
 * exception reach the earlier handler.
 */
package com.lanbebex.steel.v2.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：未捕获的异常写成一个日志文件（应用外部文件目录下的 crash/），再交给之前的默认处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final String CRASH_DIR = "crash";

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * each create one.
     */
    private static CrashHandler instance;

    /**
     * Read in init before this object replaces it, and handed every exception once the file step
     * has finished or failed.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 记下当前的默认处理器，再把自己设为默认处理器
     */
    public void init(Context context) {
        // Only the application context is kept, so a crash handler that lives for the whole
        // process holds no activity.
        mContext = context.getApplicationContext();
        // Must run before the next line; done the other way round it would read back this handler
        // itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any Exception while saving is only logged, including the NullPointerException thrown
        // when init never ran and mContext is null.
        try {
            saveCrashInfo(thread, ex);
        } catch (Exception e) {
            Log.e(TAG, "保存崩溃日志失败", e);
        }
        // 之前的处理器（UEHandler 或系统的）决定是否结束进程
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 写入 crash-时间-毫秒.log，内容为时间、线程、应用版本、设备信息和异常堆栈
     */
    private void saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        long now = System.currentTimeMillis();
        // The file name also gets the raw milliseconds, so two crashes within the same second
        // still get different files.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date(now));

        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(time).append("\n");
        sb.append("thread=").append(thread.getName()).append("\n");
        // If the package lookup fails, only the two version lines are missing; the device lines
        // and the stack trace are still written.
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("versionName=").append(info.versionName).append("\n");
            sb.append("versionCode=").append(info.versionCode).append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "取版本信息失败", e);
        }
        sb.append("brand=").append(Build.BRAND).append("\n");
        sb.append("model=").append(Build.MODEL).append("\n");
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("release=").append(Build.VERSION.RELEASE).append("\n\n");

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace 已带上 "Caused by" 链
        ex.printStackTrace(printWriter);
        printWriter.close();
        sb.append(writer);

        File dir = new File(mContext.getExternalFilesDir(null), CRASH_DIR);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, FileWriter
            // throws an IOException, which uncaughtException catches and logs.
            dir.mkdirs();
        }
        File file = new File(dir, "crash-" + time + "-" + now + ".log");
        FileWriter fw = new FileWriter(file);
        try {
            // The close in finally releases the file even when the write throws.
            fw.write(sb.toString());
        } finally {
            fw.close();
        }
        Log.e(TAG, "崩溃日志已保存：" + file.getAbsolutePath());
    }
}
