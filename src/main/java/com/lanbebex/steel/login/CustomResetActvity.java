/*
 * Builds the password-reset screen on the SDK's ResetPasswordActivity by restyling its mobile and
 * SMS input boxes and exposing a few of its views as public fields. getLoginCallback resolves a
 * CusotmeLoginCallBack (falling back to WuageLoginCallBack), hands it this activity, and returns a
 * wrapper that forwards a successful session with this activity. onCreate calls it before
 * dealCustomeResetActivityView, so the callback already holds the activity when it customises the
 * screen. dealNext enables the next button only when both inputs are non-empty.
 */
package com.lanbebex.steel.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.widget.TitleBar;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.login.WuageLoginCallBack;

public class CustomResetActvity extends ResetPasswordActivity implements TextWatcher {
    TextView nextBt;
    /**
     * Public and assigned in onCreate, so they are null until then.
     */
    public EditText mobileEt;
    public View mobileClearView;
    public TitleBar titleBar;

    /**
     * Filled by getLoginCallback and null-checked before each use.
     */
    CusotmeLoginCallBack ccallBack;


    /**
     * Returned to the SDK instead of ccallBack; on success it passes the session plus this
     * activity to ccallBack.
     */
    LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(OpenAccountSession openAccountSession) {
            if (ccallBack != null) {
                ccallBack.onSuccess(openAccountSession,CustomResetActvity.this);
            }
        }

        @Override
        public void onFailure(int i, String s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffff"));
        // Here the next button is found directly by id, not inside a container.
        nextBt = (TextView) findViewById(R.id.next);
        nextBt.setTextColor(Color.WHITE);
        nextBt.setBackgroundResource(R.drawable.bt_bg_selector);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        findViewById(R.id.main).setBackgroundColor(Color.WHITE);
        findViewById(R.id.title_bar).setBackgroundColor(Color.WHITE);
        mobileInputBox.findViewById(R.id.left_icon).setVisibility(View.GONE);
        smsCodeInputBox.findViewById(R.id.left_icon).setVisibility(View.GONE);
        mobileEt = (EditText) mobileInputBox.getEditText();
        mobileClearView = mobileInputBox.findViewById(R.id.clear);
        EditText smsIput = (EditText) smsCodeInputBox.getEditText();
        EditText smIput1 = findViewById(R.id.sms_code_input_box).findViewById(R.id.input);
        Button smSend = (Button) smsCodeInputBox.findViewById(R.id.send);
        smSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mobileEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        smsIput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Called for its side effects of filling ccallBack and giving it this activity through
        // setLoginActivity.
        getLoginCallback();
        if (ccallBack != null) {
            ccallBack.dealCustomeResetActivityView(this);
        }
        smIput1.setHint(R.string.message_code);
        ((ViewGroup.MarginLayoutParams) mobileEt.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.left_margin), mobileEt.getTop(), mobileEt.getRight(), mobileEt.getBottom());
        ((ViewGroup.MarginLayoutParams) smsIput.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.left_margin), smsIput.getTop(), smsIput.getRight(), smsIput.getBottom());
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.ali_sdk_openaccount_reset_password_back;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        dealNext();
    }

    /**
     * Unlike registration, no agreement checkbox is part of the condition: a non-empty code and
     * mobile number are enough to enable the button.
     */
    private void dealNext() {
        String code = smsCodeInputBox.getInputBoxWithClear().getEditTextContent();
        String mobileCode = mobileInputBox.getEditTextContent();
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(mobileCode)) {
            nextBt.setEnabled(true);
        } else {
            nextBt.setEnabled(false);
        }
    }

    @Override
    public LoginCallback getLoginCallback() {
        // The SDK callback must be a CusotmeLoginCallBack or this cast throws; null falls back to
        // a new WuageLoginCallBack.
        ccallBack = (CusotmeLoginCallBack) super.getLoginCallback();
        if (ccallBack == null) {
            ccallBack = new WuageLoginCallBack();
        }
        // Runs on every call, so the callback is re-pointed at this activity each time.
        ccallBack.setLoginActivity(this);
        return callback;
    }
}
