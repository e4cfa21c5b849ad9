// Stand-in for com.umeng.commonsdk.UMConfigure of the Umeng common SDK, whose served build can't
// be used here (see README). Analytics are not sent anywhere: init only logs the channel, and the
// device id (UMID) is one made at the first call and kept in the app's preferences.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("Umeng", "init channel " + channel);
    }

    public static synchronized String getUMIDString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("umeng_common", Context.MODE_PRIVATE);
        String umid = preferences.getString("umid", null);
        if (umid == null) {
            umid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("umid", umid).apply();
        }
        return umid;
    }
}
