/*
 * Static string helpers: an anchored pattern checks an 11-digit mobile number, a second pattern
 * strips a remark name down to Chinese characters, letters and digits, and byte counts are
 * formatted with 1024-based units.
 */
package com.lanbebex.steel.libutils.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 11 位手机号：1 开头，第二位 3-9
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 备注名只保留中文、英文字母和数字
     */
    private static final Pattern FILTER_PATTERN = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]");

    public static boolean isMobileNO(String mobiles) {
        // A null input is not a number; matches() needs the whole string to fit, so "13812345678"
        // passes while "+8613812345678" fails.
        if (mobiles == null) {
            return false;
        }
        return MOBILE_PATTERN.matcher(mobiles).matches();
    }

    /**
     * Removes every character but Chinese, letters and digits, e.g. "张 三!" gives "张三".
     */
    public static String StringFilter(String str) {
        if (str == null) {
            return "";
        }
        return FILTER_PATTERN.matcher(str).replaceAll("").trim();
    }

    /**
     * 文件大小显示，如 512B、1.5K、2.31M、1.02G。负数（未知大小）显示为空串。
     */
    public static String sizeToString(long size) {
        if (size < 0) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Each step divides by a power of 1024: 1536 gives 1536 / 1024.0 = 1.5, formatted
            // "1.5K", since "#.##" keeps at most two decimals and drops trailing zeros.
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }
}
