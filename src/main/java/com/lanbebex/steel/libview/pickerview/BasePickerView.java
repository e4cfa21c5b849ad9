/*
 * Draws a bottom sheet for pickers over a host ViewGroup: a translucent full-screen layer holds a
 * white panel with a cancel/submit title bar above a row that subclasses fill with wheels. show
 * adds the layer to the host and dismiss removes it, and isShowing is read from whether the layer
 * has a parent. Both buttons report to this object's onClick, which subclasses implement; a tap on
 * the layer outside the panel dismisses directly.
 */
package com.lanbebex.steel.libview.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.steel.libview.pickerview.listener.OnDismissListener;

/**
 * 选择器的底部面板：取消、确定两个按钮在上，滚轮在下，显示时盖在decorView上，点面板外面关闭。
 */
abstract class BasePickerView implements View.OnClickListener {

    protected final Context context;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    protected final TextView btnCancel;
    protected final TextView btnSubmit;
    /**
     * 放滚轮的一行
     */
    protected final LinearLayout wheelsLayout;
    private OnDismissListener onDismissListener;

    BasePickerView(Context context, ViewGroup decorView, String cancelText, int cancelColor, String submitText,
                   int submitColor, int titleBgColor) {
        this.context = context;
        // Without a host, the context must be an Activity, and the sheet then covers its content
        // area.
        this.decorView = decorView != null ? decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        // A semi-transparent black layer dims whatever lies behind the sheet.
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // A clickable panel takes its own touches, so taps on it do not reach the layer's dismiss
        // listener.
        content.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(titleBgColor);
        btnCancel = button(cancelText, cancelColor);
        btnSubmit = button(submitText, submitColor);
        titleBar.addView(btnCancel);
        // A zero-width view with weight 1 takes the free space and pushes the submit button to the
        // right end.
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(btnSubmit);
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        wheelsLayout = new LinearLayout(context);
        content.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Both buttons share this listener; subclasses tell them apart by comparing the clicked
        // view with btnCancel and btnSubmit.
        button.setOnClickListener(this);
        return button;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        // Guarded so a second show does not add the layer again, which would throw because it
        // already has a parent.
        if (!isShowing()) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (isShowing()) {
            decorView.removeView(rootView);
            // The listener runs only when the layer was actually removed, so repeated dismiss
            // calls notify once per show.
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
