/*
 * Runs the password login screen through data-binding observables. login checks that the account
 * and password are not empty, then posts them as JSON. On success it stores the bearer token and
 * refresh token and chains getLoginUserInfo, which saves the login name, starts loginIm in the
 * background, opens MainActivity and finishes. The text-change handlers toggle the clear icons and
 * the login button. loginPswOpen flips password visibility, using the clicked view's tag as the
 * toggle state.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.lanbebex.steel.v2.LoginCodeActivity;
import com.lanbebex.steel.v2.LoginTipActivity;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.model.LoginInfoReq;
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

public class LoginViewModel extends BaseObservable {

    private Activity activity;
    public ObservableBoolean pswIsDel = new ObservableBoolean(false);
    /**
     * True while the password is shown. Only loginPswOpen changes it.
     */
    public ObservableBoolean pswIsLook = new ObservableBoolean(false);
    /**
     * Here it follows the phone field only, because onPswChanged never touches it.
     */
    public ObservableBoolean loginClick = new ObservableBoolean(false);
    public ObservableField<String> inputPsw = new ObservableField<>("");
    public ObservableInt lookPswImgId = new ObservableInt(R.mipmap.icon_eye_c);
    public ObservableBoolean phoneIsDel = new ObservableBoolean(false);
    public ObservableField<Integer> btnColor = new ObservableField<>(R.color.color_B7D1F9);
    public ObservableField<String> psw = new ObservableField<>("");
    public ObservableField<String> phone = new ObservableField<>("");


    public LoginViewModel(Activity context) {
        this.activity = context;
    }

    public void login() {
        KeybordUtil.closeKeybord(activity);
        // Only emptiness is checked, and the field takes either a phone number or an account name,
        // so no format check is applied.
        if (VerifyUtils.checkStrIsEmpty(phone.get())) {
            ToastUtil.showToast(activity, "请输入手机号/账号");
            return;
        }
        if (VerifyUtils.checkStrIsEmpty(psw.get())) {
            ToastUtil.showToast(activity, "请输入密码");

            return;
        }
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();

        // LoginInfoReq takes the phone or account first and the password second.
        String requestBodyStr = GsonUtils.getDefaultGson().toJson(new LoginInfoReq(phone.get(),psw.get()));
        RequestBody requestBody = HttpBodyUtils.getRequestBody(requestBodyStr);
        io.reactivex.Observable<ResultData<LoginRep>> resultDataObservable = httpService.login(requestBody);

        HttpUtils.getHttpUtils().request(activity, resultDataObservable, new HttpUtils.RequestCallBack<LoginRep>() {
            @Override
            public void success(LoginRep result) {
                // The login key is saved through ImApplication.instance, while the refresh token
                // uses the activity's application context.
                AccountHelper accountHelper = AccountHelper.getInstance(ImApplication.instance);
                accountHelper.setAppLoginKey("Bearer " + result.getAccess_token());
                SharePrefManager.getInstance(activity.getApplicationContext()).putString("REFRESH_TOKEN",result.getRefresh_token());
                // Chained so the user-info request runs only after a successful login and after
                // both tokens are stored.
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
     * Same flow as the code-login screen but issued through requestNotLoading instead of request.
     * A failure only shows a toast, and the stored tokens stay in place.
     */
    private void getLoginUserInfo() {

        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();

        io.reactivex.Observable<ResultData<LoginUserInfoRep>> resultDataObservable = httpService.getLoginUserInfo();

        HttpUtils.getHttpUtils().requestNotLoading(activity, resultDataObservable, new HttpUtils.RequestCallBack<LoginUserInfoRep>() {
            @Override
            public void success(LoginUserInfoRep result) {

                SharePrefManager.getInstance(activity).putString("LONGIN_NAME",result.getAccount().getLoginName());

                // loginIm only enqueues its request, so MainActivity opens and this activity
                // finishes without waiting for the result.
                loginIm(activity, result.getAccount().getLoginName());
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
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
     * Opens code login and finishes this screen, so the two login screens replace each other.
     */
    public void verLogin() {
        KeybordUtil.closeKeybord(activity);
        Intent intent = new Intent(activity, LoginCodeActivity.class);
        activity.startActivity(intent);
        activity.finish();

    }

    public void getCode() {


    }

    /**
     * Type 1 clears the phone field, and any other value clears the password.
     */
    public void del(int type) {
        if(type==1){
            phone.set("");
        }else{
            psw.set("");
        }
    }

    /**
     * The view's tag must be set before the first click, because getTag().toString() throws on
     * null. A tag of "true" shows the password, switches to icon_eye_o and stores false, so the
     * next click reads "false" and hides it again with icon_eye_c.
     */
    public void loginPswOpen(View view) {
        Boolean isLook = Boolean.valueOf(view.getTag().toString());

        if (isLook) {
            lookPswImgId.set(R.mipmap.icon_eye_o);
            pswIsLook.set(true);
            view.setTag(false);
        } else {
            lookPswImgId.set(R.mipmap.icon_eye_c);
            pswIsLook.set(false);
            view.setTag(true);
        }

    }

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
     * Only the clear icon follows this field, and it changes on the empty/non-empty transitions
     * alone.
     */
    public void onPswChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0 && !pswIsDel.get()) {
            pswIsDel.set(true);

        }
        if (s.length() <= 0) {
            pswIsDel.set(false);
        }
    }


    /**
     * The first character enables login and the active button color. Clearing the field disables
     * both.
     */
    public void onPhoneChanged(CharSequence s, int start, int before, int count) {
        if(s.length() > 0 && !phoneIsDel.get()){

            phoneIsDel.set(true);
            btnColor.set(R.color.color_4B8BEF);
            loginClick.set(true);
        }
        if(s.length() <= 0){
            phoneIsDel.set(false);
            btnColor.set(R.color.color_B7D1F9);
            loginClick.set(false);
        }

    }

    /**
     * Same IM profile flow as the code-login screen, but everything uses the activity's
     * application context instead of ImApplication.instance.
     */
    private void loginIm(Activity activity, String loginKey){
        String URL_PROFILE = NetConfig.GET_URL_PROFILE_URL;
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        final Context applicationContext = activity.getApplicationContext();
        final AccountHelper accountHelper = AccountHelper.getInstance(applicationContext);
        Call<BaseModelIM<AccountHelper.Account>> call = service.getUserInfo(URL_PROFILE, loginKey);
        call.enqueue(new BaseCallbackIM<BaseModelIM<AccountHelper.Account>, AccountHelper.Account>() {
            @Override
            public void onSuccess(AccountHelper.Account body) {
                String userId = accountHelper.getUserId();
                // If a user id is already stored, the method returns here, which skips saving the
                // account, dismissing the dialog and the IM login.
                if (!TextUtils.isEmpty(userId)) {
                    return;
                }
                String memberId = body.getMemberId();
                accountHelper.setUserId(memberId);
                accountHelper.saveAccount(body);
                NotificationHelper.initNotificationSetting(applicationContext);
                if (activity instanceof ProgressDialogIntrface) {
                    ((ProgressDialogIntrface) activity).dismissProgressDialog();
                }
                String phone = body.getPhone();
                SharePrefManager.getInstance(applicationContext).putString("login_user_name",phone);
                //登录IM
                ImLoginHelper.loginToImServer(applicationContext,null);
            }

            @Override
            public void onFail(String failReason) {
                if (activity instanceof ProgressDialogIntrface) {
                    ((ProgressDialogIntrface) activity).dismissProgressDialog();
                }
                // The toast uses the activity passed in, which may already have finished, since
                // login navigation does not wait for this callback.
                Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loginFail(Context activity){
        Intent startLoginIntent = new Intent();
        startLoginIntent.setAction("login_fail");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(startLoginIntent);
    }



}
