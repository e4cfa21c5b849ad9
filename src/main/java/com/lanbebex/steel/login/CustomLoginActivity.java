/*
 * Drives the account-and-password login screen on top of the OpenAccount SDK's LoginActivity.
 * onCreate restyles the base views, refills the phone field from the saved "login_user_name"
 * preference, and keeps the login button enabled only while both fields hold text. Login results
 * arrive at callback, which passes successes to ccallBack (the base's login callback, or a
 * WuageLoginCallBack fallback) and shows failures as toasts. Other screens steer it through local
 * broadcasts handled by receiver, which is registered in onCreate and removed in onDestroy.
 * finish() is routed to the base finishWithoutCallback, while close() reaches the base finish().
 */
package com.lanbebex.steel.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.b.a;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.LayoutMapping;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity;
import com.alibaba.sdk.android.openaccount.ui.widget.TitleBar;
import com.alibaba.sdk.android.openaccount.util.ResourceUtils;
import com.lanbebex.steel.R;
import com.lanbebex.steel.account.ProgressDialogIntrface;
import com.lanbebex.steel.im.login.WuageLoginCallBack;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import mtopsdk.common.util.TBSdkLog;

/**
 * Meets TextWatcher for the phone and password fields, and meets ProgressDialogIntrface by showing
 * or dismissing helper.
 */
public class CustomLoginActivity extends LoginActivity implements TextWatcher, ProgressDialogIntrface {
    public EditText phoneEt, passwordEt;
    public View userNameLl, passwordLl;
    public EditText targetEt, otherEt;
    public View testLl;
    public TitleBar titleView;
    public Button loginBt;
    /**
     * Assigned in getLoginCallback, which onCreate calls before the receiver is registered and
     * before any click can reach registerUser or forgetPassword.
     */
    CusotmeLoginCallBack ccallBack;

    public static final String ACTION_TYPE = "action_type";
    /**
     * Nothing in this class sets it, so it keeps its default of 0. showReloginDialog compares it
     * with LOGIN_FAIL_KICKOFF, and any other value selects the login-key-invalid message.
     */
    public int actionType;

    /**
     * AUTH_CODE and LOGIN_OR_REGIST name extras of the AUTH_FOR_LOGIN broadcast. LOGIN_COMPLTE,
     * SHOW_PROGRESS and LOGIN_FAIL are further broadcast actions handled by receiver.
     */
    public static final String AUTH_CODE = "1688_auth_code";
    public static final String AUTH_FOR_LOGIN = "auth_for_login";
    public static final String LOGIN_OR_REGIST = "login_or_regist";
    public static final String LOGIN_COMPLTE = "login_complite";
    public static final String LOGIN_FAIL = "login_fail";
    /**
     * Hold the last extras read from an AUTH_FOR_LOGIN broadcast.
     */
    String code;
    String loginOrRegist;
    public static final String SHOW_PROGRESS = "show_progress";
    public ImageView logoView;

    public a helper;

    /**
     * Values for actionType. CustomNoPasswordLoginActivity reads the same values from its launch
     * intent to decide whether to show a relogin dialog.
     */
    public static final int LOGIN_OUT_NORMALL = 0;
    public static final int LOGIN_FAIL_KICKOFF = 1;
    public static final int LOGINKEY_INVALIDATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TBSdkLog.setPrintLog(false);
        registerTV.setTextColor(getResources().getColor(R.color.text_selected_blue));
        resetPasswordTV.setTextColor(getResources().getColor(R.color.text_selected_blue));
        titleView = findViewById(R.id.title_bar);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitle(getResources().getString(R.string.account_login));
        otherEt = findViewById(R.id.otherid);
        targetEt = findViewById(R.id.targetid);
        testLl = findViewById(R.id.test_ll);
        logoView = (ImageView) findViewById(R.id.logo);
        loginBt = (Button) findViewById(R.id.next);
        loginBt.setBackgroundResource(R.drawable.bt_bg_selector);
        userNameLl = loginIdEdit;
        passwordLl = passwordEdit;
        helper = new a(this);
        helper.setMessage(getResources().getString(R.string.loadding));
        helper.setCancelable(true);
        helper.a(true);
        helper.setCanceledOnTouchOutside(false);

        // An empty string means no name has been saved, so focus goes to the phone field instead
        // of the password field.
        String phoneNum = SharePrefManager.getDefaultInstance(getApplicationContext()).getString("login_user_name", "");
        phoneEt = loginIdEdit.getEditText();
        loginIdEdit.findViewById(R.id.left_icon).setVisibility(View.GONE);
        passwordEdit.findViewById(R.id.left_icon).setVisibility(View.GONE);

        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEt.setText(phoneNum);
        phoneEt.setFocusable(true);
        oauthWidget.setVisibility(View.GONE);
        phoneEt.setFocusableInTouchMode(true);
        passwordEt = passwordEdit.getEditText();
        if (!TextUtils.isEmpty(phoneNum)) {
            passwordEt.requestFocus();
        } else {
            phoneEt.requestFocus();
        }

