/*
 * Prepares push delivery. initCloudChannel creates the Android notification channel and then
 * registers the cloud push channel, while initThirdCloud separately registers third-party push
 * channels through AliyunPushHelper.
 */
package com.lanbebex.imcore;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.lanbebex.imcore.channel.AliyunPushHelper;

public class ImCoreInitHelper {

    public static final String TAG = "ImCoreInitHelper";


    public static void initCloudChannel(final Context applicationContext) {
        //初始化推送渠道 channel相关
        initPushChannel(applicationContext);
        AliyunPushHelper.registerCloudChannel(applicationContext);
    }

    public static void initThirdCloud(final Context applicationContext) {
        //初始化三方通道相关
        AliyunPushHelper.registerThird(applicationContext);
    }






    /**
     * Does nothing below Android O, where notification channels do not exist. On O and later it
     * creates a high-importance channel with lights, vibration and a custom sound, taken by
     * package name from the app's raw resources.
     */
    public static void initPushChannel(Context context) {
        // 通知channelId
        String channelId = "com.wuage.push_channel";
        // 通知渠道名称
        CharSequence channelName = "消息通知";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            // 通道描述
            String description = "钢叮im通知消息";
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "alicloud_notification_sound");
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // In the platform vibration format, the first value is a delay and the rest alternate
            // on and off durations in milliseconds.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setSound(uri, new AudioAttributes.Builder().build());
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
