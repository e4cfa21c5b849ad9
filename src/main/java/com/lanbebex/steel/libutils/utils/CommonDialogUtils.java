/*
 * Collects dialog options in mutable fields through setters and applies them all to a
 * WuageDialog.Builder when showDialog runs, so one instance can show several dialogs with the same
 * settings. By default the dialog can be cancelled, shows title, message and cancel button, and
 * closes on OK. A setter called later affects only dialogs shown after it.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 通用提示框：先用 setXxx 设定按钮文字与显示项，再 showDialog。对话框为 WuageDialog，
 * 页面已结束时不显示。
 */
public class CommonDialogUtils {

    /**
     * Used to build the dialog and, when it is an Activity, to check whether that page is still
     * alive.
     */
    private final Context context;
    private boolean cancelable = true;
    private boolean cancelableOutSide = true;
    private boolean showTitle = true;
    private boolean showMessage = true;
    private boolean showCancleBt = true;
    private boolean autoFinish = true;
    private String okText;
    private String cancleText;
    /**
     * okTextColor and titleTextSize stay 0 unless set, and showDialog passes them to the builder
     * even then; okText and cancleText are passed only when non-null, so otherwise the builder
     * keeps its own texts.
     */
    private int okTextColor;
    private int titleTextSize;

    public CommonDialogUtils(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCancelableOutSide(boolean cancelableOutSide) {
        this.cancelableOutSide = cancelableOutSide;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    public void setShowCancleBt(boolean showCancleBt) {
        this.showCancleBt = showCancleBt;
    }

    /**
     * Whether the OK button also closes the dialog (it does by default).
     */
    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setCancleText(String cancleText) {
        this.cancleText = cancleText;
    }

    /**
     * A colour resource id, not a colour value.
     */
    public void setOkTextColor(int okTextColor) {
        this.okTextColor = okTextColor;
    }

    /**
     * In sp.
     */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * Shows the dialog with this title and message. The listener may be null; cancel always
     * closes the dialog after cancelClick.
     */
    public void showDialog(String title, String message, final ClickListener listener) {
        // Showing a dialog on a finishing or destroyed Activity fails, so the call is dropped
        // without notice; a context that is not an Activity skips this check.
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        WuageDialog.Builder builder = new WuageDialog.Builder(context)
                .setTitle(title)
                .setTitle(showTitle)
                .setMessage(message)
                .setMessage(showMessage)
                .showCancleBtn(showCancleBt)
                .setAutoFinish(autoFinish)
                .setCancelable(cancelable)
                .setCancelableOutSide(cancelableOutSide)
                .setOkTextColor(okTextColor)
                .setTitleTextSize(titleTextSize);
        if (okText != null) {
            builder.setOkText(okText);
        }
        if (cancleText != null) {
            builder.setCancleText(cancleText);
        }
        if (listener != null) {
            // Adapts this class's listener to the dialog's own interface; with a null listener
            // none is set, and the buttons do only what the builder does by default.
            builder.setClickListener(new WuageDialog.ClickListener() {
                @Override
                public void okClick() {
                    listener.okClick();
                }

                @Override
                public void cancelClick() {
                    listener.cancelClick();
                }
            });
        }
        builder.build(WuageDialog.class).show();
    }

    public interface ClickListener {
        void okClick();

        void cancelClick();
    }
}
