// Stand-in for com.umeng.analytics.dplus.UMADplus of the Umeng analytics "dplus" API, which is not
// served. Events are not sent anywhere: each one is written to the log under the tag "Umeng" with
// its properties and the super properties registered so far.
package com.umeng.analytics.dplus;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UMADplus {
    private static final String TAG = "Umeng";
    private static final Map<String, Object> superProperties = new ConcurrentHashMap<>();

    public static void registerSuperProperty(Context context, String key, Object value) {
        if (key != null && value != null) {
            superProperties.put(key, value);
        }
    }

    public static void track(Context context, String eventName) {
        Log.i(TAG, "track " + eventName + " " + superProperties);
    }

    public static void track(Context context, String eventName, Map<String, Object> property) {
        Log.i(TAG, "track " + eventName + " " + property + " " + superProperties);
    }
}
