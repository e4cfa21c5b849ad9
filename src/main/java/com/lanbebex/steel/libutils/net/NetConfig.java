/*
 * Builds a fixed set of resource endpoint URLs once, when the class is first loaded. The release
 * type picks a base URL in initResUrl, and getResBaseUrl appends each path to it. For types other
 * than official and pre, NetEnvironment can route a given path to a fixed host instead.
 */
package com.lanbebex.steel.libutils.net;

import android.text.TextUtils;

import com.lanbebex.steel.libutils.business.NetEnvironment;

public class NetConfig {

    public static final String NetEnvOfficial = "official";
    public static final String NetEnvPre = "pre";
    public static final String NetEnvTestIn = "test-in";
    public static final String NetEnvDev = "dev";
    /**
     * Falls back to official when RELEASE_TYPE is null or empty. It is read during class load, so
     * assigning it later does not change the final URLs already built.
     */
    public static String releaseType = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE)? NetEnvOfficial : NetEnvironment.RELEASE_TYPE;
    private static String RES_BASE_URL = "";

    public static final String GET_RES_UPDATA_FILE_URL;
    public static final String UPDATA_FILE_URL;
    public static final String GET_RES_DOWNLOAD_URL;
    public static final String IMG_COPY;
    public static final String SUPPORT_LIST;
    public static final String FILE_PREVIEW;

    static {
        // the base url has to be set before the urls below are built
        initResUrl();
        GET_RES_UPDATA_FILE_URL = getResBaseUrl("/app/putSecurity");
        UPDATA_FILE_URL = getResBaseUrl("/app/file/upload");
        GET_RES_DOWNLOAD_URL = getResBaseUrl("/app/getSecurity");
        IMG_COPY = getResBaseUrl("/app/copy");
        SUPPORT_LIST = getResBaseUrl("/app/preview/supportList");
        FILE_PREVIEW = getResBaseUrl("/app/preview/get");
    }

    private static void initResUrl() {
        if (NetEnvDev.equals(releaseType) || NetEnvTestIn.equals(releaseType)) {
            RES_BASE_URL = "https://im-server.example/im";
        } else if (NetEnvPre.equals(releaseType)) {
            RES_BASE_URL = "https://im-server.example/im";
        } else {
            RES_BASE_URL = "https://im-server.example/im";
        }
    }

    /**
     * Official and pre always use the base URL. For dev, test-in or any other value, a path
     * accepted by NetEnvironment.isNewUrl gets the fixed host instead. For example, dev with a
     * matching path returns that host plus the path.
     */
    private static String getResBaseUrl(String urlMethd) {
        if (NetEnvOfficial.equals(releaseType) || NetEnvPre.equals(releaseType)) {
            return RES_BASE_URL + urlMethd;
        }
        if (NetEnvironment.isNewUrl(urlMethd)) {
            return "https://im-server.example/im" + urlMethd;
        }
        return RES_BASE_URL + urlMethd;
    }
}
