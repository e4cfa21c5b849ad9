/*
 * Forces the current user out of the app: loginOut closes every tracked activity except the one
 * passed in, asks the server to invalidate the stored login key, wipes cached IM identifiers and
 * WebView cookies, logs out of the IM account and blanks the stored key, user id and digest, then
 * routes to a login screen. The server request and the IM logout run asynchronously, so the login
 * key is read into the request before loginOut blanks it. Two paths can show a login screen: the
 * IM logout success callback starts LoginActivity in a new task, and a foreground activity passed
 * in opens LoginWebViewActivity itself.
 */
package com.lanbebex.steel.im.login;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.IMSysUtil;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.steel.im.model.LoginOutInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.net.RawCallback;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.Utils;
import com.lanbebex.steel.login.CustomLoginActivity;
import com.lanbebex.steel.login.CustomNoPasswordLoginActivity;
import com.lanbebex.steel.login.LoginWebViewActivity;
import com.lanbebex.steel.v2.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LoginOutUtils {

    public void setInvalidUrl(String invalidUrl) {
        this.invalidUrl = invalidUrl;
    }

    public static final String LOGINKEY_TIME = "loginkey_time";

    private String invalidUrl;
    private static long time = 0;

    /**
     * Looks up the cached contact for the stored user id, returning null without touching the
     * contact manager when no user id is stored.
     */
    private Contact loadUserInfo(){
        String id = AccountHelper.getInstance(WuageBaseApplication.instance).getUserId();
        if (TextUtils.isEmpty(id)){
            return null;
        }
        return IMAccount.getInstance().getContactManager().loadInfo(id);
    }


    /**
     * Synchronized so concurrent calls run one after another. actionType only reaches
     * intoLoginActivity, and errorLoginMessage is shown as a toast once the IM logout succeeds.
     * activity may be null, in which case only the shared cleanup runs.
     */
    public synchronized void loginOut(final int actionType,final  Activity activity, String errorLoginMessage) {
        List<Activity> activities = ActivityLifeCycleManager.getInstance().getActivities();
        List<String> activitiesNames = new ArrayList<>();
        for (Activity activity1 : activities) {
            String name = activity1.getComponentName().getClassName();
            activitiesNames.add(name);
        }
        // Skips the whole logout when LoginActivity is already in the stack but MainActivity is
        // not; e.g. a stack of [LoginActivity] returns here, while [MainActivity, LoginActivity]
        // goes on.
        if (activitiesNames.contains(LoginActivity.class.getName()) && (!activitiesNames.contains("com.lanbebex.steel.im.MainActivity"))){
            return;
        }

        PushServiceFactory.getCloudPushService().clearNotifications();

        // Finishes every tracked activity except the caller's, which is kept so it can start the
        // login page itself further down.
        for (int i = 0; i < activities.size(); i++){
            Activity activity1 = activities.get(i);
            if (activity1 != activity){
                activity1.finish();
            }
        }
        // Has to come before the login key is blanked, because the request takes the key when the
        // call is built.
        loginOutServer(WuageBaseApplication.instance);
        clearData();
        IMAccount.getInstance().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                LogUtil.i("dev_tag","退出成功");
                ToastUtil.showToast(WuageBaseApplication.instance,errorLoginMessage);
                Intent intent = new Intent(WuageBaseApplication.instance, LoginActivity.class);
                // The launch uses the application context rather than an activity, which requires
                // FLAG_ACTIVITY_NEW_TASK; onError and onProgress do nothing.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WuageBaseApplication.instance.startActivity(intent);
            }

            @Override
            public void onError(int errCode, String description) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
        SharePrefManager.getInstance(WuageBaseApplication.instance).putString("digest","");
        AccountHelper.getInstance(WuageBaseApplication.instance).setAppLoginKey("");
        AccountHelper.getInstance(WuageBaseApplication.instance).setUserId("");

        // Without an activity there is nothing to cancel notifications through or to finish, so
        // the work ends after the shared cleanup above.
        if (activity == null){
            return;
        }

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // The web login opens only when the app is in the foreground; otherwise the caller is just
        // finished.
        if (Utils.isRunningForground(activity)){
            intoLoginActivity(activity,actionType);
        }else{
            if (activity != null){
                activity.finish();
            }
        }


    }



    /**
     * Login callback that runs the base handling and then copies its actionType onto whichever
     * custom login activity is shown.
     */
    private static class MyWuageLoginCallBack extends WuageLoginCallBack{

        private final int actionType;

        public MyWuageLoginCallBack(int actionType){
            this.actionType = actionType;
        }
        @Override
        public void dealCutomeLoginActivityView(CustomLoginActivity customLoginActivity) {
            super.dealCutomeLoginActivityView(customLoginActivity);
            customLoginActivity.actionType = actionType;
        }
        @Override
        public void dealCustomeNoPasswordActivityView(CustomNoPasswordLoginActivity customLoginActivity) {
            super.dealCustomeNoPasswordActivityView(customLoginActivity);
            customLoginActivity.actionType = actionType;
        }
    }

    /**
     * Posts the current app login key to the logout endpoint. An HTTP success whose body reports
     * the user as still logged in is passed to onBusinessFail with code -1 and the returned key;
     * transport failures are dropped.
     */
    private void loginOutServer(Context context) {
        LogUtil.i("dev_tag","同设备登录,被提掉线了---   ");
        Call<LoginOutInfo> call = NetEngineFactory.getService(ImNetService.class).logout(NetConfig.LOGIN_OUT_URL,AccountHelper.getInstance(context).getAppLoginKey());
        call.enqueue(new RawCallback<LoginOutInfo>() {
            @Override
            public void handleResponse(Call<LoginOutInfo> call, Response<LoginOutInfo> response) {
                if (response.isSuccessful()){
                    LoginOutInfo loginoutInfo = response.body();

                    if (!loginoutInfo.isLogOut()){
                        onBusinessFail(call, "-1", "退出登录失败：" + loginoutInfo.getLoginKey());
                    }
                }
            }


            @Override
            public void handleFailure(Call<LoginOutInfo> call, Throwable t) {

            }
        });
    }



    /**
     * Starts the web login page from the given activity, then finishes that activity.
     */
    private void intoLoginActivity(Activity activity,int actionType) {
        LoginWebViewActivity.startLogin(activity);
        if (activity != null){
            activity.finish();
        }
    }




    /**
     * Blanks the stored im_id and list entries and clears all WebView cookies, using
     * removeAllCookies on API 21 and later and removeAllCookie below that.
     */
    private void clearData() {
        Context context = IMSysUtil.sAppContext;
        SharePrefManager.getInstance(context).putString("im_id", "");
        SharePrefManager.getInstance(context).putString("list", "");

        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }

    }
}
