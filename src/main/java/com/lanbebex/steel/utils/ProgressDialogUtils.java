/*
 * Manages at most one progress dialog per instance. The first showDialog creates it through
 * UIUtils and shows it. Later calls reuse the dialog, update its message and cancel listener, and
 * show it again if hidden. dismissDialog closes the dialog and drops it, so the next showDialog
 * builds a new one.
 */
package com.lanbebex.steel.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanbebex.steel.libutils.utils.UIUtils;

/**
 * 进度弹窗工具类
 */
public class ProgressDialogUtils {
    /**
     * Applied only when the dialog is created, so setCancelAble must come before the first
     * showDialog, or after dismissDialog, to take effect.
     */
    private boolean cancelAble = true;
    private Dialog progressDialog;

    public void showDialog(Context context,String msg) {
        showDialog(context,msg,null);
    }

    public void showDialog(Context context,String msg, DialogInterface.OnCancelListener listener) {
        if (progressDialog == null) {
            initProgressBar(context,msg,listener);
            progressDialog.show();
        } else {
            UIUtils.updateProgressDialog(progressDialog,msg);
            // The listener is replaced on every call; the one-argument showDialog passes null and
            // clears it.
            progressDialog.setOnCancelListener(listener);

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            UIUtils.dismissDialogSafely(progressDialog);
            // Clearing the reference lets the next showDialog build a fresh dialog with the
            // context it is given then.
            progressDialog = null;
        }
    }

    public void setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
    }

    private void initProgressBar(Context context,String msg, DialogInterface.OnCancelListener listener) {
        progressDialog = UIUtils.createProgressDialog(context,msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelAble);
        progressDialog.setOnCancelListener(listener);
    }
}
