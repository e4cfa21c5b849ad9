/*
 * Runs the verification-code login screen through data-binding observables. sendVerCode asks the
 * server to send a code to the current phone value, and only on success does it start the shared
 * 60-second timer, which keeps the resend control disabled and shows the seconds left. login
 * checks the inputs and posts the code and phone as JSON. On success it stores the bearer token
 * and the refresh token, then chains getLoginUserInfo. That call saves the login name, starts
 * loginIm in the background, opens MainActivity, cancels the timer and finishes this activity.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanbebex.imcore.net.NetConfig;
import com.lanbebex.steel.R;
import com.lanbebex.steel.account.ProgressDialogIntrface;
import com.lanbebex.steel.im.ImApplication;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.login.ImLoginHelper;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.utils.notification.NotificationHelper;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.LoginActivity;
import com.lanbebex.steel.v2.LoginTipActivity;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.model.LoginCodeInfoReq;
import com.lanbebex.steel.v2.model.LoginRep;
import com.lanbebex.steel.v2.model.LoginUserInfoRep;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.KeybordUtil;
import com.lanbebex.steel.v2.utils.VerifyUtils;
import com.lanbebex.steel.v2.utils.http.HttpBodyUtils;
import com.lanbebex.steel.v2.utils.http.HttpService;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;

public class LoginCodeViewModel extends BaseObservable {

    /**
     * Used for toasts, closing the keyboard, starting activities and finishing the screen, so
     * every request callback below acts on this activity.
     */
    private Activity activity;
    public ObservableBoolean pswIsDel = new ObservableBoolean(false);

    /**
     * Turns true when the phone field gains text. It is forced false on each countdown tick and
     * set true again when the countdown finishes.
     */
    public ObservableBoolean verCodeClick = new ObservableBoolean(false);
    /**
     * Written by both onPhoneChanged and onPswChanged, so whichever handler ran last decides its
     * value.
     */
    public ObservableBoolean loginClick = new ObservableBoolean(false);
    /**
     * While the countdown runs, this label is overwritten every second and gets its initial text
     * back in onFinish.
     */
    public ObservableField<String> verCodeTime = new ObservableField<>("获取验证码");

    /**
     * Holds color resource IDs, not resolved colors, so the binding has to look each ID up.
     */
    public ObservableField<Integer> verCodeTimeColor = new ObservableField<>(R.color.color_999999);
    public ObservableField<Integer> btnColor = new ObservableField<>(R.color.color_B7D1F9);
    public ObservableField<String> inputPsw = new ObservableField<>("");
    public ObservableInt lookPswImgId = new ObservableInt(R.mipmap.icon_eye_c);

    public ObservableBoolean phoneIsDel = new ObservableBoolean(false);
    public ObservableField<String> code = new ObservableField<>("");
    public ObservableField<String> phone = new ObservableField<>("");


    public LoginCodeViewModel(Activity context) {
        this.activity = context;
    }

    public void login() {
        KeybordUtil.closeKeybord(activity);
        // Checks run in this order: empty phone, then phone format, then empty code. The first
        // failure shows a toast and returns before any request is built.
        if (VerifyUtils.checkStrIsEmpty(phone.get())) {
            ToastUtil.showToast(activity, "请输入手机号");
            return;
        }
        if (!VerifyUtils.checkPhoneNum(phone.get())) {
            ToastUtil.showToast(activity, "请输入正确的手机号");
            return;
        }
        if (VerifyUtils.checkStrIsEmpty(code.get())) {
            ToastUtil.showToast(activity, "请输入验证码");

            return;
        }
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();

        // LoginCodeInfoReq takes the code first and the phone second, matching its constructor
        // order.
        String requestBodyStr = GsonUtils.getDefaultGson().toJson(new LoginCodeInfoReq(code.get(),phone.get()));
        RequestBody requestBody = HttpBodyUtils.getRequestBody(requestBodyStr);
        io.reactivex.Observable<ResultData<LoginRep>> resultDataObservable = httpService.loginCode(requestBody);

        HttpUtils.getHttpUtils().request(activity, resultDataObservable, new HttpUtils.RequestCallBack<LoginRep>() {
            @Override
            public void success(LoginRep result) {

                AccountHelper accountHelper = AccountHelper.getInstance(activity.getApplicationContext());
                // The token is stored with the scheme prefix, so an access token "abc" is saved as
                // "Bearer abc".
                accountHelper.setAppLoginKey("Bearer " + result.getAccess_token());
                SharePrefManager.getInstance(activity.getApplicationContext()).putString("REFRESH_TOKEN",result.getRefresh_token());
                // Chained here so the user-info request runs only after a successful login and
                // after both tokens have been saved.
                getLoginUserInfo();

            }

            @Override
            public void failed(String failedStr) {
                ToastUtil.showToast(activity, failedStr);
            }

            @Override
            public void complete() {

            }
        });



    }

    /**
     * Fetches the signed-in account. A failure only shows a toast and leaves the user on this
     * screen with the tokens already saved.
     */
    private void getLoginUserInfo() {

        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();

        io.reactivex.Observable<ResultData<LoginUserInfoRep>> resultDataObservable = httpService.getLoginUserInfo();

        HttpUtils.getHttpUtils().request(activity, resultDataObservable, new HttpUtils.RequestCallBack<LoginUserInfoRep>() {
            @Override
            public void success(LoginUserInfoRep result) {


                // The login name is saved under "LONGIN_NAME" and also passed to loginIm as its
                // key argument.
                SharePrefManager.getInstance(activity).putString("LONGIN_NAME",result.getAccount().getLoginName());

                // loginIm only enqueues a request, so navigation goes on at once without waiting
                // for the IM profile result.
                loginIm(activity, result.getAccount().getLoginName());

                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // Cancelling the countdown here stops onTick from writing to the observables after
                // the screen is gone. Cancelling a timer that never started has no effect.
                timer.cancel();
                activity.finish();
            }

            @Override
            public void failed(String failedStr) {
                ToastUtil.showToast(activity, failedStr);
            }

            @Override
            public void complete() {

            }
        });

    }

    /**
     * Switches to password login and finishes this screen. The countdown is cancelled first for
     * the same reason as after a successful login.
     */
    public void pswLogin() {
        KeybordUtil.closeKeybord(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        timer.cancel();
        activity.finish();
    }

    /**
     * Type 1 clears the phone field, and any other value clears the code field.
     */
    public void del(int type) {
        if(type==1){
            phone.set("");
        }else{
            code.set("");
        }
    }


    /**
     * Unlike pswLogin, this screen stays open underneath the tip screen.
     */
    public void register() {
        KeybordUtil.closeKeybord(activity);
        Intent intent = new Intent(activity, LoginTipActivity.class);
        intent.putExtra("TYPE", VerifyCodeEnum.REGISTER.getType());
        activity.startActivity(intent);

    }


    public void forget() {
        KeybordUtil.closeKeybord(activity);
        Intent intent = new Intent(activity, LoginTipActivity.class);
        intent.putExtra("TYPE", VerifyCodeEnum.FIND_PWD.getType());
        activity.startActivity(intent);

    }


    /**
     * Flags change only when the field goes from empty to non-empty or back. Typing "a" sets both
     * true, typing "ab" changes nothing, and deleting back to "" sets both false.
     */
    public void onPswChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0 && !pswIsDel.get()) {
            pswIsDel.set(true);
            loginClick.set(true);
        }
        if (s.length() <= 0) {
            pswIsDel.set(false);
            loginClick.set(false);
        }
    }


    /**
     * The first character enables the code and login controls and switches both colors to the
     * active resource. Clearing the field reverts all of them.
     */
    public void onPhoneChanged(CharSequence s, int start, int before, int count) {
        if(s.length() > 0 && !phoneIsDel.get()){

            phoneIsDel.set(true);
            btnColor.set(R.color.color_4B8BEF);
            verCodeTimeColor.set(R.color.color_4B8BEF);
            verCodeClick.set(true);
            loginClick.set(true);

        }
        if(s.length() <= 0){
            phoneIsDel.set(false);
            btnColor.set(R.color.color_B7D1F9);
            verCodeTimeColor.set(R.color.color_999999);
            verCodeClick.set(false);
            loginClick.set(false);
        }

    }

    /**
     * Requests the IM profile for loginKey. On success it stores the account and logs into the IM
     * server. On failure it dismisses any progress dialog and shows a toast.
     */
    private void loginIm(Activity activity, String loginKey){
        String URL_PROFILE = NetConfig.GET_URL_PROFILE_URL;
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        final AccountHelper accountHelper = AccountHelper.getInstance(ImApplication.instance);
        Call<BaseModelIM<AccountHelper.Account>> call = service.getUserInfo(URL_PROFILE, loginKey);
        call.enqueue(new BaseCallbackIM<BaseModelIM<AccountHelper.Account>, AccountHelper.Account>() {
            @Override
            public void onSuccess(AccountHelper.Account body) {
                String userId = accountHelper.getUserId();
                // If a user id is already stored, the method returns here, which skips storing the
                // account, dismissing the dialog and the IM login.
                if (!TextUtils.isEmpty(userId)) {
                    return;
                }
                String memberId = body.getMemberId();
                // Once the member id is stored as the user id, any later successful call stops at
                // the check above.
                accountHelper.setUserId(memberId);
                accountHelper.saveAccount(body);
                NotificationHelper.initNotificationSetting(ImApplication.instance);
                if (activity instanceof ProgressDialogIntrface) {
                    ((ProgressDialogIntrface) activity).dismissProgressDialog();
                }
                String phone = body.getPhone();
                SharePrefManager.getInstance(ImApplication.instance).putString("login_user_name",phone);
                //登录IM
                ImLoginHelper.loginToImServer(ImApplication.instance,null);
            }

            @Override
            public void onFail(String failReason) {
                if (activity instanceof ProgressDialogIntrface) {
                    ((ProgressDialogIntrface) activity).dismissProgressDialog();
                }
                Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Counts 60 seconds in 1-second ticks. The label shows whole seconds by integer division, so
     * 45700 ms remaining displays as 45.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verCodeTime.set(millisUntilFinished/1000+"s后重新获取");
            verCodeTimeColor.set(R.color.color_999999);
            verCodeClick.set(false);
        }

        @Override
        public void onFinish() {
            verCodeTimeColor.set(R.color.color_4B8BEF);
            verCodeTime.set("获取验证码");
            verCodeClick.set(true);

        }
    };

    /**
     * Sends phone.get() as it is. The button that triggers this is enabled only while the phone
     * field is non-empty, as set in onPhoneChanged.
     */
    public void sendVerCode() {
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();
        io.reactivex.Observable<ResultData<String>> resultDataObservable = httpService.sendLoginVerCode(phone.get());
        HttpUtils.getHttpUtils().request(activity, resultDataObservable, new HttpUtils.RequestCallBack<String>() {
            @Override
            public void success(String result) {
                // The countdown starts only after the server accepts the request. On failure the
                // control stays enabled so the user can retry.
                timer.start();
            }

            @Override
            public void failed(String failedStr) {
                ToastUtil.showToast(activity, failedStr);
            }

            @Override
            public void complete() {
            }

        });

    }

}
