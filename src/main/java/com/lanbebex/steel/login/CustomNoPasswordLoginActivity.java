/*
 * Runs the SMS-code login screen on top of the OpenAccount SDK's NoPasswordLoginActivity. onCreate
 * restyles the base views, keeps the next button scrolled into view, and wires a link that opens
 * CustomLoginActivity for password login. When launched with EXTRA_ACTION_TYPE set to
 * LOGIN_FAIL_KICKOFF or LOGINKEY_INVALIDATE, it first shows a relogin dialog; every creation also
 * calls UpdateUtils.checkVersion. Login successes reach ccallBack through callback. A
 * LOGIN_COMPLTE local broadcast finishes the screen; receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.lanbebex.steel.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.b.a;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.ui.NoPasswordLoginActivity;
import com.lanbebex.steel.R;
import com.lanbebex.steel.account.ProgressDialogIntrface;
import com.lanbebex.steel.im.login.WuageLoginCallBack;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.business.NetEnvironment;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * ProgressDialogIntrface is met by showing and dismissing helper, with exceptions from either call
 * swallowed.
 */
public class CustomNoPasswordLoginActivity extends NoPasswordLoginActivity implements ProgressDialogIntrface {

    public ImageView logoView;
    CusotmeLoginCallBack ccallBack;
    public TextView protocolView;

    public static final String EXTRA_ACTION_TYPE = "extra_action_type";
    /**
     * Read from EXTRA_ACTION_TYPE. A missing extra gives 0, which equals LOGIN_OUT_NORMALL and
     * shows no dialog.
     */
    public int actionType;

    public a helper;
    /**
     * Evaluated once, at class initialisation: an empty NetEnvironment.RELEASE_TYPE becomes
     * "official".
     */
    public static String releaseType = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "official" : NetEnvironment.RELEASE_TYPE;
    /**
     * True from onPause until the next onResume.
     */
    public boolean isPuase;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionType = getIntent().getIntExtra(EXTRA_ACTION_TYPE, 0);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        rootView.getChildAt(0).setBackgroundColor(Color.parseColor("#ffffff"));

        // Runs before mobileEt is assigned further down, so this first call only sets up ccallBack
        // and skips saving the temporary phone number.
        getLoginCallback();
        helper = new a(this);
        helper.setMessage(getResources().getString(R.string.loadding));
        helper.setCancelable(true);
        helper.a(true);
        helper.setCanceledOnTouchOutside(false);
        titleBar.setTitle(getResources().getString(R.string.message_login));
        titleBar.setVisibility(View.GONE);
        accountLoginView = findViewById(R.id.account_login);
        // Password login is opened with ccallBack passed to showLogin, along with
        // CustomLoginActivity as the screen class.
        accountLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.noPasswordLoginClick();

