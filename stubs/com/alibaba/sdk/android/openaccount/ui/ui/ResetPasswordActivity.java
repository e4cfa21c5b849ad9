// Stand-in for com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordActivity of Alibaba's
// OpenAccount SDK (not served): a new password by SMS code. It is refused (see OpenAccountActivity).
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;

import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithClear;

public abstract class ResetPasswordActivity extends OpenAccountActivity {

    protected InputBoxWithClear mobileInputBox;
    protected InputBoxWithClear smsCodeInputBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileInputBox = findViewById("mobile_input_box");
        smsCodeInputBox = findViewById("sms_code_input_box");
        onClickRefuse(findViewById("next"));
    }
}
