/*
 * Runs the app's side of the account SDK login: it takes an OpenAccountSession, trades its
 * authorization code with the backend for a loginKey, stores the key, loads the member profile,
 * signs in to the IM server, checks identity and shape data, then opens the splash or main screen
 * and closes the login screens. The session's scenario picks the branch: 1 or 4 log in, 2
 * registers (or binds when a key was set through setCode), and 3 reports a password reset. With
 * the "dev" release type, a test endpoint returns the key as plain text instead of JSON. The same
 * object also restyles the SDK's login, registration, no-password and reset screens.
 * setLoginActivity, setCode and setActivityType only store fields that later callbacks read, so
 * they must be called before the matching session or screen arrives.
 */
package com.lanbebex.steel.im.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.account.ProgressDialogIntrface;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.mine.ProtocolActivity;
import com.lanbebex.steel.im.model.IdentityAndShapeInfo;
import com.lanbebex.steel.im.model.RegistUserInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.business.NetEnvironment;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.net.RawCallback;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.login.CusotmeLoginCallBack;
import com.lanbebex.steel.login.CustomLoginActivity;
import com.lanbebex.steel.login.CustomNoPasswordLoginActivity;
import com.lanbebex.steel.login.CustomRegistActivity;
import com.lanbebex.steel.login.CustomResetActvity;
import com.lanbebex.steel.utils.ConfigCenterUtils;
import com.lanbebex.steel.utils.model.ConfigModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance carries state between SDK callbacks (the login activity, the bind key and the
 * reset-screen mode), so the same object has to serve the whole flow.
 */
public class WuageLoginCallBack implements CusotmeLoginCallBack {
    /**
     * Held weakly so a closed login screen can still be collected; finishActivity reads it once
     * and then clears it.
     */
    private WeakReference<Activity> loginActivityRef;
    /**
     * Read once when the class loads, and an empty environment value falls back to "pre". Only
     * "dev" changes behaviour here: it selects the test key endpoints, plain-text key parsing and
     * the prefilled test login screen.
     */
    public static String releaseType = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "pre" : NetEnvironment.RELEASE_TYPE;
    //aliLogin key
    public String aliLoginKey;
    /**
     * Set through setActivityType and read only by dealCustomeResetActivityView. Value 2 turns the
     * reset screen into a locked change-password form, and any other value keeps the reset title.
     */
    private int activityType;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so that thread must
     * have one; the delayed IM logins of the registration branch run there.
     */
    private Handler hanlder = new Handler();

