/*
 * Static checks for form input: blank strings, and mobile-number format, which is delegated to the
 * shared StringUtil.
 */
package com.lanbebex.steel.v2.utils;

import com.lanbebex.steel.libutils.utils.StringUtil;

/**
 * 输入校验
 */
public class VerifyUtils {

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
        return StringUtil.isMobileNO(phone);
    }
}
