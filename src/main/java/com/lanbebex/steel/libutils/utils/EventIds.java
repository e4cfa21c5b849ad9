/*
 * String keys for events: phone number, member id and app foreground time.
 */
package com.lanbebex.steel.libutils.utils;

/**
 * 事件id
 */

public class EventIds {
    //手机号码
    public static final String PHONE_NUM = "phone_number";
    //用户id
    public static final String MEMBER_ID = "memberId";

    public static final String FOREGROUND_TIME = "foreground_time";//APP前台时长

}
