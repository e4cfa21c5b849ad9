// Stand-in for com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity of Alibaba's OpenAccount
// SDK (not served): the password sign-in screen. Its login is refused (see OpenAccountActivity).
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithClear;

public abstract class LoginActivity extends OpenAccountActivity {

    protected InputBoxWithClear loginIdEdit;
    protected InputBoxWithClear passwordEdit;
    protected TextView registerTV;
    protected TextView resetPasswordTV;
    protected View oauthWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginIdEdit = findViewById("login_id");
        passwordEdit = findViewById("password");
        registerTV = findViewById("register");
        resetPasswordTV = findViewById("reset_password");
        oauthWidget = findViewById("oauth");
        findViewById("next").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(v);
            }
        });
        registerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser(v);
            }
        });
        resetPasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword(v);
            }
        });
    }

    public void login(View view) {
        refuse();
    }

    public void registerUser(View view) {
    }

    public void forgetPassword(View view) {
    }
}
