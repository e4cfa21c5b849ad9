/*
 * Checks the server for a newer app version and, when the reply has a download link, shows an
 * update dialog that can download and install the APK. checkVersion sends device and account
 * details through ImNetService and hands the reply to showUpdateDialog. The static hasNetting flag
 * stops a second check that shows a progress dialog while one is still in flight. This instance is
 * also passed to ApkDownloadUtils as its DownloadListener, so download progress, success and
 * failure come back into the single UpdateDialog held in mUpdateDialog.
 */
package com.lanbebex.steel.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.model.UpdateInfo;
import com.lanbebex.steel.libutils.net.BaseCallback;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ApkDownloadUtils;
import com.lanbebex.steel.libutils.utils.DownloadListener;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.utils.UpdateDialog;
import com.lanbebex.steel.libutils.utils.Utils;

import retrofit2.Call;

public class UpdateUtils implements DownloadListener {
    private Dialog dialog;
    private boolean manualForceUpdate;
    private boolean showProgressDialog;
    /**
     * Shared by all instances: true from the moment a request is sent until any of its callbacks
     * runs.
     */
    public static boolean hasNetting;
    Handler handler;
    UpdateDialog mUpdateDialog;

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    @Override
    public void downloadProgress(int progress) {
        // Forwarded straight to the dialog, without the main-looper posting that downloadSuccess
        // and downloadFail use.
        mUpdateDialog.setProgress(progress);
        LogUtil.i("UpdateUtils", "progress: " + progress);
    }

    @Override
    public void downloadSuccess() {
        // The handler is built once on the main looper and shared by success and failure, so the
        // dialog is always updated on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                mUpdateDialog.dealSuccess();
            }
        });
    }

    @Override
    public void downloadFail() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                mUpdateDialog.dealFail();
            }
        });
    }

    public void checkVersion(final Activity activity, final boolean first) {
        // Stays an empty string when there is no helper or no recorded user id, and is sent that
        // way.
        String memberId = "";
        AccountHelper helper = AccountHelper.getInstance(activity.getApplication());
        if (helper != null) {
            String recordMemberId = helper.getUserId();
            if (!TextUtils.isEmpty(recordMemberId)) {
                memberId = recordMemberId;
            }
        }
        // Silent checks clear the flag first, so an earlier request still in flight never blocks
        // them; only progress-dialog checks can return early below.
        if (!showProgressDialog) {
            hasNetting = false;
        }
        if (hasNetting) {
            return;
        }
        if (showProgressDialog) {
            if (dialog == null) {
                // Built once per instance and shown again by later checks.
                dialog = UIUtils.createProgressDialog(activity, "正在检查版本...");
            }
            dialog.show();
        }
        hasNetting = true;
        // Joined with underscores as MANUFACTURER_BRAND_MODEL.
        String phoneInfo = Build.MANUFACTURER + "_" + Build.BRAND + "_" + Build.MODEL;
        String systemVersionName = Build.VERSION.RELEASE;
        Call<BaseModel<UpdateInfo>> check = NetEngineFactory.getService(ImNetService.class).checkVersion("https://app.example/aton/upGradeVersion", "4", "" + Utils.getAppVersion(activity.getPackageName(), activity), "" + Utils.getSystemVersion(), memberId, phoneInfo, systemVersionName);
        check.enqueue(new BaseCallback<BaseModel<UpdateInfo>, UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo body) {
                // Cleared before the early returns, so a finished or paused activity cannot leave
                // later checks blocked.
                hasNetting = false;
                if (showProgressDialog) {
                    UIUtils.dismissDialog(dialog);
                }
                if (activity.isFinishing()) {
                    return;
                }
                // A paused login screen gets no update dialog; the reply is dropped, not queued.
                if (activity instanceof CustomNoPasswordLoginActivity) {
                    if (((CustomNoPasswordLoginActivity) activity).isPuase) {
                        return;
                    }
                }
                if (showProgressDialog) {
                    UIUtils.dismissDialog(dialog);
                }
                showUpdateDialog(activity, body, first);
            }

            @Override
            public void onFail(String failReason) {
                hasNetting = false;
                // A destroyed BaseActivity ends the callback; otherwise the base error handling
                // and dismissal run only for progress-dialog checks, so silent checks fail without
                // any message.
                if (activity instanceof BaseActivity) {
                    if (((BaseActivity) activity).isActivityDestroyed()) {
                        return;
                    }
                }
                if (showProgressDialog) {
                    super.onFail(failReason);
                    UIUtils.dismissDialog(dialog);
                }
            }

            @Override
            public void onFailure(Call<BaseModel<UpdateInfo>> call, Throwable t) {
                hasNetting = false;
                if (activity instanceof BaseActivity) {
                    if (((BaseActivity) activity).isActivityDestroyed()) {
                        return;
                    }
                }
                if (showProgressDialog) {
                    super.onFailure(call, t);
                    UIUtils.dismissDialog(dialog);
                }
            }
        });
    }

    public void showUpdateDialog(final Activity activity, final UpdateInfo body, boolean first) {
        final String message = body.getDescription();
        int forceUpgrade;
        // The manual flag overrides the server, so forceUpgrade is 1 whatever the reply says.
        if (manualForceUpdate) {
            forceUpgrade = 1;
        } else {
            forceUpgrade = body.getForceUpgrade();
        }
        final String downloadLink = body.getDownloadLink();
        // With no download link nothing is shown, even when a description is present.
        if (TextUtils.isEmpty(downloadLink)) {
            return;
        }
        // Built only on the first call; the listener keeps that call's activity and downloadLink,
        // and later calls reuse them, passing only the new forceUpgrade and first to showDialog.
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateDialog(activity, message,
                    new UpdateDialog.IsUpdataDialogListener() {
                        private final ApkDownloadUtils apkDownloadUtils = new ApkDownloadUtils();
                        @Override
                        public void updata() {
                            // Set only once an update starts, so closing the dialog after that
                            // unbinds the downloader from the activity.
                            mUpdateDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    apkDownloadUtils.unBindService(activity);
                                }
                            });
                            // Passing this instance routes download progress, success and failure
                            // to the listener methods above.
                            apkDownloadUtils.startDownload(activity, downloadLink, "wuage/message/cache/wuage", R.mipmap.ic_launcher, R.drawable.app_statu_icon, UpdateUtils.this);
                        }

                        @Override
                        public void install() {
                            // The file name is the last path segment of the link, e.g.
                            // "a/b/app.apk" gives "app.apk", looked for under the same relative
                            // directory passed to startDownload.
                            String[] urlNames = downloadLink.split("/");
                            if (urlNames != null && urlNames.length > 0) {
                                String fileName = urlNames[urlNames.length - 1];
                                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wuage/message/cache/wuage/" + fileName;
                                ApkDownloadUtils.installApk(activity, filePath);
                            }
                        }
                    });
            mUpdateDialog.setForceTitleText(activity.getString(R.string.force_updata_title));
            mUpdateDialog.setNormalTitleText(activity.getString(R.string.normal_updata_title));
        }
        // Avoids stacking a second dialog over one already on screen.
        if (mUpdateDialog.dialog != null && mUpdateDialog.dialog.isShowing()) {
            return;
        }
        mUpdateDialog.showDialog(forceUpgrade, first);
    }

    public void setManualForceUpdate(boolean manualForceUpdate) {
        this.manualForceUpdate = manualForceUpdate;
    }
}