    public WuageLoginCallBack() {

    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    @Override
    public void setLoginActivity(Activity activity) {
        // Only a weak reference is stored; the network callbacks work with the activity passed to
        // onSuccess, not with this one.
        this.loginActivityRef = new WeakReference<Activity>(activity);
    }


    @Override
    public void onSuccess(OpenAccountSession session) {

    }

    @Override
    public void onSuccess(OpenAccountSession session, Activity activity) {
        // A null session is ignored, and so is a CustomLoginActivity that is already finishing, so
        // a late callback starts no network calls; other activity types pass straight through.
        if (session == null) {
            return;
        }
        if(activity instanceof CustomLoginActivity) {
            CustomLoginActivity customLoginActivity = (CustomLoginActivity) activity;
            if(customLoginActivity.isFinishing()) {
                return;
            }
        }
        login(session, activity);
    }

    @Override
    public void onFailure(int i, String s) {
        // Only logs the code and message; nothing is shown or broadcast from here.
        LogUtil.i("luoxiao", "登录失败原因：" + i + s);
    }

    /**
     * 使用loginKey登陆
     *
     * @param activity activity
     * @param loginKey loginKey
     */
    public void loginIm(Activity activity, String loginKey) {
        // For callers that already hold a loginKey: it skips the token exchange and runs the same
        // store, profile and IM login chain that follows a successful exchange.
        ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
        loginIm(activity, loginKey, imNetService, null);
    }

    /**
     * Branches on session.getScenario(), and a scenario outside 1 to 4 does nothing. token is the
     * SDK authorization code; every branch except the two dev test calls sends it to the backend.
     */
    public void login(OpenAccountSession session, Activity activity) {
        String token = session.getAuthorizationCode();
        final ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
        if (1 == session.getScenario() || 4 == session.getScenario()) {
            // Login scenarios drive the activity's own progress dialog, so the activity must
            // implement ProgressDialogIntrface or this cast throws ClassCastException.
            ProgressDialogIntrface pd = (ProgressDialogIntrface) activity;
            pd.showProgressDialog();
            Call<ResponseBody> call;
            if ("dev".equals(releaseType)) {
                // In dev, the no-password screen has nothing to exchange, so the dialog is closed
                // and no request is sent. Any other activity must be a CustomLoginActivity, or the
                // cast below throws.
                if (activity instanceof CustomNoPasswordLoginActivity) {
                    pd.dismissProgressDialog();
                    return;
                }
                CustomLoginActivity customLoginActivity = (CustomLoginActivity) activity;
                String phone = customLoginActivity.otherEt.getText().toString();
                if(TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(activity, "请输入账号");
                    pd.dismissProgressDialog();
                    return;
                }
                // The dev login asks the mock service for a key tied to the typed account and does
                // not use the token.
                call = imNetService.getTestLoginKey("https://mock.steelapp.example/applogin", phone);
            } else {
                // The empty third argument is the plain-login mode; the registration branch passes
                // "register" in the same place.
                call = imNetService.loginOrRegister(NetConfig.LOGIN_IN_URL, token, "");
            }
            call.enqueue(new RawCallback<ResponseBody>() {
                @Override
                public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    LogUtil.i("luoxiao", "raw.code : " + response.raw().code() + " code : " + response.code());
                    // An HTTP-level failure closes the dialog and shows a generic toast without
                    // reading the body.
                    if(!response.isSuccessful()) {
                        pd.dismissProgressDialog();
                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        String loginKey = "";
                        if ("dev".equals(releaseType)) {
                            // The dev body is plain text and the key is the part after the first
                            // "=": "key=abc" gives "abc", while "a=b=c" gives "b". A body with no
                            // "=" leaves the key empty.
                            String[] bodys = response.body().string().split("=");
                            if (bodys != null && bodys.length > 1)
                                loginKey = bodys[1];
                        } else {
                            // The production body is JSON whose code "1" means success; any other
                            // code goes to onBusinessFail and its message is toasted. A missing
                            // field makes getString throw, which lands in the catch below.
                            String body = response.body().string();
                            JSONObject jo = new JSONObject(body);
                            String code = jo.getString("code");
                            String message = jo.getString("message");
                            if (!"1".equals(code)) {
                                onBusinessFail(call, code, message);
                                pd.dismissProgressDialog();
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            loginKey = jo.getString("loginKey");
                            //添加loginkey的存储时间
                            long saveTime = System.currentTimeMillis();
                            // Only this login branch records when the key was saved; the
                            // registration and bind branches do not write loginkey_time.
                            SharePrefManager.getInstance(WuageBaseApplication.instance)
                                    .putLong("loginkey_time", saveTime);
                            // isNewRegister is compared as the string "true". The tracked phone is
                            // the one cached under login_user_name_temp, or empty if none is
                            // cached, and the A/B value is appended to the event name.
                            String isNewRegister = jo.getString("isNewRegister");
                            if (TextUtils.equals("true", isNewRegister)) {
                                Map<String, Object> map = new HashMap<>();
                                String phoneNumber = SharePrefManager.getDefaultInstance(activity.getApplicationContext())
                                        .getString("login_user_name_temp", "");
                                map.put("phone_number", phoneNumber);
                                String abTest = SharePrefManager.getDefaultInstance(activity)
                                        .getString("LOGIN_OR_AB_TEST", "");
                                TrackUtil.track("新注册用户" + abTest, map);
                            }
                        }
                        // The dev and production paths meet here. An empty key is reported as a
                        // business failure with code -1, while a non-empty one closes the dialog
                        // before the IM login starts.
                        if(!TextUtils.isEmpty(loginKey)) {
                            pd.dismissProgressDialog();
                            loginIm(activity, loginKey, imNetService, "");
                        } else {
                            onBusinessFail(call, "-1","但是loginkey为空");
                            pd.dismissProgressDialog();
                            Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        pd.dismissProgressDialog();
                        Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void handleFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure ends the same way as an unusable response: dialog
                    // closed, generic toast.
                    pd.dismissProgressDialog();
                    Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (2 == session.getScenario()) {
            // Registration first copies the cached temporary phone into login_user_name when there
            // is one. Progress and failure then go out as the local broadcasts "show_progress" and
            // "login_fail" instead of a dialog, so this branch does not cast the activity.
            String phoneNumber = SharePrefManager.getDefaultInstance(activity.getApplicationContext()).getString("login_user_name_temp", "");
            if (!TextUtils.isEmpty(phoneNumber)) {
                SharePrefManager.getDefaultInstance(activity.getApplicationContext()).putString("login_user_name", phoneNumber);
            }
            Intent startLoginIntent = new Intent();
            startLoginIntent.setAction("show_progress");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(startLoginIntent);
            Call<ResponseBody> call;
            // An empty aliLoginKey means a plain registration through the exchange endpoint; a
            // value stored by setCode switches to the bind call in the else branch.
            if (TextUtils.isEmpty(aliLoginKey)) {
                if ("dev".equals(releaseType)) {
                    // The dev request uses a fixed test account and ignores the token.
                    call = imNetService.getTestLoginKey(NetConfig.LOGIN_IN_URL, "13000000002");
                } else {
                    call = imNetService.loginOrRegister(NetConfig.LOGIN_IN_URL, token, "register");
                }
                call.enqueue(new RawCallback<ResponseBody>() {
                    @Override
                    public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null or unsuccessful response broadcasts login_fail without reading
                        // any body.
                        if(response == null || !response.isSuccessful()) {
                            loginFail(activity);
                            return;
                        }
                        if (response.body() != null) {
                            String loginKey = "";
                            try {
                                if ("dev".equals(releaseType)) {
                                    String[] bodys = response.body().string().split("=");
                                    if (bodys != null && bodys.length > 1)
                                        loginKey = bodys[1];
                                } else {
                                    String body = response.body().string();
                                    JSONObject jo = new JSONObject(body);
                                    String code = jo.getString("code");
                                    String message = jo.getString("message");

                                    if (!"1".equals(code)) {
                                        onBusinessFail(call, code, message);
                                        loginFail(activity);
                                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    loginKey = jo.getString("loginKey");
                                    String isNewRegister = jo.getString("isNewRegister");
                                    if(TextUtils.equals("true", isNewRegister)) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("phone_number", phoneNumber);
                                        String abTest = SharePrefManager.getDefaultInstance(activity)
                                                .getString("LOGIN_OR_AB_TEST", "");
                                        TrackUtil.track("新注册用户" + abTest, map);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors are only logged. loginKey stays empty, so the check
                                // below turns them into a login_fail broadcast.
                                LogUtil.i("luoxiao", "e: " + e.getMessage());
                            }

                            if (TextUtils.isEmpty(loginKey)) {
                                loginFail(activity);
                                return;
                            }

                            final String finalLoginKey = loginKey;
                            // The IM login is posted one second later on the handler's thread,
                            // while the register report below is sent at once. The two run
                            // independently, and the report's outcome never affects the login.
                            hanlder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginIm(activity, finalLoginKey, imNetService, "regist");
                                }
                            }, 1000);

                            TrackUtil.registSuccess();
                            // Only a successful HTTP response whose body reports failure reaches
                            // onBusinessFail; transport errors are ignored.
                            Call<RegistUserInfo> call2 = imNetService.register(NetConfig.REGIST_USER_URL, loginKey);
                            call2.enqueue(new RawCallback<RegistUserInfo>() {
                                @Override
                                public void handleResponse(Call<RegistUserInfo> call, Response<RegistUserInfo> response) {
                                    if (response != null && response.isSuccessful()) {
                                        RegistUserInfo info = response.body();
                                        if (!info.isSuccess()) {
                                            onBusinessFail(call, info.getCode(), response.message());
                                        }
                                    }
                                }

                                @Override
                                public void handleFailure(Call<RegistUserInfo> call, Throwable t) {

                                }
                            });
                        }
                    }

                    @Override
                    public void handleFailure(Call<ResponseBody> call, Throwable t) {
                        loginFail(activity);
                    }
                });
            } else {
                // The bind call sends the key stored by setCode together with the SDK token, and
                // its result decides the login instead of an exchange response.
                Call<BaseModel> registCall = imNetService.bindRegist(NetConfig.BIND_1688_URL, aliLoginKey, "5", token);
                registCall.enqueue(new RawCallback<BaseModel>() {
                    @Override
                    public void handleResponse(Call<BaseModel> call, final Response<BaseModel> response) {
                        // Only a raw HTTP 200 with a non-empty key schedules the delayed IM login
                        // and returns early. Any other status, a missing key or an exception falls
                        // through to loginFail.
                        int returnCode = response.raw().code();
                        if (returnCode == 200) {
                            try {
                                final BaseModel model = response.body();
                                if (model != null && !TextUtils.isEmpty(model.getLoginKey())) {
                                    hanlder.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loginIm(activity, model.getLoginKey(), imNetService, "regist");
                                        }
                                    }, 1000);
                                    return;
                                } else {
                                    onBusinessFail(call, model.getCode(), model.getErrorMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        loginFail(activity);

                    }

                    @Override
                    public void handleFailure(Call<BaseModel> call, Throwable t) {
                        loginFail(activity);
                    }
                });
            }
        } else if (3 == session.getScenario()) {
            // Reports the reset with the stored app key, or an empty string when none is stored.
            // Neither the response nor a failure changes any state or UI.
            String loginKey = AccountHelper.getInstance(activity).getAppLoginKey();
            if (loginKey == null) {
                loginKey = "";
            }
            Call<ResponseBody> call = imNetService.reportResetPassword(NetConfig.REPORT_RESET_PASSWORD, loginKey, token);
            call.enqueue(new RawCallback<ResponseBody>() {
                @Override
                public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String body = response.body().string();
                        JSONObject jo = new JSONObject(body);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void handleFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Tells local listeners that login failed through the "login_fail" action; only a Context is
     * needed because the broadcast manager is the sole user.
     */
    private void loginFail(Context activity) {
        Intent startLoginIntent = new Intent();
        startLoginIntent.setAction("login_fail");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(startLoginIntent);
    }


    /**
     * 使用loginKey登陆 并且记住loginKey
     *
     * @param activity   activity
     * @param loginKey   loginKey
     * @param imNetService 调用网络的接口
     * @param type       登录类型
     */
    private void loginIm(Activity activity, String loginKey, ImNetService imNetService, String type) {
        Context context = activity.getApplicationContext();
        //全局保存loginKey
        AccountHelper accountHelper = AccountHelper.getInstance(context);
        // The key is stored before the profile request, so it stays saved even if that request
        // fails.
        accountHelper.setAppLoginKey(loginKey);
        // The key's member gives the user id and LONGIN_NAME that the IM login sends; then the
        // login moves on.
        imNetService.getUserInfo(NetConfig.GET_URL_PROFILE_URL, loginKey).enqueue(new BaseCallbackIM<BaseModelIM<AccountHelper.Account>, AccountHelper.Account>() {
            @Override
            public void onSuccess(AccountHelper.Account body) {
                // The member id becomes the user id, the account is saved and the login name is
                // written under LONGIN_NAME before loginToImServer runs. getIdentityAndShape is
                // called right after that call returns.
                accountHelper.setUserId(body.getMemberId());
                accountHelper.saveAccount(body);
                SharePrefManager.getInstance(context).putString("LONGIN_NAME", body.getLoginName());
                ImLoginHelper.loginToImServer(context, null);
                getIdentityAndShape(activity, loginKey);
            }
        });
    }

    /**
     * Decides where the user lands after login. The data counts as present when type is non-empty
     * or either shape map has entries; for example, an empty type with one seller entry still
     * passes. When nothing is present, nothing is broadcast or opened and the current screen stays
     * up.
     */
    private void getIdentityAndShape(final Activity activity, String loginKey) {
        ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<IdentityAndShapeInfo>> call = imNetService.getIdentityAndShape(NetConfig.GET_INDUSTRY_AND_SHAPE, loginKey, 1);
        call.enqueue(new BaseCallbackIM<BaseModelIM<IdentityAndShapeInfo>, IdentityAndShapeInfo>() {
            @Override
            public void onSuccess(IdentityAndShapeInfo body) {
                boolean isSuccess = false;
                if (body != null) {
                    String type = body.getType();
                    Map<String, List<String>> buyerShapeMap = body.getBuyerShapeMap();
                    Map<String, List<String>> sellerShapeMap = body.getSellerShapeMap();
                    if (!TextUtils.isEmpty(type)) {
                        isSuccess = true;
                    }
                    if (buyerShapeMap != null && buyerShapeMap.size() > 0) {
                        isSuccess = true;
                    }
                    if (sellerShapeMap != null && sellerShapeMap.size() > 0) {
                        isSuccess = true;
                    }
                }
                if (isSuccess) {
                    // The remote config is fetched before navigating, and both of its outcomes
                    // broadcast login_complite first.
                    ConfigCenterUtils.getInstance(activity).getConfig(new ConfigCenterUtils.CallBack() {
                        @Override
                        public void success(ConfigModel model) {
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("login_complite"));
                            String url = "";
                            if (model != null) {
                                // Only the first splash entry is checked. A non-empty image URL
                                // opens SplashActivity, and anything else opens MainActivity.
                                List<ConfigModel.SplashScreenBean> list = model.getSplashScreen();
                                if (list != null && list.size() > 0) {
                                    ConfigModel.SplashScreenBean bean = list.get(0);
                                    if (bean != null) {
                                        url = bean.getImgUrl();
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(activity, SplashActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Intent mainIntent = new Intent(activity, MainActivity.class);
                                activity.startActivity(mainIntent);
                            }
                            finishActivity(activity);
                        }

                        @Override
                        public void onFail() {
                            // A failed config fetch still completes the login and goes straight to
                            // MainActivity.
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("login_complite"));
                            Intent mainIntent = new Intent(activity, MainActivity.class);
                            activity.startActivity(mainIntent);
                            finishActivity(activity);
                        }
                    });
                }
            }

            @Override
            public void onFail(String e) {
                // A failed identity request still counts as logged in: the completion broadcast is
                // sent and MainActivity opens.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("login_complite"));
                Intent mainIntent = new Intent(activity, MainActivity.class);
                activity.startActivity(mainIntent);
                finishActivity(activity);
            }
        });
    }

    /**
     * Finishes the activity that carried the flow, plus the activity from setLoginActivity if it
     * still exists and is not already finishing. The reference is then cleared, so a later call
     * only finishes its argument.
     */
    private void finishActivity(Activity activity) {
        activity.finish();
        if (loginActivityRef != null) {
            Activity loginActivity = loginActivityRef.get();
            if (loginActivity != null && !loginActivity.isFinishing()) {
                loginActivity.finish();
            }
        }
        loginActivityRef = null;
    }

    @Override
    public void setCode(String code) {
        // Stored as aliLoginKey and read only in scenario 2, where a non-empty value selects the
        // bind call; nothing in this class clears it.
        this.aliLoginKey = code;
    }

    @Override
    public void dealCutomeLoginActivityView(CustomLoginActivity customeLoginActivity) {
        // In dev, the normal account fields are hidden and the test layout stays visible. The
        // hidden fields are prefilled with a test account and the button is enabled, so one tap
        // can log in. Other release types hide testLl instead.
        customeLoginActivity.titleView.setBackgroundColor(Color.WHITE);
        customeLoginActivity.logoView.setImageResource(R.drawable.login_icon_wuagelogo_defaultx);
        if (!releaseType.equals("dev")) {
            customeLoginActivity.testLl.setVisibility(View.GONE);
        } else {
            customeLoginActivity.targetEt.setVisibility(View.GONE);
            customeLoginActivity.phoneEt.setText("13000000001");
            customeLoginActivity.passwordEt.setText("TEST_PASSWORD_PLACEHOLDER");

            customeLoginActivity.userNameLl.setVisibility(View.GONE);
            customeLoginActivity.passwordLl.setVisibility(View.GONE);
            customeLoginActivity.loginBt.setEnabled(true);
        }
    }

    @Override
    public void dealCustomeRegistActivityView(final CustomRegistActivity customRegistActivity) {
        customRegistActivity.protocolInfoView.setText(customRegistActivity.getString(R.string.steel_protorol));
        customRegistActivity.checkBox.setVisibility(View.GONE);
        customRegistActivity.protocolView.setText(R.string.read_and_agreen);
        // Tapping the protocol text opens ProtocolActivity, passing the title and page address as
        // the protocol_title and protocol_url extras.
        customRegistActivity.protocolInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serviceProtocolIntent = new Intent(customRegistActivity, ProtocolActivity.class);
                serviceProtocolIntent.putExtra("protocol_title", customRegistActivity.getString(R.string.regist_protocol_title));
                serviceProtocolIntent.putExtra("protocol_url", "https://gz.steelapp.example/gzl/201810/t20181010_119653.html");
                customRegistActivity.startActivity(serviceProtocolIntent);
            }
        });
    }

    @Override
    public void dealCustomeNoPasswordActivityView(final CustomNoPasswordLoginActivity customNoPasswordLoginActivity) {
        customNoPasswordLoginActivity.logoView.setVisibility(View.VISIBLE);
        customNoPasswordLoginActivity.logoView.setImageResource(R.drawable.login_icon_wuagelogo_defaultx);

        String text = customNoPasswordLoginActivity.getResources().getString(R.string.no_password_login_text);
        SpannableString ss = new SpannableString(text);
        // Builds the protocol text with a coloured, clickable tail; tapping it opens the same
        // ProtocolActivity page as the registration screen.
        ForegroundColorSpan fs = new ForegroundColorSpan(customNoPasswordLoginActivity.getResources().getColor(R.color.common_blue));
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent serviceProtocolIntent = new Intent(customNoPasswordLoginActivity, ProtocolActivity.class);
                serviceProtocolIntent.putExtra("protocol_title", customNoPasswordLoginActivity.getString(R.string.regist_protocol_title));
                serviceProtocolIntent.putExtra("protocol_url", "https://gz.steelapp.example/gzl/201810/t20181010_119653.html");
                customNoPasswordLoginActivity.startActivity(serviceProtocolIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because this override does not call super, ClickableSpan's default link colour
                // and underline are skipped, and the ForegroundColorSpan supplies the colour.
                ds.setLinearText(false);
            }
        };
        // Both spans run from character 26 to the end, so the resource text must be at least 26
        // characters long or setSpan throws. For a 40-character text, the link covers characters
        // 26 to 39.
        ss.setSpan(fs, 26, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(cs, 26, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        customNoPasswordLoginActivity.protocolView.setMovementMethod(new LinkMovementMethod());
        customNoPasswordLoginActivity.protocolView.setText(ss);

    }

    @Override
    public void dealCustomeResetActivityView(CustomResetActvity customResetActvity) {
        // Type 2 fills the phone from the IM contact of the current user id, falling back to
        // login_user_name. If the lookup throws, the field keeps its text, but it is still locked
        // below.
        if (activityType == 2) {
            try {
                customResetActvity.titleBar.setTitle("修改密码");
                //将用户手机号写好当前用户手机号
                ContactManager contactManager = IMAccount.getInstance().getContactManager();
                AccountHelper accountHelper = AccountHelper.getInstance(customResetActvity.getApplication());
                String userId = accountHelper.getUserId();
                String phoneNumber = "";
                if (!TextUtils.isEmpty(userId)) {
                    Contact contact = contactManager.loadInfo(userId);
                    phoneNumber = contact.getPhone();
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = SharePrefManager.getInstance(customResetActvity).getString("login_user_name", "");
                }
                customResetActvity.mobileEt.setText(phoneNumber);
            } catch (Exception e) {

            }
            // The field is disabled, made unfocusable, greyed and loses its clear button, so the
            // change-password form cannot target another number.
            customResetActvity.mobileEt.setEnabled(false);
            customResetActvity.mobileEt.setFocusable(false);
            customResetActvity.mobileEt.setTextColor(Color.parseColor("#959595"));
            customResetActvity.mobileEt.setFocusableInTouchMode(false);
            customResetActvity.mobileClearView.setVisibility(View.GONE);
        } else {
            customResetActvity.titleBar.setTitle("重置密码");
        }
    }
}
