/*
 * Wraps one progress dialog for the given Activity: showProgressDialog builds it through UIUtils,
 * and dismissProgressDialog closes it.
 */
package com.lanbebex.steel.photoalbum.utils;

import android.app.Activity;
import android.app.Dialog;

import com.lanbebex.steel.libutils.utils.UIUtils;

public class DialogHelper {
    public Activity activity ;
    private Dialog dialog;


    public DialogHelper(Activity activity){
        this.activity = activity;
    }

    public void showProgressDialog(boolean isShow, String message) {

        // A new dialog replaces the held one on each call, even when isShow is false, so dismiss
        // reaches only the latest one.
        dialog = UIUtils.createProgressDialog(activity, message);

        if (isShow) {
            dialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
