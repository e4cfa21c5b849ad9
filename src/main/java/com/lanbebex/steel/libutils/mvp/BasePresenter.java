/*
 * Base for presenters tied to a BaseActivity. It keeps a list of retrofit calls registered for
 * automatic cancelling, and onDestroy cancels those still active. Subclasses must implement
 * onSaveInstanceState, while onCreate does nothing by default. Progress dialogs are created here
 * and are shown or dismissed by posting to the activity's UI thread, and that work is skipped once
 * the activity reports it is destroyed.
 */
package com.lanbebex.steel.libutils.mvp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BasePresenter {
    /**
     * Calls stay listed until dequeueAutoCancelQueue removes them. Adding the same call twice
     * keeps two entries, and each removal takes out only one.
     */
    List<Call> calls = new ArrayList<>();
    protected BaseActivity context;

    public BasePresenter(BaseActivity context) {
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public abstract void onSaveInstanceState(Bundle bundle);

    public BaseActivity getContext() {
        return context;
    }

    public void enqueueAutoCanceledCall(Call call) {
        calls.add(call);
    }

    public void dequeueAutoCancelQueue(Call call) {
        calls.remove(call);
    }

    /**
     * Returns the dialog at once, before it is shown. Backing out of the dialog cancels the given
     * call unless that call is null or already cancelled, while touches outside the dialog are
     * ignored.
     */
    public Dialog showProgressDialog(String msg, final Call call) {
        final Dialog committingDialog = UIUtils.createProgressDialog(context, msg);
        committingDialog.setCanceledOnTouchOutside(false);
        committingDialog.setCancelable(true);
        committingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
        //非UI线程使用Dialog,交由Activity的UI线程执行
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context != null && !context.isActivityDestroyed())
                    committingDialog.show();
            }
        });
        return committingDialog;
    }

    public void dismissDialog(final Dialog dialog) {
        //非UI线程使用Dialog,交由Activity的UI线程执行
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context != null && !context.isActivityDestroyed())
                    UIUtils.dismissDialog(dialog);
            }
        });
    }

    /**
     * Null entries and calls that are already cancelled are skipped, and the list itself is not
     * cleared.
     */
    public void onDestroy() {
        for (Call call : calls) {
            if (null != call && !call.isCanceled()) {
                call.cancel();
            }
        }
    }
}
