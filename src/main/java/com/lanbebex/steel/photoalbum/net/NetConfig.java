/*
 * Builds the message-service endpoint URLs once, when the class loads, from a release type read
 * from NetEnvironment. releaseType is set first. The static block then calls initUrl to pick base
 * URLs for that type and joins each endpoint path onto a base through getMessageUrl or
 * getMessageUrlV2. The resulting constants do not follow later changes to releaseType.
 */
package com.lanbebex.steel.photoalbum.net;

import android.text.TextUtils;

import com.lanbebex.steel.libutils.business.NetEnvironment;

public class NetConfig {
    private static String MESSAGE_URL;
    private static String MESSAGE_URL_V2;
    private static String HRD_URL;

    /**
     * An empty NetEnvironment.RELEASE_TYPE is treated as "official". This field must stay declared
     * above the static block, because static initializers run in text order; otherwise initUrl
     * would see null and take its final else branch.
     */
    public static String releaseType = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "official" : NetEnvironment.RELEASE_TYPE;

    public static final String GET_UPDATA_HEADER_URL;

    public static final String GET_HRD_PRODUCT_IMAGE_URL;
    public static String GET_OSS_TOKEN;

    static {
        initUrl();
        GET_UPDATA_HEADER_URL = getMessageUrl("/app/updateavatar");
        GET_HRD_PRODUCT_IMAGE_URL = getHrdUrl("/hrdapi/demand/product/urls/get");
        GET_OSS_TOKEN = getMessageUrlV2("/app/getosstoken");
    }

    private static void initUrl() {
        if ("dev".equals(releaseType) || "test-in".equals(releaseType)) {
            MESSAGE_URL = "https://cloud.app-host.example/im";
            MESSAGE_URL_V2 = "https://cloud.app-host.example/im";
        } else if ("pre".equals(releaseType)) {
            MESSAGE_URL = "https://cloud.app-host.example/im";
            MESSAGE_URL_V2 = "https://cloud.app-host.example/im";
        } else {
            MESSAGE_URL = "https://cloud.app-host.example/im";
            MESSAGE_URL_V2 = "https://cloud.app-host.example/im";
        }
    }

    /**
     * "official" and "pre" always use MESSAGE_URL_V2 as the base. Other types ask
     * NetEnvironment.isNewUrl whether the path should go to the fixed host instead. For example,
     * with releaseType "official", "/app/getosstoken" becomes MESSAGE_URL_V2 + "/app/getosstoken".
     */
    private static String getMessageUrlV2(String urlMethd) {
        if ("official".equals(NetConfig.releaseType) || "pre".equals(NetConfig.releaseType)) {
            // 线上或预发布环境
            return MESSAGE_URL_V2 + urlMethd;
        } else {
            if (NetEnvironment.isNewUrl(urlMethd)) {
                // 新URL适配
                return "https://cloud.app-host.example/im" + urlMethd;
            } else {
                return MESSAGE_URL_V2 + urlMethd;
            }
        }
    }

    /**
     * Makes the same branch choice as getMessageUrlV2, but uses MESSAGE_URL as the base.
     */
    private static String getMessageUrl(String urlMethd) {
        if ("official".equals(NetConfig.releaseType) || "pre".equals(NetConfig.releaseType)) {
            // 线上或预发布环境
            return MESSAGE_URL + urlMethd;
        } else {
            if (NetEnvironment.isNewUrl(urlMethd)) {
                // 新URL适配
                return "https://cloud.app-host.example/im" + urlMethd;
            } else {
                return MESSAGE_URL + urlMethd;
            }
        }
    }

    private static String getHrdUrl(String urlMethd) {
        return "";
    }
}
