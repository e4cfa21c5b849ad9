/*
 * Wraps the Alibaba Cloud push SDK for the app. registerCloudChannel initialises the push service
 * factory, then registers the device and logs the outcome. registerThird only logs a message.
 * getCloudPushService hands back the SDK's shared service, which registerCloudChannel fetches only
 * after init.
 */
package com.lanbebex.imcore.channel;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanbebex.steel.libutils.utils.LogUtil;

/**
 * 阿里云推送通道
 */
public class AliyunPushHelper {

    private static final String TAG = "AliyunPushHelper";

    private AliyunPushHelper() {
    }

    /**
     * 初始化云推送通道，应用启动时在每个进程调用
     */
    public static void registerCloudChannel(Context applicationContext) {
        // Init has to run before getCloudPushService on the next line, which reads the service
        // from this factory.
        PushServiceFactory.init(applicationContext);
        getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.i(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failed registration is only logged, and nothing retries it.
                LogUtil.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * 厂商辅助通道（小米、华为等）。各厂商的推送SDK没有接入，只用阿里云通道
     */
    public static void registerThird(Context applicationContext) {
        LogUtil.i(TAG, "no third-party push channel, cloud channel only");
    }

    /**
     * Reads the service from the factory on each call; this class keeps no reference of its own.
     */
    public static CloudPushService getCloudPushService() {
        return PushServiceFactory.getCloudPushService();
    }
}
