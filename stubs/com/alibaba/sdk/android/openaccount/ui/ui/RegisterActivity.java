// Stand-in for com.alibaba.sdk.android.openaccount.ui.ui.RegisterActivity of Alibaba's OpenAccount
// SDK (not served): registration by SMS code. It is refused (see OpenAccountActivity).
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithClear;

public abstract class RegisterActivity extends OpenAccountActivity {

    protected View next;
    protected InputBoxWithClear mobileInputBox;
    protected InputBoxWithClear smsCodeInputBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileInputBox = findViewById("mobile_input_box");
        smsCodeInputBox = findViewById("sms_code_input_box");
        next = onClickRefuse(findViewById("next"));
    }
}
