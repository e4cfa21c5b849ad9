/*
 * Static entry points, each starting one third-party SDK with a caller-supplied context: accounts,
 * ad conversion tracking, analytics, sharing, the image loader and a security SDK. They share no
 * state, and initAliAccountSdk is the only one that reports back, through AccountHelper. Which of
 * them run, and in what order, is left to the caller.
 */
package com.lanbebex.steel.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.InitResultCallback;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.core.JLibrary;
import com.lanbebex.steel.frescopluslib.FrescoPlusInitializer;
import com.lanbebex.steel.frescopluslib.core.FrescoPlusConfig;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class SdkHelper {
    /**
     * 阿里账号
     * */
    public static void initAliAccountSdk(Context appContext) {
        // Initialization is asynchronous. AccountHelper is marked ready only in the success
        // callback, so code that depends on it must not assume readiness when this method returns.
        // Failure is only logged.
        OpenAccountSDK.asyncInit(appContext, new InitResultCallback() {
            @Override
            public void onSuccess() {
                AccountHelper.sdkInited();
                Log.d("cong", "百川账号sdk初始化成功");
            }

            @Override
            public void onFailure(int i, String msg) {
                Log.d("cong ", "百川账号sdk初始化失败");
            }
        });
    }

    public static void initOCPC(Context appContext) {
        JLibrary.InitEntry(appContext);

        //百度OCPC
        BaiduAction.setPrintLog(true);
        //初始化API
        BaiduAction.init(appContext, 0L, "YOUR_BAIDU_ACTION_SECRET_KEY");
        //激活上报时间间隔
        BaiduAction.setActivateInterval(appContext, 7);
    }

    public static void initUM(Context appContext) {
        // The channel is read from the installed package; a missing or empty channel falls back to
        // "test", so UMConfigure always gets a non-empty value.
        String channel = WalleChannelReader.getChannel(appContext.getApplicationContext());
        if (channel == null || channel.length() == 0)
            channel = "test";
        // The channel is logged between '|' delimiters so that blanks around it stay visible.
        Log.e("wuage_app_channel","|" + channel +"|");
        UMConfigure.init(appContext, null, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_DUM_NORMAL);
        // Debug logging is switched on here, as it is for BaiduAction in initOCPC and for Fresco
        // in initFresco.
        MobclickAgent.setDebugMode( true );
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计
        MobclickAgent.openActivityDurationTrack(false);

        // 如果两次启动的间隔小于30s ，则算为同一个Session，否则算为不同Session
        MobclickAgent.setSessionContinueMillis(30000);
    }

    public static void initUMShare(Context appContext) {
        // The share API instance is obtained first, then initPlatForm registers the app ids and
        // keys for each platform.
        UMShareAPI.get(appContext);
        initPlatForm();
    }

    private static void initPlatForm() {
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    public static void initFresco(Context appContext) {
        // Images decode as RGB_565, two bytes per pixel with no alpha, and are cached on disk
        // under the external cache directory, capped at 200 in the config's own unit.
        FrescoPlusConfig frescoPlusConfig = FrescoPlusConfig
                .newBuilder(appContext)
                .setDebug(true)
                .setTag("wuage-fresco")
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setDiskCacheDir(appContext.getExternalCacheDir())
                .setMaxDiskCacheSize(200)
                .build();
        FrescoPlusInitializer.getInstance().init(appContext, frescoPlusConfig);
    }

    public static void initSecurity(Context appContext) {
        // A JAQException is only printed, so startup continues without the security SDK.
        try {
            SecurityInit.Initialize(appContext);
        } catch (JAQException e1) {
            e1.printStackTrace();
        }
    }
}
