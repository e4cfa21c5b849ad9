/*
 * Collects network constants, exception types and static helpers for querying the device's
 * connection. Most helpers forward to NetUtilsProcessor. The class itself maps connection state to
 * class strings such as wifi, 2g, 3g or 4g. It also keeps one cached NetworkState that
 * isCachedWifi fills on first use and setNetworkState can overwrite. getNetworkClass and
 * getSimpleNetworkClass read live state on every call, while isCachedWifi reads the cache.
 */
package com.lanbebex.steel.libutils.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class NetUtils {

    public static final String TAG = "NetUtils";

    /**
     * Returned by getNetworkClass when the state is mobile but the radio type is not one of the
     * listed ones, or when the state is null.
     */
    public static final String NETWORK_CLASS_UNKNOWN = "unknown";

    /**
     * Returned by getNetworkClass when the state is NOTHING.
     */
    public static final String NETWORK_CLASS_NA = "N/A";

    public static final String NETWORK_CLASS_MOBILE = "mobile";

    public static final String NETWORK_CLASS_WIFI = "wifi";

    public static final String NETWORK_CLASS_2_G = "2g";

    public static final String NETWORK_CLASS_3_G = "3g";

    public static final String NETWORK_CLASS_4_G = "4g";

    /**
     * 标识post请求的请求头. entity类型为字符串.
     */
    public static final short ENTITY_TYPE_STRING = 1;

    /**
     * 标识post请求的请求头. entity类型为Multipart.
     */
    public static final short ENTITY_TYPE_MULTIPART = 2;

    /**
     * 标识post请求的请求头. entity类型为UrlEncodeFormEntity.
     */
    public static final short ENTITY_TYPE_FORM_URLENCODED = 3;


    /**
     * 压缩字节数组
     * entity类型为byte数.
     */
    public static final short ENTITY_TYPE_BYTE_STREAM = 4;

    /**
     * 标识post请求的请求头. entity类型为byte[]
     */
    public static final short ENTITY_TYPE_BYTE_ARRAY = 5;
    /**
     * 判断底层网络的类型 是 wap 还是  net
     */
    public static final int HTTPSNUM = 2;
    /**
     * post请求key.
     */
    public static final String BODY_TAG = "postbody";

    /**
     * post请求的类型.
     */
    public static final String ENTITY_TYPE_KEY = "entity_type";


    public final static String TYPE_FILE_NAME = "TYPE_FILE_NAME";
    public final static String METHOD_GET = "GET";
    public final static String METHOD_POST = "POST";
    public final static String STRING_ENTITY_NAME = "STRING_ENTITY";
    public final static String GZIP_FILE_NAME = "GZIP_FILE_NAME";

    /**
     * 网络状态.NOTHING无网络,MOBILE移动网络,WIFI无线网络.
     */
    public enum NetworkState {
        NOTHING, MOBILE, WIFI
    }

    /**
     * 缓存的网络状态
     */
    private static NetworkState sNetworkState;

    /**
     * 网络状态是否已经被缓存
     */
    private static boolean isNetworkStateCached = false;


    /**
     * 网络请求相关错误.
     */
    public static class NetException extends Exception {
        /**
         * Fixed serialVersionUID keeps serialized instances compatible across builds of this
         * class; the constructors only forward to Exception.
         */
        private static final long serialVersionUID = -6236202638839756763L;

        public NetException() {
        }

        public NetException(String detailMessage) {
            super(detailMessage);
        }

        public NetException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public NetException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * API错误.
     */
    public static class ApiException extends Exception {
        /**
         * A separate checked type, so callers can catch API errors apart from NetException and
         * ParseException.
         */
        private static final long serialVersionUID = 4851415466864471511L;

        public ApiException() {
        }

        public ApiException(String detailMessage) {
            super(detailMessage);
        }

        public ApiException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public ApiException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * 解析错误.
     */
    public static class ParseException extends Exception {
        /**
         * A separate checked type for parse failures; like the other two, its constructors only
         * forward to Exception.
         */
        private static final long serialVersionUID = 3132128578218204998L;

        public ParseException() {
        }

        public ParseException(String detailMessage) {
            super(detailMessage);
        }

        public ParseException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public ParseException(Throwable throwable) {
            super(throwable);
        }
    }


    /**
     * Plain holder with public fields. The package-private constructor means only code in this
     * package creates one, and a fresh instance has port 0 and null strings.
     */
    public static class APNWrapper {

        public int port;

        public String proxy;

        public String apn;

        public String name;

        APNWrapper() {
        }

        public int getPort() {
            return port;
        }

        public String getProxy() {
            return proxy;
        }

        public String getApn() {
            return apn;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("APNWrapper").append(" [");
            sb.append("name=").append(name);
            sb.append(", apn=").append(apn);
            sb.append(", proxy=").append(proxy);
            sb.append(", port=").append(port);
            sb.append("]");
            return sb.toString();
        }
    }


    /**
     * 获取网络属性信息
     */
    public static APNWrapper getAPN(Context ctx) {
        return NetUtilsProcessor.getAPN(ctx);
    }

    /**
     * 获取当前运营商
     */
    public static String getSimOperater(Context ctx) {
        // Queries TelephonyManager on every call; nothing is cached.
        TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getSimOperator();
        return operator;
    }

    /**
     * 获取mobile imsi
     */
    public static String getImsi(Context context) {
        return NetUtilsProcessor.getImsi(context);
    }


    /**
     * 检测当前网络状态
     */
    public static NetworkState getNetworkState(Context ctx) {
        return NetUtilsProcessor.getNetworkState(ctx);
    }

    /**
     * 获取更详细的网络信息(2g,3g,4g)
     */
    public static String getNetworkType(Context context) {
        return NetUtilsProcessor.getNetworkType(context);
    }

    /**
     * 将流转换为字符串.
     *
     * @throws IOException
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        return NetUtilsProcessor.readStreamToString(inputStream);
    }

    /**
     * 关闭流.
     */
    public static void closeQuietly(Closeable closeable) {
        NetUtilsProcessor.closeQuietly(closeable);
    }

    /**
     * Overwrites the cache and marks it filled, so later isCachedWifi calls skip the live query
     * until the next set.
     */
    public static void setNetworkState(NetworkState state) {
        sNetworkState = state;
        isNetworkStateCached = true;
    }

    /**
     * 该方法已经做了缓存
     *
     * @return true 当前是WiFi   返回 false 当前不是 WIFI
     */
    public static boolean isCachedWifi(Context mContext) {

        // Only the first call queries NetUtilsProcessor. After that, the answer stays fixed until
        // setNetworkState is called, even if the connection changes.
        if (!isNetworkStateCached) {
            setNetworkState(getNetworkState(mContext));
        }
        // A null cached state compares unequal to WIFI and gives false.
        return NetworkState.WIFI == sNetworkState;
    }

    public static boolean isWifi(Context mContext) {
        return NetUtilsProcessor.isWifi(mContext);
    }

    public static boolean isMobile(Context mContext) {
        return NetUtilsProcessor.isMobile(mContext);
    }
    /**
     * 判断网络是否可用.
     */
    public static boolean isNetConnected(Context context) {
        return NetUtilsProcessor.isNetConnected(context);
    }


    /**
     * 判断当前网络 是否是wap接入方式
     */
    public static boolean anpIsWap(Context context) {
        return NetUtilsProcessor.anpIsWap(context);
    }


    /**
     * 判断URI是否合法
     */
    public static boolean isURISyntaxLegal(String rui) {
        return NetUtilsProcessor.isURISyntaxLegal(rui);
    }


    /**
     * 生成user agent标识.
     *
     * @param ctx Activity.
     * @return user agent标识.
     */
    @SuppressLint("NewApi")
    public static String generateUA(Context ctx) {
        return NetUtilsProcessor.generateUA(ctx);
    }

    /**
     * Check if gps provider is enable.
     * 判断GPS是否可用.
     */
    public static final boolean isGpsProviderEnable(Context context) {
        return NetUtilsProcessor.isGpsProviderEnable(context);
    }

    /**
     * Handler to process message.
     *
     */
    public static class ServiceHandler extends Handler {

        /**
         * Runs messages on the given looper's thread and adds no handling beyond Handler's own.
         */
        public ServiceHandler(Looper looper) {
            super(looper);
        }

    }

    public static String getNetWorkType(Context context) {
        // Same as getNetworkClass except that unknown becomes mobile; for example, an unlisted
        // mobile radio type returns mobile rather than unknown. N/A, wifi and the 2g, 3g and 4g
        // classes pass through unchanged.
        String strNetworkType = NetUtils.getNetworkClass(context);
        if (NetUtils.NETWORK_CLASS_UNKNOWN.equals(strNetworkType)) {
            strNetworkType = NetUtils.NETWORK_CLASS_MOBILE;
        }
        return strNetworkType;
    }

    public static String getNetworkClass(Context context) {
        // Stays unknown when the state is null or none of the three values.
        String netClass = NetUtils.NETWORK_CLASS_UNKNOWN;
        NetworkState state = NetUtilsProcessor.getNetworkState(context);
        if (state == NetworkState.NOTHING) {
            netClass = NetUtils.NETWORK_CLASS_NA;
        } else if (state == NetworkState.WIFI) {
            netClass = NetUtils.NETWORK_CLASS_WIFI;
        } else if (state == NetworkState.MOBILE) {
            // mobile net, get the detail type 4G,2G,3g
            netClass = NetUtils.getMobileNetworkClass(context);
        }
        return netClass;
    }

    /**
     * Reads the current radio type on each call and groups it. GPRS, EDGE, CDMA, 1xRTT and iDEN
     * are 2g; the UMTS, HSPA, EVDO and eHRPD family is 3g; LTE is 4g. Any other value gives
     * unknown.
     */
    public static String getMobileNetworkClass(Context context) {
        final TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final int type = telManager.getNetworkType();
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;// 2g
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NETWORK_CLASS_3_G;// 3g
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;// 4g
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    public static String getSimpleNetworkClass(Context context) {

        // Returns null rather than N/A when there is no connection or the state is null, so
        // callers must handle null.
        String strNetworkState = null;
        NetworkState networkState = NetUtilsProcessor.getNetworkState(context);
        if (networkState == NetworkState.WIFI) {
            strNetworkState = NETWORK_CLASS_WIFI;
        } else if (networkState == NetworkState.MOBILE) {
            strNetworkState = NETWORK_CLASS_MOBILE;
        }
        return strNetworkState;
    }

}
