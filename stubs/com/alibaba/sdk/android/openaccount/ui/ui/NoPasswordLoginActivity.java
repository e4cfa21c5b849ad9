// Stand-in for com.alibaba.sdk.android.openaccount.ui.ui.NoPasswordLoginActivity of Alibaba's
// OpenAccount SDK (not served): sign-in by SMS code. Its login is refused (see OpenAccountActivity).
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;

import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithClear;
import com.alibaba.sdk.android.openaccount.ui.widget.TitleBar;

public abstract class NoPasswordLoginActivity extends OpenAccountActivity {

    protected TitleBar titleBar;
    protected InputBoxWithClear mobileInputBox;
    protected InputBoxWithClear smsCodeInputBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById("title_bar");
        mobileInputBox = findViewById("mobile_input_box");
        smsCodeInputBox = findViewById("sms_code_input_box");
        onClickRefuse(findViewById("next"));
    }
}
