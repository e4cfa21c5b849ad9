/*
 * Key names for values the app keeps in preferences; SharedPreUtils writes the token, login name
 * and user info under these keys.
 */
package com.lanbebex.steel.v2.utils;

public interface CacheType {


    String EMPTY = "";

    String TOKEN = "token";
    String USERINFO = "userInfo";
    String LOGIN_NAME = "loginName";
    String APP_FISRT_IN = "app_first_in";//是否是第一次进入

    String NAV_ORDER_SYSNO = "NAV_ORDER_SYSNO";//抢单导航目的地
    String VERSION = "VERSION_UPDATE"; //版本

    String LOCATION_ADDR = "location_addr"; //地址
    String LOCATION_LAT = "location_lat"; //纬度
    String LOCATION_LNG = "location_lng"; //经度

    String MILEAGE_LOC = "MILEAGE_LOC"; //用于计算里程信息
}
