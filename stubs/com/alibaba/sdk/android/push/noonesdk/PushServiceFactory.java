/*
 * Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory),
 * which is not served. The stand-in channel has no push server behind it: registering gives the
 * device an id, nothing is ever pushed through it, so it shows no notifications; IM messages come
 * over the IM long link instead.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static final String TAG = "CloudPush";
    private static final StandInPushService service = new StandInPushService();

    public static void init(Context applicationContext) {
        service.context = applicationContext;
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class StandInPushService implements CloudPushService {
        private Context context;
        private String deviceId;

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            this.context = context;
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            Log.i(TAG, "registered, deviceId=" + deviceId);
            if (callback != null) {
                callback.onSuccess("success");
            }
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            // no account is ever bound to the stand-in channel
            if (callback != null) {
                callback.onSuccess("success");
            }
        }

        @Override
        public void clearNotifications() {
        }
    }
}
