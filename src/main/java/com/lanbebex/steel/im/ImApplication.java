/*
 * Sets up process-wide services when the app starts, with the heavier setup limited to the main
 * process. In every process it configures the update framework, network monitoring, log reporting,
 * the crash handler, the RxJava error handler and the cloud push channel, and it loads local
 * config on a background pool. Only the main process initialises third-party push, the database
 * provider, image loading, the IM account, smiley cache, notifications, security and steel-factory
 * data, and then auto-logs in. IM connection errors, pushed messages (type 11), kick-offline
 * messages (type 13) and friend requests are routed into logout or notification code, with message
 * handling reposted through a shared Handler. It also receives AMap location updates into tracking
 * properties, and on low memory it clears image caches while the app is in the background.
 */
package com.lanbebex.steel.im;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.ImCoreInitHelper;
import com.lanbebex.imcore.MessageListener;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.frescopluslib.core.FrescoCacheManager;
import com.lanbebex.steel.im.chat.Utils.MessageTipUtils;
import com.lanbebex.steel.im.login.LoginOutUtils;
import com.lanbebex.steel.im.model.ExceptionMessage;
import com.lanbebex.steel.im.utils.SdkHelper;
import com.lanbebex.steel.im.utils.Smileyutils.IMSmileCache;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.utils.UserDataStorage;
import com.lanbebex.steel.im.utils.notification.NotificationHandler;
import com.lanbebex.steel.im.utils.notification.NotificationHelper;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.net.NetConfig;
import com.lanbebex.steel.libutils.net.NetworkStateMonitor;
import com.lanbebex.steel.libutils.thread.AsyncUtils;
import com.lanbebex.steel.libutils.thread.ConcurrentManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.LogClientUtil;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.Utils;
import com.lanbebex.steel.utils.ConfigCenterUtils;
import com.lanbebex.steel.utils.SteelFactoryUtils;
import com.lanbebex.steel.v2.common.CrashHandler;
import com.lanbebex.steel.v2.utils.UpdateHttpService;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.logs.ILogger;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

public class ImApplication extends WuageBaseApplication implements AMapLocationListener {

