/*
 * Input filter that limits numeric text to a set number of integer and decimal digits. The
 * constructor fixes the limits and picks a toast message that names the limits that are positive.
 * filter builds the text as it would read after the edit and splits it at the dot. It returns ""
 * to drop an insertion whose part is too long, or null to accept the edit. Deletions are blocked
 * only when removing the dot would join the two parts into too many integer digits.
 */
package com.lanbebex.steel.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;

/**
 * 输入数字。限制小数点位数和整数位数
 */
public class NumLimitFilter implements InputFilter {
    private Context context;
    // 小数位数
    private int decimalDigits = 2;// 保留2位小数
    // 整数位数
    private int integerDigits = 6;// 6位数字(不包括小数点)
    // 总数字位数
    private int totalDigits = 9;
    private int currentLimitDigits = integerDigits;
    private String alert;

    /**
     * Constructor
     *
     * @param intergerDigit --整数位数
     * @param decimalDigit  --小数位数
     */
    public NumLimitFilter(Context context, int intergerDigit, int decimalDigit) {
        integerDigits = intergerDigit;
        decimalDigits = decimalDigit;
        // One is added for the decimal point; for example, 6 integer and 2 decimal digits give 9.
        totalDigits = intergerDigit + decimalDigit + 1;//加上小数点的数量
        // The message names both limits, or only the one that is positive.
        if (intergerDigit > 0 && decimalDigit > 0) {
            alert = String.format(context.getResources().getString(R.string.alow_interger_decimal_count), intergerDigit, decimalDigit);
        } else if (intergerDigit > 0) {
            alert = String.format(context.getResources().getString(R.string.alow_interger_count), intergerDigit);
        } else if (decimalDigit > 0) {
            alert = String.format(context.getResources().getString(R.string.alow_decimal_count), decimalDigit);
        }
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        LogUtil.d("cong", "source " + source.length() + " start " + start + " end " + end + " dest " + dest + " dstart " + dstart + " dend " + dend);
        // Deletions have an empty source. They are accepted unless removing the decimal point
        // would leave more integer digits than allowed.
        if ("".equals(source.toString())) {
            // Example: deleting "." from "123.45" with 4 integer digits leaves "12345". That
            // string has no dot, so its length of 5 exceeds 4. The deleted "." is returned, which
            // restores it.
            String remaining = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
            int dot = remaining.indexOf('.');
            if (dest.subSequence(dstart, dend).toString().contains(".")
                    && (dot < 0 ? remaining.length() : dot) > integerDigits) {
                showToast();
                return dest.subSequence(dstart, dend);
            }
        }
        if (!"".equals(source.toString())) {
            String sourceText = source.toString();
            String destText = dest.toString();
            //验证删除等按键
            String temp = destText.substring(0, dstart) + sourceText.substring(start, end) + destText.substring(dend, dest.length());
            if (TextUtils.isEmpty(temp)) return "";
            // split drops trailing empty parts, so "12." yields one part and is handled by case 1,
            // while "1.2.3" yields three parts and is rejected.
            String[] tempArray = temp.split("\\.");
            if (tempArray.length > 2) {
                showToast();
                return "";
            }
            switch (tempArray.length) {
                case 1:
                    if (temp.contains(".")) {
                        if (temp.indexOf('.') == 0) {
                            if (temp.length() - 1 > decimalDigits)
                                showToast();
                            return "";
                        } else if (temp.length() - 1 > integerDigits) {
                            showToast();
                            return "";
                        }
                    } else if (temp.length() > integerDigits) {
                        showToast();
                        return "";
                    }
                    break;

                case 2:
                    // Example with limits 6 and 2: "123.456" passes the integer check but its 3
                    // decimals exceed 2, so the insertion is dropped.
                    if (tempArray[0].length() > integerDigits) {
                        showToast();
                        return "";
                    }
                    if (tempArray[1].length() > decimalDigits) {
                        showToast();
                        return "";
                    }
                    break;
            }
        }
        // Null tells the EditText to keep the edit as typed.
        return null;
    }

    private void showToast() {
        ToastUtil.showToast(context, alert);
    }
}
