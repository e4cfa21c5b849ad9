/*
 * Single-wheel picker on the BasePickerView sheet. The Builder gathers colours, texts and text
 * size and passes a null host, so the sheet covers the Activity's content area; the constructor
 * adds one non-cyclic wheel that takes the whole row. setPicker gives the wheel an adapter over
 * the list and keeps the list for onClick, where submit reports the wheel's current index when the
 * list is not empty; every button click then dismisses.
 */
package com.lanbebex.steel.libview.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanbebex.steel.libview.pickerview.adapter.WheelAdapter;
import com.lanbebex.steel.libview.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器：一个滚轮列出选项，点确定时回调选中项的位置。
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wvOption;
    private final OnOptionsSelectListener optionsSelectListener;
    private List<T> options = new ArrayList<>();

    public interface OnOptionsSelectListener {
        /**
         * Only options1 carries a position here; this class always passes 0 for options2 and
         * options3.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    OptionsPickerView(Builder builder) {
        super(builder.context, null, builder.cancelText, builder.cancelColor, builder.submitText,
                builder.submitColor, builder.titleBgColor);
        optionsSelectListener = builder.optionsSelectListener;
        wvOption = new WheelView(context);
        wvOption.setCyclic(false);
        wvOption.setTextSize(builder.contentTextSize);
        wvOption.setTextColorCenter(builder.textColorCenter);
        wvOption.setDividerColor(builder.dividerColor);
        // Width 0 with weight 1 makes the single wheel fill the row.
        wheelsLayout.addView(wvOption, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setPicker(final List<T> options) {
        // Kept for the empty check in onClick; the adapter below reads the same list object.
        this.options = options;
        wvOption.setAdapter(new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return options.size();
            }

            @Override
            public T getItem(int index) {
                // Indices outside the list give null instead of throwing.
                return index >= 0 && index < options.size() ? options.get(index) : null;
            }

            @Override
            public int indexOf(T t) {
                return options.indexOf(t);
            }
        });
    }

    public void setSelectOptions(int option1) {
        wvOption.setCurrentItem(option1);
    }

    @Override
    public void onClick(View v) {
        // With no options there is no index to report, so submit then only closes the sheet.
        if (v == btnSubmit && optionsSelectListener != null && !options.isEmpty()) {
            optionsSelectListener.onOptionsSelect(wvOption.getCurrentItem(), 0, 0, v);
        }
        // Cancel, and submit with or without a report, both close the sheet.
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String cancelText = "取消";
        private int cancelColor = 0xFF999999;
        private String submitText = "确定";
        private int submitColor = 0xFF3377FF;
        private int titleBgColor = 0xFFF5F5F5;
        private int textColorCenter = 0xFF2A2A2A;
        private int dividerColor = 0xFFD5D5D5;
        private int contentTextSize = 18;

        /**
         * An Activity is required because the sheet's host is taken from its window when no host
         * is given.
         */
        public Builder(Activity context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * @param contentTextSize 滚轮文字大小，单位sp
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
