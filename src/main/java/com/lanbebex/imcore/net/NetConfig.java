/*
 * Chooses the IM service base URLs once, when the class is loaded, from the release type, then
 * builds every endpoint URL constant by appending a path to one of three bases. The static block
 * must run before the constants are built, and Java runs static initializers in source order,
 * which this file's layout respects. Each private getter picks either its base or a fixed host,
 * depending on the release type and on NetEnvironment.isNewUrl for the path.
 */
package com.lanbebex.imcore.net;

import android.text.TextUtils;

import com.lanbebex.steel.libutils.business.NetEnvironment;

public class NetConfig {

    /**
     * TextUtils.isEmpty is true for both null and "", so an unset RELEASE_TYPE is treated as
     * "official".
     */
    private static String releaseType = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "official" : NetEnvironment.RELEASE_TYPE;

    /*************************************************************************
     * url根地址(不同环境配置)
     ************************************************************************/
    private static String BASE_URL;
    private static String MESSAGE_BASE_URL;
    private static String CHAT_BASE_URL;

    static {
        // "dev" and "test-in" share one branch. Every other value, including "official" and
        // unknown strings, falls through to the final else.
        if ("dev".equals(releaseType)
                || "test-in".equals(releaseType)
        ) {

            BASE_URL = "https://cloud.im-service.example/im";
            MESSAGE_BASE_URL  = "https://cloud.im-service.example/im";

            CHAT_BASE_URL = "https://cloud.im-service.example/im";

        } else if ("pre".equals(releaseType)) {

            BASE_URL = "https://cloud.im-service.example/im";
            MESSAGE_BASE_URL = "https://cloud.im-service.example/im";
            CHAT_BASE_URL = "https://cloud.im-service.example/im";

        } else {

            BASE_URL = "https://cloud.im-service.example/im";
            MESSAGE_BASE_URL = "https://cloud.im-service.example/im";

            CHAT_BASE_URL = "https://cloud.im-service.example/im";
        }
    }

    /**
     * These constants are declared after the static block on purpose. If they were moved above it,
     * the getters would read still-null bases and produce strings like "null/app/server/list".
     */
    public final static String GET_MESSAGE_ADDRESS_URL = getChatBaseUrl("/app/server/list");      //获取消息地址
    public final static String GET_MESSAGE_LIST_URL = getChatBaseUrl("/app/message/list");       //获取所有消息列表
    public final static String GET_CONVERSATION_LIST_URL = getChatBaseUrl("/app/conversation/list");    //获取会话列表
    public final static String GET_FRIENDS_LIST_URL = getChatBaseUrl("/app/friend/list");      //获取好友列表
    public final static String GET_FRIEND_APPLY_LIST_URL = getChatBaseUrl("/app/friendApply/list");//获取好友申请列表
    public final static String GET_DEAL_FRIEND_APPLY_URL = getChatBaseUrl("/app/friendApply/handle");//处理好友申请结果

    public final static String GET_PHONE_NUMBERS_URL = getMessageBaseUrl("/app/getmobiles");    //获取手机通讯录中注册了APP的手机号

    public final static String GET_URL_PROFILE_URL = getBaseUrl("/app/getProfile.jsonp"); // 查看单人资料

    public final static String CLEAR_UNREAD_URL = getChatBaseUrl("/app/unread/clear");   //清理未读数

    public final static String UPLOAD_APPLY_LASTREADTIME = getChatBaseUrl("/app/friendApply/read");   //上传申请列表最后阅读时间

    /**
     * Unlike its neighbours, this field is not final and is built by plain concatenation. It skips
     * the isNewUrl switch in getChatBaseUrl and can be reassigned at runtime.
     */
    public static String UrlGET_USER_AVATAR_URL = CHAT_BASE_URL + "/app/user/get"; //获取单个用户头像地址链接

    public final static String GET_SELLER_AUTH_PROFILE = getMessageBaseUrl("/app/sellerAuthProfile");

    public final static String GET_USER_IDENTITY = getMessageBaseUrl("/app/member/identity"); // 用户身份检查接口

    /**
     * For "official" and "pre" the result is always BASE_URL plus the path. For any other type, a
     * path that NetEnvironment.isNewUrl accepts gets the fixed host instead. For example, with
     * "dev" and "/app/getProfile.jsonp" not accepted, the result is BASE_URL +
     * "/app/getProfile.jsonp".
     */
    private static String getBaseUrl(String urlMethd) {
        if ("official".equals(releaseType) || "pre".equals(releaseType)) {
            return BASE_URL + urlMethd;
        } else {
            if (NetEnvironment.isNewUrl(urlMethd)) {
                return "https://cloud.im-service.example/im" + urlMethd;
            } else {
                return BASE_URL + urlMethd;
            }
        }
    }

    /**
     * Same selection rule as getBaseUrl, with MESSAGE_BASE_URL as the base.
     */
    private static String getMessageBaseUrl(String urlMethd) {
        if ("official".equals(releaseType) || "pre".equals(releaseType)) {
            return MESSAGE_BASE_URL + urlMethd;
        } else {
            if (NetEnvironment.isNewUrl(urlMethd)) {
                return "https://cloud.im-service.example/im"  + urlMethd;
            } else {
                return MESSAGE_BASE_URL + urlMethd;
            }
        }
    }

    /**
     * Same selection rule as getBaseUrl, with CHAT_BASE_URL as the base. Most endpoint constants
     * above go through this method.
     */
    private static String getChatBaseUrl(String urlMethd) {
        if ("official".equals(releaseType) || "pre".equals(releaseType)) {
            return CHAT_BASE_URL + urlMethd;
        } else {
            if (NetEnvironment.isNewUrl(urlMethd)) {
                return "https://cloud.im-service.example/im"  + urlMethd;
            } else {
                return CHAT_BASE_URL + urlMethd;
            }
        }
    }
}
