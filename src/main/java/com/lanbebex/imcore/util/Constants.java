/*
 * Holds static constants for the push notification channel, the image compression cache directory
 * and special conversation ids, choosing development or official ids once when the class loads.
 */
package com.lanbebex.imcore.util;

import android.text.TextUtils;

import com.lanbebex.steel.libutils.business.NetEnvironment;

public class Constants {

    //消息推送通道ID
    public final static String WUAGE_PUSH_CHANNEL_ID = "com.wuage.push_channel";
    //消息推送通道Name
    public final static String WUAGE_PUSH_CHANNEL_NAME = "消息通知";
    //消息推送通道Desc
    public final static String WUAGE_PUSH_CHANNEL_DESC = "钢叮im通知消息";

    public static final String CompressImageSavedDir = "/wuage/message/cache/imageCompress";

    private static final String OFFICE_SYSTEM_CUSTOMER_VISIT_ID = "4ldpctp3";//正式

    private static final String OFFICE_GRAB_HELPER_ID = "4lfvuliz";//正式

    private static final String DEV_SYSTEM_CUSTOMER_VISIT_ID = "4lcr395h";//开发用

    private static final String DEV_SYSTEM_GRAB_HELPER_ID = "4l7lnf7t";//开发用

    /**
     * An empty RELEASE_TYPE makes the literal comparison false, so the official id is used;
     * otherwise "dev" picks the development id and any other value picks the official one. The
     * field is not final, so the value set at load time can be replaced.
     */
    public static String SYSTEM_CUSTOMER_VISIT_ID = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "official".equals("dev") ? DEV_SYSTEM_CUSTOMER_VISIT_ID : OFFICE_SYSTEM_CUSTOMER_VISIT_ID
            : NetEnvironment.RELEASE_TYPE.equals("dev") ? DEV_SYSTEM_CUSTOMER_VISIT_ID : OFFICE_SYSTEM_CUSTOMER_VISIT_ID;//系统会话：访问客户的系统通知

    /**
     * Chosen by the same rule as SYSTEM_CUSTOMER_VISIT_ID.
     */
    public static String SYSTEM_GRAB_HELPER_ID = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "official".equals("dev") ? DEV_SYSTEM_GRAB_HELPER_ID : OFFICE_GRAB_HELPER_ID
            : NetEnvironment.RELEASE_TYPE.equals("dev") ? DEV_SYSTEM_GRAB_HELPER_ID : OFFICE_GRAB_HELPER_ID;//系统会话：不完整手机号系统助手定时抢单的默认id

    public static String SYSTEM_NOTIFICATION = "xitongtz";//系统会话：系统通知
}
