/*
 * Application subclass that, when created, publishes itself as the static instance, installs
 * UEHandler as the default uncaught exception handler, fills the static device and user agent
 * strings, and registers two services with WuageService. startWuageService and the update check
 * relay depend on that setup, so they are meant to be called after onCreate. A native library is
 * loaded when the class initialises.
 */
package com.lanbebex.steel.libutils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanbebex.steel.libutils.business.KeepAliveService;
import com.lanbebex.steel.libutils.business.StateMonitorService;
import com.lanbebex.steel.libutils.business.WuageService;
import com.lanbebex.steel.libutils.exception.UEHandler;
import com.lanbebex.steel.libutils.utils.Utils;

public class WuageBaseApplication extends Application {

    public static WuageBaseApplication instance = null;

    public static String HARDWARE_VERSION = "No hardware version";
    public static String DEVICE_NAME = "No device name";

    /**
     * Stays empty until initBaseInfo runs in onCreate.
     */
    public static String UA = "";
    public static String IMEI_NUM = "";
    private Intent wuageServiceIntent;
    private CheckUpdateLisenter checkUpdateLisenter;

    static {
        // A load failure is swallowed so the app still starts, but the two native methods then
        // throw UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("utility");
        } catch (UnsatisfiedLinkError ex) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Installed before the remaining setup, so exceptions thrown by the later steps reach this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new UEHandler(this));

        initBaseInfo();
        initWuageService();
    }

    private void initBaseInfo() {
        HARDWARE_VERSION = android.os.Build.VERSION.RELEASE;
        DEVICE_NAME = android.os.Build.MODEL;

        // The result has the form model_release_wuage_versionName, joined by underscores.
        UA = DEVICE_NAME + "_" + HARDWARE_VERSION + "_wuage_" + getVersionName();
    }

    private String getVersionName() {

        PackageManager packageManager = getPackageManager();

        // Stays empty if the package lookup fails, so the user agent then ends with "_wuage_".
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);

            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Utils.loge(e);
        }

        return versionName;
    }

    private void initWuageService() {

        WuageService.registerIService("com.wuage.statemonitor_action",
                new StateMonitorService(this));
        WuageService.registerIService(KeepAliveService.KEEP_ALIVE_SERVICE_ACTION, new KeepAliveService());
        // Only builds the intent; nothing starts until startWuageService passes it to
        // startService.
        wuageServiceIntent = new Intent(this, WuageService.class);
    }

    public void startWuageService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startService(wuageServiceIntent);
        } else {
            startService(wuageServiceIntent);
        }
    }

    public void setCheckUpdateLisenter(CheckUpdateLisenter checkUpdateLisenter) {
        this.checkUpdateLisenter = checkUpdateLisenter;
    }

    /**
     * The flag reaches the listener unchanged as isManual; without a listener the call does
     * nothing.
     */
    public void checkUpdate(boolean noTip) {
        if (checkUpdateLisenter != null) {
            checkUpdateLisenter.checkUpdate(noTip);
        }
    }


    public native String getCLanguageString();

    public native void initDaemon();
}
