/*
 * Tracks whether the app is in the foreground or background by listening for screen-off, screen-on
 * and user-present broadcasts. Each real switch sends an ordered broadcast with a matching action
 * from Constants. Leaving the foreground also reports how long the app was in front, together with
 * the account's phone and member id, to analytics. A single instance comes from getInstance, and
 * its constructor registers one static receiver on the application context. The mBeBackground flag
 * starts true, so the first foreground switch always records a start time.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.umeng.analytics.dplus.UMADplus;

import java.util.HashMap;

public class BackOrForegroundManager {
    /**
     * Set from the application context in the constructor, so the long-lived singleton and
     * receiver are not tied to the context that was passed in.
     */
    private Context mContext;
    private static final long MIN_START_TIME = 1452740129000L;
    private static final long MAX_END_TIME = 4102416000000L;
    private static final long MAX_USE_TIME = 60L * 60 * 1000 * 3;
    /**
     * elapsedRealtime at the last background-to-foreground switch; it stays 0 until the first
     * switch, and uploadForegroundTime skips reporting while it is not above 0.
     */
    private long mForegroundTime;
    /**
     * Within this class only the public setter writes this value.
     */
    private long mBackgroundTime;

    /**
     * Used on SCREEN_ON to tell whether the lock screen is still blocking input.
     */
    private KeyguardManager mKeyguardManager;

    @SuppressWarnings("unused")
    private NotificationManager mNotifyManager;

    private static BackOrForegroundManager mManager;

    /**
     * Static and created at most once; registerBroadCast reuses it if it already exists.
     */
    private static BroadcastReceiver mReceiver;

    /**
     * Reused event map that uploadForegroundTime clears before each report.
     */
    private HashMap<String,Object> UmengHash = new HashMap<>(2);

    private BackOrForegroundManager(Context ctx){
        mContext = ctx.getApplicationContext();
        mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs only when getInstance builds the singleton, so each process registers the receiver
        // once.
        registerBroadCast();
    }

    /**
     * 最后一次后台到前台的时间
     */
    public long getForegroundTime() {
        return mForegroundTime;
    }
    public void setForegroundTime(long startTime) {
        mForegroundTime = startTime;
    }
    /**
     * 最后一次前台到后台的时间
     */
    public long getBackgroundTime() {
        return mBackgroundTime;
    }
    public void setBackgroundTime(long endTime) {
        mBackgroundTime = endTime;
    }

    /**
     * Lazily creates the instance; on later calls the context argument is ignored.
     */
    public static BackOrForegroundManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new BackOrForegroundManager(context);
        }
        return mManager;
    }

    private void registerBroadCast() {
        if( mReceiver == null ){
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Screen off marks the user absent and moves to background, but only if
                    // Utils.isRunningForground reports true and the app is not already in the
                    // background.
                    if (Intent.ACTION_SCREEN_OFF.equals(action)){
                        mUserPresent = false;
                        if( Utils.isRunningForground(mContext) && !mBeBackground ){
                            doOnBackGround();
                        }
                    }else if( Intent.ACTION_SCREEN_ON.equals(action) ){
                        // A screen that turns on while the keyguard still restricts input does not
                        // count; USER_PRESENT handles it after unlock.
                        if( !mKeyguardManager.inKeyguardRestrictedInputMode() ){
                            mUserPresent = true;
                            if( Utils.isRunningForground(mContext) && mBeBackground ){
                                doOnForeGround();
                            }
                        }
                    }else if( Intent.ACTION_USER_PRESENT.equals(action) ){
                        // Sent after the user unlocks; a foreground switch already made on
                        // SCREEN_ON turns this call into a no-op.
                        mUserPresent = true;
                        if( Utils.isRunningForground(mContext) && mBeBackground ){
                            doOnForeGround();
                        }
                    }
                }
            };
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // Registered on the application context, matching the lifetime of the singleton.
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Starts true so the first doOnForeGround call takes effect and stamps mForegroundTime.
     */
    private boolean mBeBackground = true;
    private boolean mUserPresent = true;

    /**
     * 本Application是否在后台
     */
    public boolean isBackGround() {
        return mBeBackground;
    }

    /**
     * Changes only the flag, with no timestamp, upload or broadcast, unlike doOnForeGround and
     * doOnBackGround.
     */
    public void setBackGround(boolean beBackground){
        mBeBackground = beBackground;
    }

    /**
     * 用户是否present
     */
    public boolean getUserPresent(){
        return mUserPresent;
    }

    /**
     * 准备好前台状态
     */
    public void doOnForeGround() {
        // This guard makes repeated calls harmless. For example, SCREEN_ON followed by
        // USER_PRESENT only switches once.
        if( mBeBackground ){
            mBeBackground = false;
            // elapsedRealtime counts from boot, including sleep, so the later difference ignores
            // wall-clock changes.
            setForegroundTime(SystemClock.elapsedRealtime());
            Intent intent=new Intent(Constants.BACK_TO_FORGROUND);
            Utils.sendOrderBroadcast(mContext,intent);
        }
    }

    /**
     * 准备好后台状态
     */
    public void doOnBackGround(){
        if( !mBeBackground ){
            mBeBackground = true;
            // Runs before the broadcast while mForegroundTime still holds the last switch time.
            uploadForegroundTime();
            Intent intent=new Intent(Constants.BACK_TO_BACKGROUND);
            Utils.sendOrderBroadcast(mContext,intent);
        }
    }

    private void uploadForegroundTime(){
        UmengHash.clear();
        AccountHelper.Account account = AccountHelper.getInstance(mContext).getAccount();
        // Nothing is reported if the app was never in the foreground or no account is available.
        if( getForegroundTime() > 0 && account != null ){
            // Example: foreground at 100000 ms and background at 160000 ms report 60000 ms.
            long time = SystemClock.elapsedRealtime() - getForegroundTime();
            if( time > 0 ){
                UmengHash.put("foreground_time",time);
                UmengHash.put("phone_number",account.getPhone());
                UmengHash.put("memberId",account.getMemberId());
                UMADplus.track(mContext, "foreground_time", UmengHash);
            }
        }
    }
    //在每个进程中设置在后台、前台状态
    public static void amendStatusInMainProc(Context context, boolean forground) {
        // May create the singleton, which registers the receiver, in the calling process; only the
        // flag is adjusted, without timestamps or broadcasts.
        BackOrForegroundManager managerInMainProc = getInstance(context);
        if (forground && managerInMainProc.isBackGround()){
            managerInMainProc.setBackGround(false);
        }
        if (!forground && !managerInMainProc.isBackGround()){
            managerInMainProc.setBackGround(true);
        }
    }

}
