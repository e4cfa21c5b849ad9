// Stand-in for com.alibaba.sdk.android.openaccount.OpenAccountSDK of Alibaba's OpenAccount
// (Baichuan account) SDK, a sign-in service that is not served. There is no account service to
// reach here: asyncInit reports success at once, so code that waits for the SDK goes on, and the
// screens of its UI service refuse every sign-in (see ui.ui.OpenAccountActivity).
package com.alibaba.sdk.android.openaccount;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.openaccount.callback.InitResultCallback;

public class OpenAccountSDK {

    public static void asyncInit(Context context, InitResultCallback callback) {
        Log.i("OpenAccountSDK", "init");
        callback.onSuccess();
    }

    /** A new instance of the asked service, such as ui.OpenAccountUIService. */
    public static <T> T getService(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no OpenAccount service " + type.getName(), e);
        }
    }
}
