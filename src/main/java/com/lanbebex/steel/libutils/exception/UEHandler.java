/*
 * Handles uncaught exceptions by turning each crash into a text record, which is appended to a
 * crash log on external storage and reported to the Umeng analytics agent. Depending on a flag,
 * the exception is then passed on to the default handler that was installed when this handler was
 * built. uncaughtException assembles the record from a timestamped header, the last tracked
 * activity, the account text from collectUserInfo, app and device details from
 * collectCrashDeviceInfo, and the printed stack trace. The local copy drops the account line,
 * while the reported copy keeps it.
 */
package com.lanbebex.steel.libutils.exception;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.R;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.net.NetUtils;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.lanbebex.steel.libutils.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UEHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Name of the crash log file, placed in the crash folder below the storage root that
     * Utils.getSDPath returns.
     */
    public static final String EXCEPTION_LOG_FILE_PATH = "crash.log";
    private static final String WUAGE_CRASH = "/steel/crash/";
    /**
     * Shared static formatter. uncaughtException formats with a clone because SimpleDateFormat
     * holds mutable state and crashes may arrive on several threads.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The thread default handler at construction time. Crashes are forwarded to it only while
     * isShowCrashDialog is true.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    /**
     * When false, uncaughtException still records the crash but never forwards it, so the previous
     * handler never sees the exception.
     */
    private boolean isShowCrashDialog = true;

    public UEHandler(Context context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mContext = context.getApplicationContext();
    }

    public void setShowCrashDialog(boolean isShowCrashDialog) {
        this.isShowCrashDialog = isShowCrashDialog;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ByteArrayOutputStream baos = null;
        PrintStream printStream = null;
        StringBuilder sb = new StringBuilder();
        try {
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            // The trace is printed into an in-memory buffer so it can be embedded in the record as
            // text.
            ex.printStackTrace(printStream);
            byte[] bs = baos.toByteArray();
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printStream);
                cause = cause.getCause();
            }
            // Record layout: a header with time, thread name and id, then the last tracked
            // activity, user info (an empty line in the local file, as when no one is signed in),
            // device info and the stack trace, each ending in a newline.
            sb.append("Exception time:" + ((SimpleDateFormat) dateFormat.clone()).format(new Date()) + " Thread Name:"
                    + thread.getName() + " Thread id:" + thread.getId() + "\n");
            // Only the last entry of the tracked activity list is named as the current page. With
            // no tracked activities, the line is left out.
            List<Activity> activities = ActivityLifeCycleManager.getInstance().getActivities();
            if (null != activities && activities.size() > 0) {
                sb.append("current pageName: " + activities.get(activities.size() -1).getComponentName() + "\n");
            }
            // These offsets let the local copy cut out the user info. For example, a 60-character
            // header and the info "7 : Co : 123" give a start of 60 and an end of 73, and
            // delete(60, 72) removes the 12 info characters but keeps the newline.
            int userInfoStart = sb.length();
            sb.append(collectUserInfo(mContext) + "\n");
            int userInfoEnd = sb.length();
            sb.append(collectCrashDeviceInfo(mContext) + "\n");
            sb.append(new String(bs) + "\n");
            // The edit is made on a copy so that sb stays whole for the analytics report.
            writeExceptionInfoToFile(new StringBuilder(sb).delete(userInfoStart, userInfoEnd - 1).toString());
            MobclickAgent.reportError(mContext, sb.toString());
        } catch (Exception e) {
            Utils.loge(e);
        } finally {
            try {
                if (printStream != null) {
                    printStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                Utils.loge(e);
            }
        }
        StringBuffer ext = new StringBuffer("");
        // For a native-library load failure, either direct or as the immediate cause, a note is
        // built about the lib folder under the app's data directory. It says whether that folder
        // exists and gives its absolute and canonical paths, or the I/O error met while resolving
        // them.
        if (ex instanceof UnsatisfiedLinkError
                || (ex.getCause() != null && ex.getCause() instanceof UnsatisfiedLinkError)) {
            ApplicationInfo appInfo = WuageBaseApplication.instance.getApplicationInfo();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.dataDir)) {
                File file = new File(appInfo.dataDir, "lib");
                if (file.exists()) {
                    try {
                        File mfile = file.getCanonicalFile();
                        if (mfile.exists()) {
                            ext.append("lib is exists,absolute path:");
                            ext.append(file.getAbsolutePath());
                            ext.append(",canonical path:");
                            ext.append(mfile.getAbsolutePath());
                        } else {
                            ext.append("lib is exists ,absolute path:");
                            ext.append(file.getAbsolutePath());
                            ext.append(",but canonical path:");
                            ext.append(file.getCanonicalPath());
                            ext.append(" is not exists!");
                        }
                    } catch (IOException e) {
                        ext.append(e.getMessage());
                        ext.append("\r\n");
                        ext.append(" try catch block.");
                    }
                } else {
                    ext.append("lib is not exists !");
                }
            }
        }
        if(isShowCrashDialog) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Writes an hprof heap dump to a timestamped file in a dump.gc folder at the external storage
     * root, creating the folder if needed. Nothing is written when external storage is not
     * mounted, and dump failures are only printed.
     */
    private void dumpHeap() {
        String LOG_PATH = "/dump.gc/";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ssss");
        String createTime = sdf.format(new Date(System.currentTimeMillis()));
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + LOG_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            String path = file.getAbsolutePath();
            if (!path.endsWith("/")) {
                path += "/";
            }
            path += createTime + ".hprof";
            try {
                Debug.dumpHprofData(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends to the crash log so earlier records are kept, creating the folder and file on first
     * use. Nothing happens when FileUtils reports no SD card. I/O errors and running out of memory
     * while writing are logged and swallowed, because this runs while the app is already crashing.
     */
    private void writeExceptionInfoToFile(String traceStackInfo) {
        if (FileUtils.hasSDCardMounted()) {
            String filePath = Utils.getSDPath()+WUAGE_CRASH+EXCEPTION_LOG_FILE_PATH;
            File file = new File(filePath);
            FileWriter fw = null;
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                fw = new FileWriter(file,true);
                fw.write(traceStackInfo);
                fw.flush();
            } catch (IOException e) {
                Utils.loge(e);
            } catch (OutOfMemoryError e) {
                Utils.loge(e);
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        Utils.loge(e);
                    }
                }
            }
        }
    }

    /**
     * 收集用户信息
     */
    public String collectUserInfo(Context context) {
        // Gives "id : company : phone" for the account that AccountHelper holds, or an empty
        // string when there is none.
        AccountHelper accountHelper = AccountHelper.getInstance(context);
        AccountHelper.Account account = accountHelper.getAccount();
        if (account != null) {
            return account.getId() + " : " + account.getCompanyName() + " : "
                    + account.getPhone();
        }
        return "";
    }
    /**
     * 收集崩溃手机设备信息
     */
    public String collectCrashDeviceInfo(Context context){
        // Builds one comma-separated line: the version name and code, then the DEVICE_NAME and
        // HARDWARE_VERSION values, each preceded by a string-resource label, and finally the
        // network type.
        StringBuilder sb = new StringBuilder();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(),
                    0);
            sb.append(context.getString(R.string.feedback_type));
            sb.append(info.versionName);
            sb.append(",");
            sb.append(info.versionCode);
            sb.append(",");
        } catch (Exception e) {
        }
        sb.append(context.getString(R.string.feedback_type));
        sb.append(WuageBaseApplication.DEVICE_NAME);
        sb.append(",");
        sb.append(context.getString(R.string.feedback_system));
        sb.append(WuageBaseApplication.HARDWARE_VERSION);
        sb.append(",");
        String netWorkType;
        NetUtils.NetworkState networkstate = NetUtils.getNetworkState(context.getApplicationContext());
        // No connection and Wi-Fi get fixed words. Any other state uses the APN name from
        // NetUtils, with a fallback text when no APN is found.
        if (networkstate == NetUtils.NetworkState.NOTHING) {
            netWorkType = "No network connection";
        } else if (networkstate == NetUtils.NetworkState.WIFI) {
            netWorkType = "Wifi";
        } else {
            NetUtils.APNWrapper wrapper = NetUtils.getAPN(context.getApplicationContext());
            if (wrapper != null) {
                netWorkType = wrapper.apn;
            } else {
                netWorkType = "UNKNOWEN APN";
            }
        }
        sb.append(netWorkType);
        return sb.toString();
    }
}
