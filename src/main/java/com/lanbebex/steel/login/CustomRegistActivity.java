/*
 * Builds the registration screen on top of the SDK's RegisterActivity by restyling its inherited
 * mobile and SMS input boxes, adding an agreement checkbox with a link to the protocol page, and
 * supplying its own next button that forwards clicks to the inherited `next` button. Both next
 * buttons are enabled only while both inputs are non-empty and the checkbox is checked. dealNext
 * re-evaluates this on every text change in either box and on every checkbox toggle.
 * getLoginCallback resolves a CusotmeLoginCallBack, falling back to WuageLoginCallBack, and
 * returns a wrapper that passes the session together with this activity to it on success.
 */
package com.lanbebex.steel.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.ui.RegisterActivity;
import com.lanbebex.steel.R;
import com.lanbebex.steel.account.ProtocolActivity;
import com.lanbebex.steel.im.login.WuageLoginCallBack;
import com.lanbebex.steel.libutils.data.SharePrefManager;

/**
 * 注册页面
 */
public class CustomRegistActivity extends RegisterActivity implements TextWatcher {

    public static final String ACTION_POTOCOL = "action_protocol";
    /**
     * Public view fields, assigned in initCustomAction during onCreate and null before it.
     */
    public CheckBox checkBox;
    public TextView protocolView;
    public TextView protocolInfoView;

    TextView nextBt;
    /**
     * Set as a side effect of getLoginCallback; the success wrapper and onCreate both null-check
     * it before use.
     */
    CusotmeLoginCallBack ccallBack;


    /**
     * Wrapper handed back from getLoginCallback; on success it forwards the session plus this
     * activity so the receiver can act on this screen.
     */
    LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(OpenAccountSession openAccountSession) {
            if (ccallBack != null) {
                ccallBack.onSuccess(openAccountSession,CustomRegistActivity.this);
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
        // The custom button is looked up inside the next_ll container rather than directly by id.
        nextBt = (TextView) findViewById(R.id.next_ll).findViewById(R.id.next);
        // Runs before the callback customises the view, so the checkbox and protocol fields are
        // already set when dealCustomeRegistActivityView receives this activity.
        initCustomAction();
        // Called only for its side effect of filling ccallBack; the returned wrapper is not used
        // here.
        getLoginCallback();
        if (ccallBack != null) {
            ccallBack.dealCustomeRegistActivityView(this);
        }
        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the inherited button so the SDK's own next step runs, then saves
                // the mobile number under "login_user_name_temp" whether or not that step
                // succeeds.
                next.performClick();
                String mobileCode = mobileInputBox.getEditTextContent();
                SharePrefManager.getDefaultInstance(getApplicationContext()).putString("login_user_name_temp", mobileCode);
            }
        });

        // Hides the icon on the left of both inherited input boxes.
        mobileInputBox.findViewById(R.id.left_icon).setVisibility(View.GONE);
        smsCodeInputBox.findViewById(R.id.left_icon).setVisibility(View.GONE);
        EditText mobileInput = (EditText) mobileInputBox.getEditText();
        EditText smsIput = (EditText) smsCodeInputBox.getEditText();
        mobileInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        smsIput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        Button smSend = (Button) smsCodeInputBox.findViewById(R.id.send);
        smSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        EditText smIput1 = findViewById(R.id.sms_code_input_box).findViewById(R.id.input);
        smIput1.setHint(R.string.message_code);
        ((ViewGroup.MarginLayoutParams) mobileInput.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.left_margin), mobileInput.getTop(), mobileInput.getRight(), mobileInput.getBottom());
        ((ViewGroup.MarginLayoutParams) smsIput.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.left_margin), smsIput.getTop(), smsIput.getRight(), smsIput.getBottom());
        nextBt.setTextColor(Color.WHITE);
        nextBt.setBackgroundResource(R.drawable.bt_bg_selector);
        findViewById(R.id.main).setBackgroundColor(Color.WHITE);
        findViewById(R.id.title_bar).setBackgroundColor(Color.WHITE);
        // Watchers are attached last, so dealNext only starts reacting once every view it reads
        // has been looked up.
        setViewAttribute();

    }


    private void initCustomAction() {
        checkBox = findViewById(R.id.check_box);
        protocolView = findViewById(R.id.protocol);
        // Starts selected, but the checkbox's own state is not read here; the buttons keep their
        // layout-defined enabled state until the first edit or toggle calls dealNext.
        protocolView.setSelected(true);
        protocolInfoView = findViewById(R.id.protocol_info);
        protocolInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomRegistActivity.this, ProtocolActivity.class);
                CustomRegistActivity.this.startActivity(intent);
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the checkbox onto the protocol view's selected state, then re-checks
                // whether next may be enabled.
                if (b) {
                    protocolView.setSelected(true);
                } else {
                    protocolView.setSelected(false);
                }
                dealNext();
            }
        });
    }

    @Override
    public LoginCallback getLoginCallback() {
        // The SDK-provided callback must be a CusotmeLoginCallBack or this cast throws; a null
        // result falls back to a new WuageLoginCallBack.
        ccallBack = (CusotmeLoginCallBack) super.getLoginCallback();
        if (ccallBack == null) {
            ccallBack = new WuageLoginCallBack();
        }
        // Returns the wrapper rather than ccallBack, so the SDK's success path always goes through
        // the wrapper.
        return callback;
    }


    @Override
    public int getLayoutId(Context context) {
        return R.layout.ali_sdk_openaccount_register_bak;
    }


    public void setViewAttribute() {
        // Listens on the SMS box's inner clearable input and on the mobile box, both handled by
        // afterTextChanged.
        smsCodeInputBox.getInputBoxWithClear().addTextChangedListener(this);
        mobileInputBox.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in either watched box re-evaluates the next buttons.
        dealNext();
    }


    /**
     * For example, mobile "13800000000" with an empty SMS code disables both buttons; once a code
     * is typed and the box is checked, both are enabled.
     */
    private void dealNext() {
        String code = smsCodeInputBox.getInputBoxWithClear().getEditTextContent();
        String mobileCode = mobileInputBox.getEditTextContent();
        boolean check = checkBox.isChecked();
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(mobileCode) && check) {
            next.setEnabled(true);
            nextBt.setEnabled(true);
        } else {
            next.setEnabled(false);
            nextBt.setEnabled(false);
        }
    }
}
