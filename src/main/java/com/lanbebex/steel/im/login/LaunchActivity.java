/*
 * Runs the launch screen. When started fresh it fetches remote config, asks for storage and then
 * phone-state permission, and once both are granted loads area data and routes the user. A stored
 * login leads to MainActivity after a delay of about two seconds; otherwise LoginActivity opens at
 * once. A denial shows a reminder dialog whose OK closes the screen. If the activity was brought
 * to the front, or the app is already in the foreground, it finishes straight away.
 */
package com.lanbebex.steel.im.login;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.utils.AreaHelper;
import com.lanbebex.steel.utils.ConfigCenterUtils;
import com.lanbebex.steel.v2.LoginActivity;

public class LaunchActivity extends BaseActivity {

    /**
     * Main-thread handler created with the activity and used for the delayed navigation posts.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brought back to front or app already in foreground: close the launch screen
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 || ActivityLifeCycleManager.getInstance().inForeground()) {
            finish();
        } else {
            // The config fetch starts before, and apart from, the permission flow.
            ConfigCenterUtils.getInstance(this).getConfig();
            requestPermission();
        }
    }

    private void afterPermissionGranted() {
        AreaHelper.getInstance(getApplicationContext()).getAreaNetData();
    }

    private void gotoNextPage() {
        intoMainOrLogin();
    }

    private void requestPermission(){
        // The requests are chained: phone state is asked for only after storage is granted, and
        // only when both are granted does routing happen.
        WuageSecurityManager.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new WuageSecurityManager.RequestPermissionCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        WuageSecurityManager.getInstance().requestPermission(LaunchActivity.this, Manifest.permission.READ_PHONE_STATE,
                                new WuageSecurityManager.RequestPermissionCallBack() {
                                    @Override
                                    public void onPermissionGranted() {
                                        afterPermissionGranted();
                                        gotoNextPage();
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        WuageSecurityManager.getInstance().showRemindDialog(LaunchActivity.this,
                                                Manifest.permission.READ_PHONE_STATE, new WuageSecurityManager.RemindPermissionCallBack() {
                                                    @Override
                                                    public void onRemindOK() {
                                                        // OK on the reminder closes the launch screen;
                                                        // cancel does nothing, leaving the screen open
                                                        // without navigating.
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onRemindCancelled() {

                                                    }
                                                });
                                    }
                                });
                    }

                    @Override
                    public void onPermissionDenied() {
                        WuageSecurityManager.getInstance().showRemindDialog(LaunchActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, new WuageSecurityManager.RemindPermissionCallBack() {
                                    @Override
                                    public void onRemindOK() {
                                        finish();
                                    }

                                    @Override
                                    public void onRemindCancelled() {

                                    }
                                });
                    }
                });
    }

    private void intoMainOrLogin() {
        if (AccountHelper.getInstance(getApplicationContext()).hasLoginUserInfo()) {
            alreadyLogin();
        } else {
            // Without a stored login, LoginActivity opens with no delay and the launch screen
            // closes.
            Intent mainIntent = new Intent(this, LoginActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

    private void alreadyLogin() {
        long currentTimeMillis = System.currentTimeMillis();
        intoAlreadyLoginView(currentTimeMillis);
    }

    private void intoAlreadyLoginView(final long currentTimeMillis) {
        // The delay is 2000 ms minus the time since the passed timestamp, clamped at 0: 300 ms
        // elapsed gives 1700 ms, and 2500 ms gives 0. Called from alreadyLogin with a fresh
        // timestamp, it comes to about 2000 ms.
        long launchDur = 2000L - (System.currentTimeMillis() - currentTimeMillis);
        handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // Login is checked again when the delay ends; if it was cleared in the
                       // meantime, the screen just finishes without opening MainActivity.
                       if (!AccountHelper.getInstance(getApplicationContext()).hasLoginUserInfo()) {
                           finish();
                       } else {
                           Intent mainIntent = new Intent(LaunchActivity.this, MainActivity.class);
                           startActivity(mainIntent);
                           finish();
                       }
                   }

               }
        , launchDur > 0 ? launchDur : 0);

    }

    private int getAvailMemory(){
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives the per-app heap limit in megabytes.
        int maxMemory = am.getMemoryClass();
        return maxMemory;
    }

    private void intoGuideActivity() {
        long currentTimeMillis = System.currentTimeMillis();
        intoGuide(currentTimeMillis);
    }

    private void intoGuide(final long currentTimeMillis) {
        // Uses the same clamped 2000 ms timing as intoAlreadyLoginView, but opens GuideActivity
        // and has no login check.
        long launchDur = 2000L - (System.currentTimeMillis() - currentTimeMillis);
        handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       Intent mainIntent = new Intent(LaunchActivity.this, GuideActivity.class);
                       startActivity(mainIntent);
                       finish();
                   }
               }
                , launchDur > 0 ? launchDur : 0);
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("launch ", "LaunchActivity on start ");
    }
}
