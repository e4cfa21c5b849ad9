// Stand-in for com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService of Alibaba's OpenAccount
// SDK (not served): opens the SDK's sign-in screens (the app's subclasses of them) and hands them
// the callback that hears the result.
package com.alibaba.sdk.android.openaccount.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.ui.ui.OpenAccountActivity;

public class OpenAccountUIService {

    public void showLogin(Context context, Class<? extends Activity> screen, LoginCallback callback) {
        show(context, screen, callback);
    }

    public void showNoPasswordLogin(Context context, Class<? extends Activity> screen, LoginCallback callback) {
        show(context, screen, callback);
    }

    public void showRegister(Context context, Class<? extends Activity> screen, LoginCallback callback) {
        show(context, screen, callback);
    }

    public void showResetPassword(Context context, Class<? extends Activity> screen, LoginCallback callback) {
        show(context, screen, callback);
    }

    private static void show(Context context, Class<? extends Activity> screen, LoginCallback callback) {
        OpenAccountActivity.setLoginCallback(callback);
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
