/*
 * Treats a member id made only of digits as a visitor; any other character marks a regular user.
 */
package com.lanbebex.steel.libutils.utils;

import java.util.regex.Pattern;

/**
 * 聊天用户有关操作
 */

public class IMUserInfoUtils {
    private static final String VISITOR_MID_REGEX = "[0-9]*";
    private static Pattern PATTERN_VISITOR_MID;
    static {
        PATTERN_VISITOR_MID = Pattern.compile(VISITOR_MID_REGEX);
    }

    /**
     * 用户是否是游客
     *
     * @param memberid
     * @return 游客返回true,否则是正常用户
     */
    public static boolean isVisitor(String memberid) {
        boolean isVisitor = PATTERN_VISITOR_MID.matcher(memberid).matches();
        return isVisitor;
    }

}
