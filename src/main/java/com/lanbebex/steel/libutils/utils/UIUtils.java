/*
 * Builds progress dialogs from views made in code and dismisses them with guards.
 * createProgressDialog lays out a spinner and a TextView tagged android.R.id.message, then hands
 * off to updateProgressDialog, which finds that view by id to set or hide the text;
 * createLoadingDialog reuses it with a fixed message and no cancel. dismissDialogSafely walks the
 * dialog's context down to its Activity and skips dismissal once that Activity is finishing or
 * destroyed.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialogs built in code (a spinner and one line of text) and safe dismissal.
 */
public class UIUtils {

    /**
     * A cancelable dialog with a spinner and the message; an empty message hides the text. Not
     * shown yet.
     */
    public static Dialog createProgressDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // One padding value serves all four sides of the layout and the gap between spinner and
        // text.
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView message = new TextView(context);
        // This id is what updateProgressDialog looks up; changing it leaves the text unset.
        message.setId(android.R.id.message);
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);

        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Going through the updater applies the rule that an empty message hides the text view at
        // creation as well.
        updateProgressDialog(dialog, msg);
        return dialog;
    }

    /**
     * 网络请求时的加载框，不可取消
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = createProgressDialog(context, "加载中...");
        // The back key can no longer cancel it; touches outside were already ignored by
        // createProgressDialog.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void updateProgressDialog(Dialog dialog, String msg) {
        if (dialog == null) {
            return;
        }
        View view = dialog.findViewById(android.R.id.message);
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
            view.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses only while the dialog's activity is alive, so a finishing activity does not throw.
     */
    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        // When no Activity is found in the context chain, the dialog is dismissed anyway.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            LogUtil.w("UIUtils", e);
        }
    }

    private static Activity findActivity(Context context) {
        // Dialog contexts are often wrappers around the Activity, so this follows getBaseContext
        // until it meets an Activity or a context that wraps nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void showToast(Context context, int resId, int duration) {
        ToastUtil.showToast(context, resId, duration);
    }
}
