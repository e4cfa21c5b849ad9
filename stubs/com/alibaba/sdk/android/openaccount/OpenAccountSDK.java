// Stand-in for com.alibaba.sdk.android.openaccount.OpenAccountSDK of Alibaba's OpenAccount
// (Baichuan account) SDK, which is not served. There is no account service to reach here:
// asyncInit reports success at once, so code that waits for the SDK goes on.
package com.alibaba.sdk.android.openaccount;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.openaccount.callback.InitResultCallback;

public class OpenAccountSDK {

    public static void asyncInit(Context context, InitResultCallback callback) {
        Log.i("OpenAccountSDK", "init");
        callback.onSuccess();
    }
}
