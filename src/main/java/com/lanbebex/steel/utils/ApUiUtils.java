/*
 * Shows a one-column option picker over a list, opens it on the entry equal to a given value, and
 * reports the chosen element and the dismissal to a callback. The short overload passes null texts
 * and zero colors, so the default button settings stay in place.
 */
package com.lanbebex.steel.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libview.pickerview.OptionsPickerView;
import com.lanbebex.steel.libview.pickerview.listener.OnDismissListener;

import java.util.List;

public class ApUiUtils {

    public interface ISelectorCallBack<T> {
        void selectedValue(T value);

        void onDismiss();
    }

    public static <T> void showSelectPicker(Activity context, T value, List<T> values, ISelectorCallBack<T> callBack) {
        showSelectPicker(context, value, values, callBack, null, 0, null, 0);
    }

    public static <T> void showSelectPicker(Activity context, T value, List<T> values, ISelectorCallBack<T> callBack,
                                            String okText, @ColorInt int okTextColor, String cancelText, @ColorInt int cancelTextColor) {
        OptionsPickerView.Builder opViewBuilder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (callBack != null) {
                    // options1 is the index of the chosen row in values, so the callback receives
                    // the list element itself.
                    callBack.selectedValue(values.get(options1));
                }
            }
        })
                .setDividerColor(context.getResources().getColor(R.color.line_grey))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.common_text))
                .setContentTextSize(20)
                .setSubmitText("完成");
        // Text and color are applied together and only for a non-empty text; otherwise the submit
        // button keeps 完成 and the cancel button keeps the picker's own setting.
        if (!TextUtils.isEmpty(cancelText)) {
            opViewBuilder = opViewBuilder.setCancelText(cancelText).setCancelColor(cancelTextColor);
        }
        if (!TextUtils.isEmpty(okText)) {
            opViewBuilder = opViewBuilder.setSubmitText(okText).setSubmitColor(okTextColor);
        }
        OptionsPickerView opView = opViewBuilder.build();
        opView.setPicker(values);
        opView.show();
        // When value is null or not found, the picker opens at index 0.
        int defaultSelect = 0;
        if (value != null) {
            for (int i = 0; i < values.size(); i++) {
                // equals is called on each list element, so a null element throws; when values
                // repeat, the first equal element wins.
                if (values.get(i).equals(value)) {
                    defaultSelect = i;
                    break;
                }
            }
        }
        opView.setSelectOptions(defaultSelect);

        opView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (callBack != null) {
                    callBack.onDismiss();
                }
            }
        });
    }

}
