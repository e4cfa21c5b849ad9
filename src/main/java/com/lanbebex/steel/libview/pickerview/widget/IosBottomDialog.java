/*
 * Builds a bottom menu dialog in code. addOption appends a text, colour and listener to three
 * parallel lists, and create lays them out as white rows of 50 dp, with a 1 px grey line between
 * rows and a separate cancel row 8 dp below. Each row's listener may be null, in which case the
 * click only dismisses. The window is given bottom gravity and full width after the content is
 * set.
 */
package com.lanbebex.steel.libview.pickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿iOS的底部选项菜单：一列选项，下面一个取消。点任一项先关闭菜单再回调。
 */
public class IosBottomDialog extends Dialog {

    public interface OnOptionClickListener {
        void onOptionClick();
    }

    /**
     * Package-private, so instances are made through Builder.create.
     */
    IosBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 unless setUseCustomStyle is called, and Dialog then falls back to the context's
         * default dialog theme.
         */
        private int styleId;
        /**
         * Kept in step by addOption: index i of each list describes row i.
         */
        private final List<String> texts = new ArrayList<>();
        private final List<Integer> colors = new ArrayList<>();
        private final List<OnOptionClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 菜单用的对话框样式
         */
        public Builder setUseCustomStyle(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder addOption(String text, int color, OnOptionClickListener listener) {
            texts.add(text);
            colors.add(color);
            listeners.add(listener);
            return this;
        }

        public IosBottomDialog create() {
            // Final so the click listeners made below can dismiss this same dialog.
            final IosBottomDialog dialog = new IosBottomDialog(context, styleId);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(8), dp(8), dp(8), dp(8));

            LinearLayout options = new LinearLayout(context);
            options.setOrientation(LinearLayout.VERTICAL);
            options.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < texts.size(); i++) {
                // A line goes before every row but the first, so n options get n-1 lines.
                if (i > 0) {
                    View line = new View(context);
                    line.setBackgroundColor(0xFFE5E5E5);
                    options.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                // Copied to a final local so each anonymous click listener captures its own row's
                // listener.
                final OnOptionClickListener listener = listeners.get(i);
                options.addView(item(texts.get(i), colors.get(i), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionClick();
                        }
                    }
                }));
            }
            root.addView(options);

            TextView cancel = item("取消", 0xFF3377FF, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cancel.setBackgroundColor(Color.WHITE);
            // item() has already set LinearLayout.LayoutParams, so the cast holds, and the margin
            // changed here is used when the row is added.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancel.getLayoutParams();
            params.topMargin = dp(8);
            root.addView(cancel);

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            // getWindow can return null, so the gravity and size are set only when a window
            // exists.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView item(String text, int color, View.OnClickListener listener) {
            TextView item = new TextView(context);
            item.setText(text);
            item.setTextColor(color);
            item.setTextSize(17);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(listener);
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
            return item;
        }

        /**
         * The result is truncated: 8 dp at density 2.75 is 22.0 px, and 8.5 dp would give 23.
         */
        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}
