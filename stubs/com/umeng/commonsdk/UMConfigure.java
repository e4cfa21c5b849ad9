// Stand-in for com.umeng.commonsdk.UMConfigure of the Umeng common SDK, whose served build can't
// be used here (see README). Analytics are not sent anywhere: init only logs the channel.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("Umeng", "init channel " + channel);
    }
}