                OpenAccountUIService loginService =
                        OpenAccountSDK.getService(OpenAccountUIService.class);
                loginService.showLogin(CustomNoPasswordLoginActivity.this,
                        CustomLoginActivity.class, ccallBack);
            }
        });
        logoView = (ImageView) findViewById(R.id.logo);
        scrollView = findViewById(R.id.scroll_view);
        View loginView = findViewById(R.id.login_ll);
        final TextView nextTv = loginView.findViewById(R.id.next);
        nextTv.setTextColor(Color.WHITE);
        nextTv.setBackgroundResource(R.drawable.bt_bg_selector);
        mobileInputBox.findViewById(R.id.left_icon).setVisibility(View.GONE);
        smsCodeInputBox.findViewById(R.id.left_icon).setVisibility(View.GONE);

        mobileEt = mobileInputBox.getEditText();
        EditText codeEt = smsCodeInputBox.getEditText();
        mobileEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        codeEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Only the left margin changes; the other three margins keep their layout values.
        ViewGroup.MarginLayoutParams mobileLp = (ViewGroup.MarginLayoutParams) mobileEt.getLayoutParams();
        mobileLp.setMargins((int) getResources().getDimension(R.dimen.left_margin), mobileLp.topMargin, mobileLp.rightMargin,
                mobileLp.bottomMargin);
        ViewGroup.MarginLayoutParams codeLp = (ViewGroup.MarginLayoutParams) codeEt.getLayoutParams();
        codeLp.setMargins((int) getResources().getDimension(R.dimen.left_margin), codeLp.topMargin, codeLp.rightMargin,
                codeLp.bottomMargin);

        View mainView = findViewById(R.id.main);
        mainView.setBackgroundColor(Color.WHITE);

        // 保持下一步按钮在屏幕可见区域内
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Runs on every layout pass of mainView, such as when the window is resized. It
                // asks the parents to show the next button plus 10 dp below it, and the true flag
                // requests an immediate, non-animated scroll.
                nextTv.requestRectangleOnScreen(new Rect(0, 0, nextTv.getWidth(), nextTv.getHeight() + DensityUtil.dip2px(CustomNoPasswordLoginActivity.this, 10)), true);
            }
        });
        findViewById(R.id.title_bar).setBackgroundColor(Color.WHITE);

        protocolView = (TextView) findViewById(R.id.protocol);
        protocolView.setSelected(true);
        // This local shadows the smsCodeInputBox field and is used only to set the hint.
        EditText smsCodeInputBox = findViewById(R.id.sms_code_input_box).findViewById(R.id.input);
        smsCodeInputBox.setHint(R.string.message_code);
        sendbox = (TextView) findViewById(R.id.send);
        sendbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // ccallBack may restyle the screen further after the defaults applied above.
        if (ccallBack != null) {
            ccallBack.dealCustomeNoPasswordActivityView(this);
        }

        // Only a kick-off or an invalid login key shows the dialog; LOGIN_OUT_NORMALL and other
        // values skip it.
        if (actionType == CustomLoginActivity.LOGIN_FAIL_KICKOFF || actionType == CustomLoginActivity.LOGINKEY_INVALIDATE) {
            showReloginDialog();
        }
        new UpdateUtils().checkVersion(this, true);

        registBroadCast();
    }

    @Override
    public void finishWithoutCallback() {
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.ali_sdk_openaccount_no_password_login_back;
    }

    @Override
    public void showProgressDialog() {
        // Skipped while finishing. Any exception from helper.show is caught and dropped, so the
        // caller never sees a failed show.
        if (isFinishing()) {
            return;
        }
        try {
            helper.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Same guard and exception handling as showProgressDialog, applied to dismiss.
        if (isFinishing()) {
            return;
        }
        try {
            helper.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public LoginCallback getLoginCallback() {
        // The typed number is saved under login_user_name_temp only once mobileEt exists and holds
        // text.
        if (mobileEt != null && !TextUtils.isEmpty(mobileEt.getText().toString())) {
            SharePrefManager.getDefaultInstance(getApplicationContext()).putString("login_user_name_temp",
                    mobileEt.getText().toString());
        }

        // The base callback must be a CusotmeLoginCallBack or null, otherwise the cast throws.
        // Null falls back to a new WuageLoginCallBack, and every call rebinds it to this activity.
        ccallBack = (CusotmeLoginCallBack) super
                .getLoginCallback();
        if (ccallBack == null) {
            ccallBack = new WuageLoginCallBack();
        }
        ccallBack.setLoginActivity(this);
        return callback;
    }

    /**
     * Successes go to ccallBack together with this activity. Failures reach an empty method and
     * cause no action here.
     */
    LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(OpenAccountSession openAccountSession) {
            if (ccallBack != null) {
                ccallBack.onSuccess(openAccountSession, CustomNoPasswordLoginActivity.this);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
        }
    };

    Handler handler = new Handler();
    EditText mobileEt;
    View accountLoginView;
    TextView sendbox;

    private void showReloginDialog() {

        CommonDialogUtils dialogUtils = new CommonDialogUtils(this);
        dialogUtils.setShowCancleBt(false);
        dialogUtils.setOkText(getString(R.string.ikown));
        dialogUtils.setOkTextColor(R.color.kickoff_bt_color);
        dialogUtils.setTitleTextSize(15);
        String message = "";
        // For LOGIN_FAIL_KICKOFF, the message embeds the current time in the time_form pattern.
        // The other value that reaches here, LOGINKEY_INVALIDATE, gets loginkey_invalidate.
        if (actionType == CustomLoginActivity.LOGIN_FAIL_KICKOFF) {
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
                // Pressing OK toggles the soft keyboard 300 ms later with HIDE_NOT_ALWAYS, on the
                // handler created with the activity.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) CustomNoPasswordLoginActivity.this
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
     * A LOGIN_COMPLTE broadcast sent through LocalBroadcastManager closes this screen with the
     * ordinary finish().
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CustomLoginActivity.LOGIN_COMPLTE.equals(intent.getAction())) {
                finish();
            }
        }
    };

    private void registBroadCast() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(CustomLoginActivity.LOGIN_COMPLTE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, mFilter);
    }

    @Override
    public void onBackPressed() {
        // When ActivityLifeCycleManager tracks only one activity, UpdateUtils.hasNetting is reset
        // to false before the base handles the back press.
        List<Activity> actvities = ActivityLifeCycleManager.getInstance().getActivities();
        if (actvities.size() == 1) {
            UpdateUtils.hasNetting = false;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPuase = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPuase = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made by registBroadCast in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