    private static final String TAG = "ImApplication";
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * Application, which is the main thread. Every posted IM message runs there.
     */
    Handler handler = new Handler();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after the base context is attached, so classes in secondary dex files can load
        // before onCreate and the initialisation in it.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    /**
     * 初始化数据，本地配置在子线程加载
     */
    private void initData() {
        /* 配置UpdateAPP升级框架 */
        updateAppConfig();
        NetworkStateMonitor.init(this);
        // 日志上报
        if (NetConfig.releaseType.equals("official")) {
            LogClientUtil.init(this);
        } else {
            LogClientUtil.setDisabled(true);
        }
        //安装错误日志捕捉类
        CrashHandler.getInstance().init(this);
        //异常日志处理
        setRxJavaErrorHandler();
        //消息推送通道
        ImCoreInitHelper.initCloudChannel(this);
        // onCreate runs once in each process of the app. The calls above this check and the config
        // load below it happen everywhere, while this block runs only in the main process.
        if (Utils.isMainProcess(this)) {
            //只有主进程才能初始化
            //推送第三方通道引入
            ImCoreInitHelper.initThirdCloud(this);

            DataBaseUtils.initMyProvider(this);
            //初始化图片加载器
            SdkHelper.initFresco(this);

            ActivityLifeCycleManager activityLifeCycleManager = ActivityLifeCycleManager.getInstance();
            activityLifeCycleManager.init(this);
            // Registration must follow init on the same manager instance. The listener's callbacks
            // are all empty, so state changes trigger no work here.
            activityLifeCycleManager.addAppStateListener(new MyAppStateListener());

            // user profile storage
            UserDataStorage.init(this);
            // 账号模块
            IMAccount.init(this);
            // Must come after IMAccount.init, because the listeners and the auto-login both go
            // through IMAccount.getInstance().
            initIMCore();

            IMSmileCache mSmileyManager = IMSmileCache.getInstance();
            mSmileyManager.prepare();
            NotificationHelper.initNotificationSetting(this);

            // 手动关闭提示标记重置为false
            SharePrefManager.getDefaultInstance(this)
                            .putBoolean("tips_close_manually", false);
            //初始化安全sdk
            SdkHelper.initSecurity(this);

            //加载钢厂数据
            SteelFactoryUtils.getInstance(this).loadSteelFactory();
        }
        // The local config load runs in every process on the LOW_IO pool, so onCreate does not
        // wait for it. Readers of that config early in startup may still see it unloaded.
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                //加载本地配置文件
                ConfigCenterUtils.getInstance(ImApplication.this).loadLocalConfig();
            }
        }, AsyncUtils.Business.LOW_IO);
    }

    /**
     * 初始化imcore
     */
    private void initIMCore() {
        initImListener();
        autoLogin(this);
    }

    /**
     * Logs in only when stored user info exists. It passes the stored user id, the login name
     * saved under "LONGIN_NAME" (empty string if absent) and a null third argument.
     */
    private static void autoLogin(Context context) {
        AccountHelper accountManager = AccountHelper.getInstance(context);
        if (accountManager.hasLoginUserInfo()) {
            IMAccount.getInstance()
                     .login(accountManager.getUserId(),
                            SharePrefManager.getInstance(instance)
                                            .getString("LONGIN_NAME", ""), null);
        }
    }

    // IM核心监听
    private void initImListener() {
        //链接服务失败
        IMAccount.getInstance()
                 .setConnectionErrorListener(new IMAccount.ConnectionErrorListener() {
                     @Override
                     public void onError(int errorCode, String msg) {
                         // On any connection error, the top activity is taken as the last entry in
                         // the lifecycle manager's list, or null if the list is null or empty.
                         // loginOut is then called with type 2.
                         Log.w(TAG, "登录IM Server失败: errorCode=" + errorCode + ", msg=" + msg);
                         List<Activity> activities = ActivityLifeCycleManager.getInstance()
                                                                             .getActivities();
                         Activity topActivity = null;
                         if (activities != null && activities.size() > 0) {
                             topActivity = activities.get(activities.size() - 1);
                         }
                         new LoginOutUtils().loginOut(2,
                                                      topActivity,
                                                      "链接im，loginkey失效");
                     }
                 });
        //消息监听：11 推送消息，13 被踢下线
        final short[] MESSAGE_TYPES = {11, 13};

        // One listener receives both types. Type 13 may cause a logout, type 11 may show a
        // notification, and any other type is ignored.
        IMAccount.getInstance().getMessageDispatcher().registerListener(MESSAGE_TYPES, new MessageListener() {
            @Override
            public void onMessage(final short type, final String content) {
                // Reposting moves the work onto the Handler's main-thread looper, so logout and UI
                // work run there one at a time, in the order posted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 13) {
                            //同设备登录被踢，退出登录
                            LogUtil.i("imdebug",
                                      "同设备登录,被提掉线了   " + content);
                            try {
                                // A malformed body throws from Gson. An empty body makes Gson
                                // return null, so the code check below throws. Either way the
                                // empty catch ends the handling without logging out.
                                ExceptionMessage exceptionMessage = GsonUtils.getDefaultGson()
                                                                             .fromJson(content,
                                                                                       ExceptionMessage.class);
                                // Only code 1000401 forces logout with type 1 and the server's msg
                                // as the reason. Other kick codes are only logged.
                                if (1000401 == exceptionMessage.code) {
                                    List<Activity> activities = ActivityLifeCycleManager.getInstance()
                                                                                        .getActivities();
                                    Activity topActivity = null;
                                    if (activities != null && activities.size() > 0) {
                                        topActivity = activities.get(activities.size() - 1);
                                    }
                                    new LoginOutUtils().loginOut(1,
                                                                 topActivity,
                                                                 exceptionMessage.msg);
                                }
                            } catch (Exception ex) {
                            }
                        } else if (type == 11) {
                            // Push messages are parsed and filtered inside handlePushMessage,
                            // still on the main thread.
                            handlePushMessage(content);
                        }
                    }
                });
            }
        });


        //管理好友关系监听
        final ContactManager contactManager = IMAccount.getInstance().getContactManager();

        //好友关系变化监听
        contactManager.registerRelationShipChangeListener(new ContactManager.IRelationShipChanged() {
            @Override
            public void agreedFromOther(final String contactId) {
            }

            @Override
            public void delete(final String contactId) {
            }

            @Override
            public void deleteFromOther(final String contactId) {
            }

            @Override
            public void agreed(final String contactId) {
            }

            //收到好友请求，加载对方用户信息
            @Override
            public void received(final String contactId, String reason) {
                // Loads the requester's profile from the database, or else the network, and
                // shows the friend-application notification with it.
                contactManager.loadUserInfoFromDbAndNet(contactId, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... args) {
                        // Assumes args[0] is the loaded Contact; any other first argument would
                        // throw a ClassCastException here.
                        NotificationHandler.showFriendApplyNotification((Contact) args[0]);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                }, new IWxCallback() {
                    // Same body as the first callback, so the notification is shown whichever
                    // callback succeeds.
                    @Override
                    public void onSuccess(Object... args) {
                        NotificationHandler.showFriendApplyNotification((Contact) args[0]);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                }, true);
            }
        });

    }


    /**
     * Shows a notification and in-app tip for pushed messages from someone other than the current
     * user. A null parse result or an empty sender is dropped. The sender and the current id are
     * compared after trimming, so a sender of " 42 " against a login id of "42" is treated as self
     * and skipped. Only JsonSyntaxException is caught here.
     */
    private void handlePushMessage(final String content) {
        try {
            final String currLoginId = AccountHelper.getInstance(this).getUserId();
            Gson gson = GsonUtils.getDefaultGson();
            Message message = gson.fromJson(content, Message.class);
            if (message != null) {
                //消息不能为空或者null
                //收到推送的消息(从自己推送的不受理)
                if (!TextUtils.isEmpty(message.getFrom()) && !message.getFrom()
                                                                     .trim()
                                                                     .equals(currLoginId.trim())) {

                    NotificationHandler.showNotification(message);
                    // Runs after the system notification, for the same message.
                    MessageTipUtils.showMessageTip(message);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }


    //高德定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        // Stored as longitude first, then latitude. For example, latitude 31.23 and longitude
        // 121.47 give "121.47,31.23".
        TrackUtil.registerSuperProperty("maplocation", longitude + "," + latitude);
    }

    /**
     * 监听系统的低内存警告回调，并结合自身app在前台后台情况，处理缓存策略
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Image memory caches are cleared only while the app is in the background, so visible
            // screens keep their bitmaps. Any exception from the lifecycle check or the clearing
            // is swallowed.
            boolean inForeground = ActivityLifeCycleManager.getInstance().inForeground();
            if (!inForeground) {
                //app在后台，需要释放图片缓存
                FrescoCacheManager.getInstance().clearMemoryCaches();
            }
        } catch (Exception e) {

        }
    }

    /*******
     * 前后台切换
     */
    private class MyAppStateListener implements ActivityLifeCycleManager.AppStateListener {
        /**
         * All three callbacks are empty.
         */
        @Override
        public void onForeground() {

        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onDestroy() {

        }
    }

    /********
     *  异常捕捉显示
     */

    private void setRxJavaErrorHandler() {
        // Installs a global handler, so errors RxJava cannot deliver to a subscriber are printed
        // and logged. Without one, RxJava passes them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(throwable -> {
            throwable.printStackTrace();
            LogUtil.e("MyApplication", "MyApplication setRxJavaErrorHandler " + throwable.getMessage());
        });
    }

    /**
     * 配置UpdateApp升级框架
     */
    private void updateAppConfig() {
        // Runs first in initData and in every process. Checks use HTTP GET on any network type, in
        // non-automatic mode. Failures during a check show the error message as a toast, while an
        // exception during setup shows a startup-failure toast instead.
        try {
            //初始化更新
            XUpdate.get()
                   .debug(false)
                   .isWifiOnly(false)
                   .isGet(true)
                   .isAutoMode(false)
                   .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                       @Override
                       public void onFailure(UpdateError error) {
                           ToastUtil.showToast(getApplicationContext(),
                                               error.getMessage());
                       }
                   })
                   .setILogger(new ILogger() {
                       @Override
                       public void log(final int priority, final String tag, final String message, final Throwable t) {
                           // Every priority is logged at info level under the fixed tag "TAG", and
                           // the throwable argument is not logged.
                           Log.i("TAG", message);
                       }
                   })
                   .setIUpdateHttpService(new UpdateHttpService(true))
                   .init(this);
        } catch (Exception e) {
            ToastUtil.showToast(getApplicationContext(),
                                "启动更新程序失败！" + e.getMessage());
        }
    }


}
