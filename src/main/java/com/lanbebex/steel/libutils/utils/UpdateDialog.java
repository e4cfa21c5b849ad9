/*
 * Shows an app-update prompt in one of two modes chosen by the isforce value passed to showDialog:
 * 1 gives a forced dialog that cannot be cancelled and swaps its button for a progress bar, and 2
 * gives an optional dialog with a close control. The title setters and setDismissListener are read
 * only inside showDialog, so they must be called before it. Tapping the update button records an
 * analytics event, asks for storage permission when needed, and then calls the listener's updata()
 * or install() depending on hasDownload. The caller reports download state back through
 * setProgress, dealFail and dealSuccess.
 */
package com.lanbebex.steel.libutils.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanbebex.steel.libutils.R;
import com.umeng.analytics.dplus.UMADplus;

public class UpdateDialog implements View.OnClickListener{
    private TextView tv_new_function_details;
    private TextView tv_updata;
    private TextView tv_select_updata;
    private TextView tv_must_updata;
    private ImageView iv_close;
    private ProgressBar pb;
    private Context context;
    private String updata_details_text;
    public Dialog dialog;
    /**
     * 1 means forced and 2 means optional; showDialog builds no dialog for any other value.
     */
    private int isforce;
    private IsUpdataDialogListener mUpdataDialogListener;
    /**
     * Set only by dealSuccess and never cleared, so after one successful download every later tap
     * goes to install() instead of updata().
     */
    boolean hasDownload;
    DialogInterface.OnDismissListener dismissListener;
    /**
     * This title and the one below are used only when non-empty; otherwise the layout's own text
     * stays.
     */
    String forceTitleText;
    String normalTitleText;


    public UpdateDialog(Context context, String updata_details_text, IsUpdataDialogListener mUpdataDialogListener) {
        this.context = context;
        this.updata_details_text = updata_details_text;
        this.mUpdataDialogListener = mUpdataDialogListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setForceTitleText(String forceTitleText) {
        this.forceTitleText = forceTitleText;
    }

    public void setNormalTitleText(String normalTitleText) {
        this.normalTitleText = normalTitleText;
    }

    /**
     * Inflates a new layout on each call and rebinds every view field, so the progress and result
     * methods act on the latest dialog. The optional mode is shown only when isFrist is true; in
     * that case and for an unknown isforce nothing is shown and the dialog field keeps its earlier
     * value.
     */
    public void showDialog(int isforce, boolean isFrist) {
        this.isforce = isforce;
        View contentview = LayoutInflater.from(context).inflate(R.layout.donwnload_dialog, null);
        tv_new_function_details = contentview.findViewById(R.id. tv_new_function_details);
        tv_updata = contentview.findViewById(R.id. tv_updata);
        tv_select_updata = contentview.findViewById(R.id. tv_select_updata);
        tv_must_updata = contentview.findViewById(R.id. tv_must_updata);
        iv_close = contentview.findViewById(R.id. iv_close);
        pb = (ProgressBar) contentview.findViewById(R.id. progress);
        iv_close.setOnClickListener(this);
        tv_updata.setOnClickListener(this);
        tv_new_function_details.setText(updata_details_text);
        // Forced mode hides the bottom area and turns off cancelling, so the back key cannot close
        // the prompt.
        if (isforce == 1) {//强制升级
            if (!TextUtils.isEmpty(forceTitleText)) {
                tv_must_updata.setText(forceTitleText);
            }
            contentview.findViewById(R.id.bottom).setVisibility(View.GONE);
            tv_must_updata.setVisibility(View.VISIBLE);
            tv_select_updata.setVisibility(View.GONE);
            dialog = new Dialog(context, R.style.customDialogStyle);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.setContentView(contentview);
            tv_updata.setOnClickListener(this);
            dialog.show();
            LogUtil.e("TAG::", "");
            dialog.setCancelable(false);
        } else if (isforce == 2 && isFrist) {//普通升级
            if (!TextUtils.isEmpty(normalTitleText)) {
                tv_select_updata.setText(normalTitleText);
            }
            contentview.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            tv_must_updata.setVisibility(View.GONE);
            tv_select_updata.setVisibility(View.VISIBLE);
            dialog = new Dialog(context, R.style.customDialogStyle);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.setContentView(contentview);
            tv_updata.setOnClickListener(this);
            // The optional dialog stays cancelable by the back key, but a touch outside it does
            // not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Works only after showDialog has created a dialog.
     */
    public void cancel() {
        dialog.cancel();

    }

    @Override
    public void onClick(View v) {
        // In optional mode the dialog closes at once. In forced mode it stays open and shows the
        // progress bar, or the button again if the file is already downloaded.
        if (v.getId() == R.id.tv_updata) {//升级
            if (dialog.isShowing()) {
                if (isforce == 2) {
                    dialog.cancel();
                } else {
                    if (hasDownload) {
                        tv_updata.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                    } else {
                        tv_updata.setVisibility(View.INVISIBLE);
                        pb.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The event name depends on both the mode and hasDownload, so install taps share one
            // event across the two modes.
            if (isforce == 2) {
                if (hasDownload) {
                    UMADplus.track(context, "升级-点击安装");
                } else {
                    UMADplus.track(context, "普通升级-点击下载");
                }
            } else {
                if (hasDownload) {
                    UMADplus.track(context, "升级-点击安装");
                } else {
                    UMADplus.track(context, "强制升级-点击下载");
                }
            }
            // From API 23 the storage permission is checked at run time. If it is missing, the
            // request uses code 1 and this tap returns without calling the listener, so the user
            // must tap again once it is granted. The cast requires the context to be an Activity.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    if (mUpdataDialogListener != null) {
                        if (hasDownload) {
                            mUpdataDialogListener.install();
                        } else {
                            mUpdataDialogListener.updata();
                        }
                    }
                }
            } else {
                if (mUpdataDialogListener != null) {
                    if (hasDownload) {
                        mUpdataDialogListener.install();
                    } else {
                        mUpdataDialogListener.updata();
                    }
                }
            }
        } else if (v.getId() == R.id.iv_close) {//关闭
            if (dialog.isShowing()) {
                dialog.cancel();
                UMADplus.track(context, "普通升级-点击关闭");

            }
        }

    }

    public interface IsUpdataDialogListener {
        void updata();

        void install();
    }

    /**
     * Only the forced mode updates the bar, because the optional dialog is already closed by the
     * time a download runs.
     */
    public void setProgress(int progress) {
        if (isforce == 1) {
            pb.setProgress(progress);
        }
    }

    /**
     * Resets the bar to 0 and shows the button again so the user can retry; hasDownload stays
     * false, so the next tap calls updata() again.
     */
    public void dealFail() {
        pb.setVisibility(View.GONE);
        tv_updata.setVisibility(View.VISIBLE);
        pb.setProgress(0);
    }

    /**
     * Marks the file as downloaded and relabels the button, so the next tap calls install().
     */
    public void dealSuccess() {
        hasDownload = true;
        pb.setVisibility(View.GONE);
        tv_updata.setVisibility(View.VISIBLE);
        tv_updata.setText("点击安装");

    }
}
