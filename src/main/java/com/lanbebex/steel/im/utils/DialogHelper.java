package com.lanbebex.steel.im.utils;

import android.app.Activity;
import android.app.Dialog;

import com.lanbebex.steel.libutils.utils.UIUtils;

public class DialogHelper {

    private Dialog            dialog;
    public Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * Each call dismisses any previously stored dialog, then creates a new dialog and stores it.
     * When isFull is false, the dialog is created but not shown.
     */
    public void showProgressDialog(boolean isFull, String message) {

        if (dialog != null) {
            UIUtils.dismissDialogSafely(dialog);
        }
        dialog = UIUtils.createProgressDialog(activity, message);
        if (isFull) {
            dialog.show();
        }
    }

    /**
     * Does nothing if showProgressDialog was never called.
     */
    public void dismissProgressDialog() {
        if (dialog != null) {
            UIUtils.dismissDialogSafely(dialog);
        }
    }

}
