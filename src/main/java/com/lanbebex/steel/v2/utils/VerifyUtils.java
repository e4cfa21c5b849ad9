package com.lanbebex.steel.v2.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyUtils {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空串或只有空白都算空
     */
    public static boolean checkStrIsEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号格式是否正确
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }
}
