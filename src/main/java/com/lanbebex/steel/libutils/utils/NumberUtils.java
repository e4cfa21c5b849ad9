package com.lanbebex.steel.libutils.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {

    /**
     * 获取保留 2位小数的 double
     *
     * @param resultTemp
     * @return
     */
    public static double getBigResult(double resultTemp) {
        int num = 2;
        return getBigResult(num, resultTemp);
    }

    /**
     * 获取 对应保留位的 double
     *
     * @param resultTemp
     * @param wei
     * @return
     */
    public static double getBigResult(int wei, double resultTemp) {
        // 4 is BigDecimal.ROUND_HALF_UP. valueOf uses the double's shortest decimal form, so
        // 2.675 rounds to 2.68.
        double result = BigDecimal.valueOf(resultTemp).setScale(wei, 4).doubleValue();
        return result;
    }

    /**
     * 返回金额的2位小数的String
     *
     * @param result
     * @return
     */
    public static String getResutlStrign(double result) {
        // Always gives two decimals and at least one integer digit, with no grouping. E.g. 3.456
        // gives "3.46" and 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String re = df.format(result);
        return re;
    }

    /**
     * 将一个double型数字转成字符串，数字默认不便成科学计数法
     *
     * @param number
     * @return
     */
    public static String getDoubleToString(double number) {
        String result = "0";
        try {
            // Uses the default locale's format, which keeps at most three fraction digits. E.g.
            // 1.23456E7 gives "12345600".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            result = nf.format(number);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * double型数字转成字符串，数字保留3位小数
     *
     * @param num
     * @return
     */
    public static String getThreeNumber(double num) {
        DecimalFormat df = new DecimalFormat("#.###");
        return df.format(num);
    }


    /***
     * 将double型数字转成字符串，如果是.0，就转成String类型
     *
     * @param num
     * @return
     */
    public static String floatTrans(double num) {
        // Whole values drop ".0", so 5.0 gives "5". Other values keep Double's own string form.
        if (num % 1.0 == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /***
     * 将double金额转成字符串，金额较大时以万为单位，否则以元为单位
     *
     * @param number
     * @return
     */

    public static String getWanYuan(double number) {
        // From 1e9 upward the amount is truncated to whole 万, e.g. 1234567890 gives "123456万".
        if (number >= 1000000000) {
            return (long) (number / 10000) + "万";
        } else {
            return NumberUtils.getResutlStrign(number) + "元";
        }
    }
}
