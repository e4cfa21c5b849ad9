/*
 * Validates a quantity string against the format allowed for its unit and can show a toast when it
 * fails. Companion methods report the digit limits for the same units. Each unit maps to one
 * precompiled pattern, and a caller-supplied IllegalRules result is ANDed with the pattern result,
 * so a quantity passes only when both agree.
 */
package com.lanbebex.steel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.ToastUtil;

import java.util.regex.Pattern;

/**
 * 单位规则校检类
 */
public class UnitCheckUtils {

    /**
     * 规则 ：六位整数3位小数
     */
    private static Pattern PATTERN_TON = Pattern.compile("^[1-9]\\d{0,5}([.]\\d{1,3})?|^0[.]\\d{1,3}");
    /**
     * 规则 ：六位整数2位小数
     */
    private static Pattern PATTERN_METER = Pattern.compile("^[1-9]\\d{0,5}([.]\\d{1,2})?|^0[.]\\d{1,2}");
    /**
     * 规则 ：5位整数2位小数
     */
    private static Pattern PATTERN_SQM = Pattern.compile("^[1-9]\\d{0,4}([.]\\d{1,2})?|^0[.]\\d{1,2}");
    /**
     * 规则 ：六位整数
     */
    private static Pattern PATTERN_OTH = Pattern.compile("^[1-9]\\d{0,5}");

    /**
     * 校检数量是否支持，如果不支持弹出框提示
     *
     * @param context
     * @param unit    单位
     * @param number  数量
     * @return 是否合法
     */
    public static boolean checkAmountLegal(Context context, String unit, String number) {
        // Shows a toast on failure and applies no extra rule.
        return checkAmountLegal(context, unit, number, true, null);
    }

    /**
     * 校检数量
     *
     * @param context
     * @param unit       单位
     * @param number     数量
     * @param showToast  是否提示不合法
     * @param  illegalRules 不合法规则
     * @return 是否合法
     */
    public static boolean checkAmountLegal(Context context, String unit, String number, boolean showToast, IllegalRules illegalRules) {
        // An empty unit or number fails without any toast, even when showToast is true.
        if (TextUtils.isEmpty(unit) || TextUtils.isEmpty(number)) {
            return false;
        }
        boolean rulesLegally=true;//自定义规则的校检结果
        if(illegalRules!=null){
            // The custom rule runs before the pattern is checked, so it is called even when the
            // number already fails its pattern.
            rulesLegally=illegalRules.islegal();
        }
        boolean isLegally = true;
        switch (unit) {
            case "吨":
                // matches() needs the whole string to fit: "123456.789" passes, while "1234567"
                // and "0.1234" fail. A bare "0" also fails, because zero is only allowed as "0."
                // followed by decimals.
                isLegally = PATTERN_TON.matcher(number).matches() && rulesLegally;
                if (!isLegally && showToast) {
                    ToastUtil.showToast(context, "仅支持六位整数三位小数");
                }
                break;
            case "米":
                isLegally = PATTERN_METER.matcher(number).matches() && rulesLegally;
                if (!isLegally && showToast) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.alert_6i_2d));
                }
                break;
            case "平方米":
                isLegally = PATTERN_SQM.matcher(number).matches() && rulesLegally;
                if (!isLegally && showToast) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.alert_5i_2d));
                }
                break;
            default:
                // Any unit not listed falls back to whole numbers from 1 to 999999, so zero and
                // decimals fail.
                isLegally = PATTERN_OTH.matcher(number).matches() && rulesLegally;
                if (!isLegally && showToast) {
                    ToastUtil.showToast(context, "仅支持六位整数");
                }
                break;
        }
        return isLegally;
    }


    /**
     * 自定义检查规则 如果为true表示成功
     */
    public interface IllegalRules {
        boolean islegal();
    }

    /**
     * 获取当前单位支持小数位数
     * @param unit
     * @return 小数位数
     */
    public static int getUnitDecimalCount(String unit){
        // Unknown or empty units give 0 decimals here rather than an error.
        int number=0;
        if (TextUtils.isEmpty(unit)) {
            return number;
        }
        switch (unit) {
            case "吨":
                number=3;
                break;
            case "米":
                number=2;
                break;
            case "平方米":
                number=2;
                break;
            default:
                number=0;
                break;
        }
        return number;
    }

    /**
     * 获取当前单位支持整数和小数位数
     * @param unit
     * @return 整数位数和小数位数
     */
    public static int[] getIntegerDecimalCount(String unit){
        // Index 0 is the integer digit limit and index 1 the decimal limit, matching the patterns
        // above. The unit must be non-null, because switching on a null String throws
        // NullPointerException.
        int[] numbers=null;
        switch (unit) {
            case "吨":
               numbers=new int[]{6,3};
                break;
            case "米":
               numbers=new int[]{6,2};
                break;
            case "平方米":
                numbers=new int[]{5,2};
                break;
            default:
                numbers=new int[]{6,0};;
                break;
        }
        return numbers;
    }

}
