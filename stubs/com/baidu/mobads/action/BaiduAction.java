// Stand-in for com.baidu.mobads.action.BaiduAction of Baidu's OCPC conversion-tracking SDK, which
// is not served. Nothing is reported anywhere: the settings are only logged.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean printLog) {
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
        Log.i(TAG, "init " + userActionSetId);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i(TAG, "activate interval " + days);
    }
}