        // Must run before the ccallBack check below, because this call assigns ccallBack. The
        // callback it returns is not needed here.
        getLoginCallback();
        if (ccallBack != null) {
            ccallBack.dealCutomeLoginActivityView(this);
        }
        registBroadCast();
        findViewById(R.id.main).setBackgroundColor(Color.WHITE);
        loginBt.setTextColor(Color.WHITE);

        phoneEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        passwordEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Both fields share this activity as their watcher, so any edit calls dealNext and
        // re-checks whether the login button is enabled.
        passwordEt.addTextChangedListener(this);
        phoneEt.addTextChangedListener(this);
        ((ViewGroup.MarginLayoutParams) passwordEt.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.left_margin), passwordEt.getTop(), passwordEt.getRight(),
                passwordEt.getBottom());
        ((ViewGroup.MarginLayoutParams) phoneEt.getLayoutParams()).setMargins((int) getResources().getDimension(R.dimen.left_margin), passwordEt.getTop(), passwordEt.getRight(),
                passwordEt.getBottom());


        // 下拉
        Button dropdownBtn = (Button) findViewById("open_history");
        dropdownBtn.setText(ResourceUtils.getString(loginIdEdit.getContext(),"ali_sdk_openaccount_dynamic_icon_arrow_down"));

        // 眯眯眼
        Button eyeBtn = (Button) findViewById("open_eye");
        eyeBtn.setText(ResourceUtils.getString(eyeBtn.getContext(),"ali_sdk_openaccount_dynamic_icon_eye"));

        // A separate watcher on the login-id box: while the box is not GONE, each edit refreshes
        // its history list using the current text.
        loginIdEdit.getEditText().addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4){}

            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4){}

            @Override
            public void afterTextChanged(Editable p1){
                //输入时展开历史
                if(loginIdEdit.getVisibility()!=View.GONE){
                    loginIdEdit.updateHistoryView(p1.toString());
                }
            }
        });

    }


    @Override
    public void login(View view) {
        // The typed phone number is saved under the temporary key before the base login runs. An
        // empty field leaves the previous temporary value untouched.
        TrackUtil.accountLoginClick();

        if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
            SharePrefManager.getDefaultInstance(getApplicationContext()).putString("login_user_name_temp",
                    phoneEt.getText().toString());
        }
        super.login(view);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //重新获取上次使用过的手机号
        String lastName = SharePrefManager.getDefaultInstance(getApplicationContext()).getString("login_user_name", "");
        String currentName = phoneEt.getText().toString();
        // Only an empty field is refilled, so text typed before the activity was paused survives
        // the resume.
        if (TextUtils.isEmpty(currentName)) {
            phoneEt.setText(lastName);
        }
        loginIdEdit.showInputHistory(loginIdEdit, false);
    }

    Handler handler = new Handler();

    /**
     * getLoginCallback returns this object in place of ccallBack, so success and failure both pass
     * through here first.
     */
    LoginCallback callback = new LoginCallback() {

        @Override
        public void onSuccess(OpenAccountSession openAccountSession) {
            if (ccallBack != null) {
                ccallBack.onSuccess(openAccountSession, CustomLoginActivity.this);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // Once the activity is finishing, it gets neither the dismiss nor a toast.
            if (isFinishing()) {
                return;
            }
            helper.dismiss();
            // For these three error codes the attempt ends silently after helper is dismissed. Any
            // other code shows errorMessage as a toast on the application context.
            if (errorCode == 10102 || errorCode == 10100 || errorCode == 10101) {
                return;
            }
            ToastUtil.showToast(getApplication(), errorMessage);
        }
    };

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code is stored even when loginOrRegist is empty. Only a non-empty loginOrRegist
            // hands the code to ccallBack and opens CustomRegistActivity, launched from the
            // application context.
            if (AUTH_FOR_LOGIN.equals(intent.getAction())) {
                code = intent.getStringExtra(AUTH_CODE);
                loginOrRegist = intent.getStringExtra(LOGIN_OR_REGIST);
                if (TextUtils.isEmpty(loginOrRegist)) {
                    return;
                }
                ccallBack.setCode(code);
                OpenAccountUIService loginService = OpenAccountSDK.getService(OpenAccountUIService.class);
                loginService.showRegister(getApplication(), CustomRegistActivity.class, ccallBack);
            } else if (LOGIN_COMPLTE.equals(intent.getAction())) {
                if (helper != null && !isFinishing()) {
                    helper.dismiss();
                }
                // This finish() resolves to the override below, and so to the base
                // finishWithoutCallback.
                finish();
            } else if (SHOW_PROGRESS.equals(intent.getAction())) {
                if (helper != null && !isFinishing()) {
                    helper.show();
                }
                String lastName = SharePrefManager.getDefaultInstance(getApplicationContext()).getString("login_user_name", "");
                phoneEt.setText(lastName);
                passwordEdit.getEditText().setText("******");
            } else if (LOGIN_FAIL.equals(intent.getAction())) {
                if (helper != null && !isFinishing()) {
                    helper.dismiss();
                }
                // Clearing the password fires dealNext, which then disables the login button.
                passwordEdit.getEditText().setText("");
            }
        }
    };

    @Override
    public void registerUser(View view) {
        TrackUtil.accountGoRegisterClick();

        OpenAccountUIService loginService = OpenAccountSDK.getService(OpenAccountUIService.class);
        // Registration gets ccallBack itself, not the callback wrapper that the login path uses.
        loginService.showRegister(this, CustomRegistActivity.class, ccallBack);
    }

    @Override
    public void forgetPassword(View view) {

        OpenAccountUIService loginService = OpenAccountSDK.getService(OpenAccountUIService.class);

        // Password reset opens CustomResetActvity and likewise receives ccallBack directly.
        loginService.showResetPassword(this, CustomResetActvity.class, ccallBack);
    }

    /**
     * Left empty, so calling finishWithoutCallback on this activity does nothing.
     */
    @Override
    public void finishWithoutCallback() {
    }

    @Override
    public void finish() {
        // Sends every finish(), including those from receiver, to the base finishWithoutCallback.
        // close() is the only path here to the base finish().
        super.finishWithoutCallback();
    }

    public void close() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made by registBroadCast in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public LoginCallback getLoginCallback() {
        // The base callback must be a CusotmeLoginCallBack or null, otherwise the cast throws
        // ClassCastException. Null is replaced by a new WuageLoginCallBack. Each call rebinds
        // ccallBack to this activity.
        ccallBack = (CusotmeLoginCallBack) super
                .getLoginCallback();
        if (ccallBack == null) {
            ccallBack = new WuageLoginCallBack();
        }
        ccallBack.setLoginActivity(this);
        return callback;
    }

    @Override
    public int getLayoutId(Context context) {
        // A layout mapped for this class in LayoutMapping wins over the bundled
        // ali_sdk_openaccount_login_bak layout.
        boolean hasCustomelayout = LayoutMapping.hasCustomLayout(getClass());
        if (hasCustomelayout) {
            return LayoutMapping.get(getClass());
        } else {
            return R.layout.ali_sdk_openaccount_login_bak;
        }
    }

    /**
     * Both this and dismissDialog skip the call when helper is unset or the activity is finishing.
     */
    public void showDialog() {
        if (helper != null && !isFinishing()) {
            helper.show();
        }
    }

    public void dismissDialog() {
        if (helper != null && !isFinishing()) {
            helper.dismiss();
        }
    }

    /**
     * Builds a one-button dialog that stays open when touched outside. For LOGIN_FAIL_KICKOFF, the
     * message embeds the current time formatted with the time_form pattern. Any other actionType
     * gets loginkey_invalidate.
     */
    private void showReloginDialog() {
        CommonDialogUtils dialogUtils = new CommonDialogUtils(this);
        dialogUtils.setShowCancleBt(false);
        dialogUtils.setOkText(getString(R.string.ikown));
        dialogUtils.setOkTextColor(R.color.kickoff_bt_color);
        dialogUtils.setTitleTextSize(15);
        String message = "";
        if (actionType == LOGIN_FAIL_KICKOFF) {
            SimpleDateFormat dataFormat = new SimpleDateFormat(getString(R.string.time_form));
            String dateTime = dataFormat.format(new Date(System.currentTimeMillis()));
            message = getString(R.string.kickoff_message, dateTime);
        } else {
            message = getString(R.string.loginkey_invalidate);
        }
        dialogUtils.setShowMessage(false);
        dialogUtils.setCancelableOutSide(false);
        dialogUtils.showDialog(message, "", new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                // Pressing OK toggles the soft keyboard 300 ms later with HIDE_NOT_ALWAYS. The
                // toggle runs on handler, which is bound to the thread that constructed the
                // activity.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) CustomLoginActivity.this
                                .getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 300);
            }

            @Override
            public void cancelClick() {
            }
        });
    }

    /**
     * Saves the phone field under login_user_name, the key read back by onCreate, onResume and the
     * SHOW_PROGRESS branch.
     */
    public void recordUserName() {
        SharePrefManager.getInstance(getApplicationContext()).putString("login_user_name",
                phoneEt.getText().toString());
    }

    /**
     * Listens for the four actions through LocalBroadcastManager, so only broadcasts sent
     * in-process that way reach receiver.
     */
    private void registBroadCast() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(AUTH_FOR_LOGIN);
        mFilter.addAction(LOGIN_COMPLTE);
        mFilter.addAction(SHOW_PROGRESS);
        mFilter.addAction(LOGIN_FAIL);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, mFilter);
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
     * Example: phone "138" with an empty password disables the button, and one typed password
     * character enables it. TextUtils.isEmpty only checks length, so spaces count as text.
     */
    private void dealNext() {
        String phoneNumber = phoneEt.getText().toString();
        String passwordNumber = passwordEt.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(passwordNumber)) {
            loginBt.setEnabled(true);
        } else {
            loginBt.setEnabled(false);
        }
    }

    /**
     * Both ProgressDialogIntrface methods delegate to the guarded showDialog and dismissDialog.
     */
    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        dismissDialog();
    }
}
