/*
 * Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push.CloudPushService), which
 * is not served. Only the members that imcore's AliyunPushHelper, IMAccount and LoginOutUtils call;
 * the implementation is in noonesdk/PushServiceFactory.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /**
     * Registers the device with the push channel.
     */
    void register(Context context, CommonCallback callback);

    /**
     * Detaches the account bound to this device.
     */
    void unbindAccount(CommonCallback callback);

    /**
     * Removes the notifications that the push channel has shown.
     */
    void clearNotifications();
}
