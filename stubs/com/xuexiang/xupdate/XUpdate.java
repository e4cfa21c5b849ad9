// Stand-in for com.xuexiang.xupdate.XUpdate of XUpdate (com.github.xuexiangjys:XUpdate), which is
// not served. A small working replacement on the framework classes: the global settings made once
// by the Application (get()...init()), and newBuild() for one update check, run by UpdateManager.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.logs.ILogger;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {

    private static final String TAG = "XUpdate";

    private static XUpdate sInstance;

    Application mContext;
    boolean mIsDebug;
    boolean mIsWifiOnly = true;
    boolean mIsGet;
    boolean mIsAutoMode;
    IUpdateHttpService mIUpdateHttpService;
    private OnUpdateFailureListener mOnUpdateFailureListener;
    private ILogger mILogger;

    public static synchronized XUpdate get() {
        if (sInstance == null) {
            sInstance = new XUpdate();
        }
        return sInstance;
    }

    /**
     * Log lines reach the ILogger only in debug mode.
     */
    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    /**
     * Checks only on Wi-Fi (the default).
     */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    /**
     * GET instead of POST for the version query.
     */
    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /**
     * Downloads and installs a new version without asking.
     */
    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mOnUpdateFailureListener = listener;
        return this;
    }

    public XUpdate setILogger(ILogger logger) {
        mILogger = logger;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        mIUpdateHttpService = updateHttpService;
        return this;
    }

    /**
     * Keeps the application, which downloads and installs outlive the screen that asked.
     */
    public void init(Application application) {
        mContext = application;
        log("XUpdate init, wifiOnly=" + mIsWifiOnly + ", get=" + mIsGet + ", autoMode=" + mIsAutoMode);
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    void log(String message) {
        if (mIsDebug && mILogger != null) {
            mILogger.log(Log.INFO, TAG, message, null);
        }
    }

    /**
     * Called on the main thread.
     */
    void onUpdateError(UpdateError error) {
        if (mIsDebug && mILogger != null) {
            mILogger.log(Log.ERROR, TAG, error.getMessage(), error.getCause());
        }
        if (mOnUpdateFailureListener != null) {
            mOnUpdateFailureListener.onFailure(error);
        }
    }
}
