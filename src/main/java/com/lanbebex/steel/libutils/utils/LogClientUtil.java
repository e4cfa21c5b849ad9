/*
 * Adds a shared set of device and app fields to HTTP error events and hands them to LogClient.log.
 * The static block fills COMMON_PARAMS from Build once, when the class loads. init reads the app
 * version and takes the NetworkStateMonitor instance. Each public log method builds its own map of
 * event fields, then log merges in the common fields and passes the event on with source "http".
 * Events are dropped, not queued, until init has run, while logging is disabled, and while the
 * network is not connected.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanbebex.steel.libutils.net.NetworkStateMonitor;

import java.util.HashMap;

public class LogClientUtil {
    //common
    public static final String LOG_KEY_APP_VERSION_NAME = "app_version_name";
    public static final String LOG_KEY_APP_VERSION_CODE = "app_version_code";
    public static final String LOG_KEY_NETWORK_TYPE = "network_type";

    //for http log

    private static final String LOG_KEY_URL = "url";
    private static final String LOG_KEY_RESPONSE_CODE = "responseCode";
    private static final String LOG_KEY_CODE = "code";
    private static final String LOG_KEY_MSG = "msg";

    private static final String LOG_SOURCE_HTTP = "http";

    /**
     * Set once by init. It stops repeat setup and is also the first check in shouldNotLog.
     */
    private static boolean inited;

    /**
     * Built once at class load and merged into every event's map by addCommonParams.
     */
    private static final HashMap<String, String> COMMON_PARAMS = new HashMap<>();

    private static NetworkStateMonitor networkStateMonitor;

    static {
        //补充common params
        COMMON_PARAMS.put("BOARD", Build.BOARD);
        COMMON_PARAMS.put("BOOTLOADER", Build.BOOTLOADER);
        COMMON_PARAMS.put("BRAND", Build.BRAND);
        COMMON_PARAMS.put("CPU_ABI", Build.CPU_ABI);
        COMMON_PARAMS.put("CPU_ABI2", Build.CPU_ABI2);
        COMMON_PARAMS.put("DEVICE", Build.DEVICE);
        COMMON_PARAMS.put("DISPLAY", Build.DISPLAY);
        COMMON_PARAMS.put("FINGERPRINT", Build.FINGERPRINT);
        COMMON_PARAMS.put("HARDWARE", Build.HARDWARE);
        COMMON_PARAMS.put("HOST", Build.HOST);
        COMMON_PARAMS.put("ID", Build.ID);
        COMMON_PARAMS.put("MANUFACTURER", Build.MANUFACTURER);
        COMMON_PARAMS.put("MODEL", Build.MODEL);
        COMMON_PARAMS.put("PRODUCT", Build.PRODUCT);
        COMMON_PARAMS.put("RADIO", Build.getRadioVersion());
        COMMON_PARAMS.put("SERIAL", Build.SERIAL);
        COMMON_PARAMS.put("TYPE", Build.TYPE);
        // The key uses the nested class's simple name, so this gives "VERSION_RELEASE" and the
        // next line gives "VERSION_SDK_INT".
        COMMON_PARAMS.put(Build.VERSION.class.getSimpleName() + '_' + "RELEASE", Build.VERSION.RELEASE);
        COMMON_PARAMS.put(Build.VERSION.class.getSimpleName() + '_' + "SDK_INT", Integer.toString(Build.VERSION.SDK_INT));
    }

    /**
     * Read on every log call and changed only through setDisabled. init does not reset it.
     */
    private static boolean disabled = false;
    /**
     * The version fields stay "" if the package lookup in init fails.
     */
    private static String appVersionName = "";
    private static String appVersionCode = "";

    public synchronized static void init(Context context) {
        if (inited) {
            return;
        }
        // The flag is set before any other step, so a second call returns at once even if the
        // lookup below failed the first time.
        inited = true;
        NetworkStateMonitor.init(context);
        // addCommonParams reads this field. shouldNotLog only lets a call reach it after inited is
        // true.
        networkStateMonitor = NetworkStateMonitor.getInstance();

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            appVersionCode = Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The common entries are put after the event's own fields, so if a key appears in both, the
     * common value wins. The network type is read fresh for each event.
     */
    private static void addCommonParams(HashMap<String, String> params) {
        params.putAll(COMMON_PARAMS);
        params.put(LOG_KEY_APP_VERSION_NAME, appVersionName);
        params.put(LOG_KEY_APP_VERSION_CODE, appVersionCode);
        params.put(LOG_KEY_NETWORK_TYPE, networkStateMonitor.getNetworkType().toString());
    }

    public static void setDisabled(boolean pDisabled) {
        LogClientUtil.disabled = pDisabled;
    }

    private static void log(HashMap<String, String> logParams,String eventName, String logSource) {
        addCommonParams(logParams);
        LogClient.log(eventName, logSource, logParams);
    }

    private static boolean shouldNotLog() {
        // The checks run left to right, so !inited short-circuits before networkStateMonitor is
        // used. That field is null until init runs.
        return !inited || disabled || !networkStateMonitor.isConnected();
    }

    /**
     * The HTTP status goes under "responseCode". In logHttpBusinessFail the code goes under "code"
     * instead.
     */
    public static void logHttpFailure(String url, int code, String msg){
        if (shouldNotLog()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(LOG_KEY_URL, url);
        params.put(LOG_KEY_RESPONSE_CODE, String.valueOf(code));
        params.put(LOG_KEY_MSG, msg);
        log(params, "http_fail", LOG_SOURCE_HTTP);
    }

    public static void logHttpException(String url, Throwable t){
        if (shouldNotLog()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(LOG_KEY_URL, url);
        // getMessage may return null. HashMap stores a null value without complaint.
        params.put(LOG_KEY_MSG, t.getMessage());
        log(params, "http_exception", LOG_SOURCE_HTTP);
    }

    /**
     * This records an error code returned in the response body as a string. It is kept apart from
     * the numeric HTTP status.
     */
    public static void logHttpBusinessFail(String url, String code, String errorMsg) {
        if (shouldNotLog()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(LOG_KEY_URL, url);
        params.put(LOG_KEY_CODE, code);
        params.put(LOG_KEY_MSG, errorMsg);
        log(params, "http_business_fail", LOG_SOURCE_HTTP);
    }
}
