// Part of the stand-in for Alibaba's OpenAccount SDK (not served): what the SDK's sign-in screens
// share. Each shows the layout that getLayoutId names and finds its views by name; its buttons ask
// for a sign-in or an SMS code, which the stand-in refuses, as there is no OpenAccount server:
// the screen's LoginCallback hears onFailure.
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public abstract class OpenAccountActivity extends Activity {

    public static final int SERVICE_UNAVAILABLE = 1;
    private static LoginCallback loginCallback;

    public static void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    public abstract int getLayoutId(Context context);

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(this));
        View send = findViewById("send");
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuse();
                }
            });
        }
    }

    public <T extends View> T findViewById(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }

    /** Finishes the screen without a word to the callback. */
    public void finishWithoutCallback() {
        super.finish();
    }

    protected void refuse() {
        LoginCallback callback = getLoginCallback();
        if (callback != null) {
            callback.onFailure(SERVICE_UNAVAILABLE, "登录服务不可用");
        }
    }

    protected View onClickRefuse(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
        return view;
    }
}
