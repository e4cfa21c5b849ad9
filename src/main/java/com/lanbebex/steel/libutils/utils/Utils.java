/*
 * Static helpers over Android system services and package data. Package lookups turn
 * NameNotFoundException into false, 0 or "" instead of throwing. The process checks both read
 * ActivityManager's running-process list: isMainProcess compares this process's name with the
 * package name, and getProcessName falls back to Application.getProcessName() when the current pid
 * is not in that list.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * 外部存储根目录；未挂载时为空串
     */
    public static String getSDPath() {
        // Only MEDIA_MOUNTED counts; any other storage state gives "".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * dp 转 px，按系统屏幕密度
     */
    public static int dp2Px(int dp) {
        // The system Resources give the display density without a Context; adding 0.5 before the
        // cast rounds, so 3dp at density 1.5 is (int) 5.0 = 5 rather than 4.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package data; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hintSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is closed for the window this view belongs to, found by its window
            // token, with no extra flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first, since the input method shows the keyboard for the view that has
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void loge(Throwable e) {
        // String.valueOf turns a null message into "null", so the log call always gets text.
        LogUtil.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * 当前进程是否为主进程（进程名等于包名）
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                // Entries are matched by pid, so the name returned is that of the process running
                // this code.
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when the service or the list is missing or has no entry for this pid.
        return Application.getProcessName();
    }

    /**
     * 应用是否在前台（本进程的重要度为 FOREGROUND）
     */
    public static boolean isRunningForground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named like the package is checked, and the first such entry's
            // importance alone decides the answer.
            if (packageName.equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static int getStatusBarHeight(Activity activity) {
        return ImmersiveManager.getInstance().getStatusBarHeight(activity);
    }

    /**
     * versionCode of an installed package, 0 when it is not installed.
     */
    public static int getAppVersion(String packageName, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The app's versionName, "" when it can't be read.
     */
    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName becomes "", the same as a failed lookup.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            loge(e);
            return "";
        }
    }

    public static void sendOrderBroadcast(Context context, Intent intent) {
        // A null receiver permission lets any registered receiver get the broadcast, delivered to
        // one receiver at a time in priority order.
        context.sendOrderedBroadcast(intent, null);
    }

    public static void setWindowHardWareAccelerated(Activity activity) {
        // The flag is passed as both value and mask, so only this bit of the window flags changes.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
