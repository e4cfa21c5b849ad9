/*
 * Collects device, display, network and CPU facts: screen size and density conversions, the local
 * IPv4 and MAC address, DNS and APN strings, the CPU type, a platform identifier string and the
 * soft keyboard height. Display values come from the application's DisplayMetrics, which is
 * fetched once and kept in a static field. The density, the bitmap scale ratio and the parsed
 * /proc/cpuinfo are cached the same way, and nothing here resets these caches.
 * getLocalMacAddressFromIp builds on getLocalIpAddress and byte2hex, and getCpuType falls back to
 * getCpuInfo. getSupportSoftInputHeight persists its first positive measurement and, on newer
 * SDKs, subtracts getVKeyBarHeight.
 */
package com.lanbebex.steel.libutils.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.net.NetUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Utils
 */
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";
    public static final int DENSITY_HIGH = 240;
    public static final int DENSITY_XHIGH = 320;
    public static final int DENSITY_XXHIGH = 480;
    public static final int DENSITY_MEDIUM = 160;
    public static final int NET_OR_FILE_BITMAP_DENSITY = DENSITY_XHIGH;
    /**
     * -1 means not yet computed; getBitmapScaleRatio recomputes the ratio while the value is <= 0.
     */
    private static float mBitmapScaleRatio = -1;
    /**
     * -1 means not yet read; getDefaultDisplayMetricsDensity fills it on its first call.
     */
    private static int mScreenDensity = -1;
    private static DisplayMetrics mDisplayMetrics;
    /**
     * Maps each network state to the label appended by getPlatformValue; the static block below
     * fills it.
     */
    private static HashMap<NetUtils.NetworkState, String> mActiveNetWorkInfo = new HashMap<NetUtils.NetworkState, String>();
    private static final Pattern IPV4_PATTERN = Pattern
            .compile("^(" + "25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    static {
        mActiveNetWorkInfo.put(NetUtils.NetworkState.WIFI, "WIFI");
        mActiveNetWorkInfo.put(NetUtils.NetworkState.MOBILE, "MOBILE");
        mActiveNetWorkInfo.put(NetUtils.NetworkState.NOTHING, "NOTHING");
    }

    /**
     * Scans interfaces and their addresses in enumeration order and returns the first non-loopback
     * address whose text passes the IPv4 pattern. Returns null when no address qualifies or when
     * enumeration throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nilist) {
                List<InetAddress> ialist = Collections.list(ni.getInetAddresses());
                for (InetAddress address : ialist) {
                    String ipv4;
                    if (!address.isLoopbackAddress() && isIPv4Address(ipv4 = address.getHostAddress())) {
                        return ipv4;
                    }
                }

            }
        } catch (SocketException ex) {
        }
        return null;
    }

    private static boolean isIPv4Address(String input) {
        return IPV4_PATTERN.matcher(input).matches();
    }

    public static int getScreenWidth(Activity activity) {

        DisplayMetrics dm = getDisplayMetrics(activity);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = getDisplayMetrics(activity);
        return dm.heightPixels;
    }

    /**
     * Builds a fresh DisplayMetrics from the activity's display on each call, unlike the cached
     * getDefaultDisplayMetrics.
     */
    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Reads densityDpi once (for example 480) and returns the cached value afterwards.
     */
    public static int getDefaultDisplayMetricsDensity() {
        if (mScreenDensity < 0) {
            mScreenDensity = getDefaultDisplayMetrics().densityDpi;
        }
        return mScreenDensity;
    }

    /**
     * Filled from the application resources on first use, so WuageBaseApplication.instance must
     * already be set.
     */
    public static DisplayMetrics getDefaultDisplayMetrics() {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = WuageBaseApplication.instance.getResources().getDisplayMetrics();
        }
        return mDisplayMetrics;
    }

    /**
     * Makes BitmapFactory treat decoded images as 320 dpi and scale them to the screen density, so
     * a 100 px wide image decodes 150 px wide on a 480 dpi screen.
     */
    public static BitmapFactory.Options createBitmapScaleOption() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inScaled = true;
        options.inDensity = NET_OR_FILE_BITMAP_DENSITY;
        options.inTargetDensity = getDefaultDisplayMetricsDensity();
        return options;
    }

    /**
     * Same scaling, but with a caller-given source density; it also sets inScreenDensity, and a
     * null option is ignored.
     */
    public static void makeOptionBitmapScaled(BitmapFactory.Options option, int oriPicDpi) {
        if (option != null) {
            option.inScaled = true;
            option.inDensity = oriPicDpi;
            option.inTargetDensity = getDefaultDisplayMetricsDensity();
            option.inScreenDensity = option.inTargetDensity;
        }
    }

    /**
     * Screen dpi divided by 320, for example 480/320 = 1.5 or 240/320 = 0.75; the 1.0f factor
     * forces float division, which would otherwise give 0 for 240/320.
     */
    private static float getBitmapScaleRatio() {
        if (mBitmapScaleRatio <= 0) {
            mBitmapScaleRatio = 1.0f * getDefaultDisplayMetrics().densityDpi / NET_OR_FILE_BITMAP_DENSITY;
        }
        return mBitmapScaleRatio;
    }

    /**
     * 获取一个水平线上的长度， 相对与320dpi的放大缩小比例
     *
     * @return
     */
    public static int getBitmapScaleWidth(int width) {
        // The cast truncates: a width of 101 at ratio 0.75 gives 75.75, which becomes 75.
        return (int) (1.0f * width * getBitmapScaleRatio());
    }

    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dp2Px(int dp) {
        final float scale = getDefaultDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Float variant without rounding.
     */
    public static float dp2Px(float dp) {
        final float scale = getDefaultDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2Dp(int px) {
        final float scale = getDefaultDisplayMetrics().density;
        // Rounds the same way: 100 px at density 3 gives 33.33 + 0.5, which becomes 33.
        return (int) (px / scale + 0.5f);
    }

    public static float sp2Px(float sp) {
        // scaledDensity includes the user's font scale, so sp values grow with the system text
        // size setting.
        return getDefaultDisplayMetrics().scaledDensity * sp;
    }

    /**
     * 获取DNS
     *
     * @param context
     * @return
     */
    public static String getDNS(Context context) {
        // Returns an empty string unless the network is WIFI; on WIFI it joins the two DHCP DNS
        // servers, as formatted by IPUtils.intToInetAddress, with a comma.
        context = context.getApplicationContext();
        NetUtils.NetworkState netState = NetUtils.getNetworkState(context);
        String dns = "";
        if (netState == NetUtils.NetworkState.WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wm.getDhcpInfo();
            dns += IPUtils.intToInetAddress(dhcp.dns1) + "," + IPUtils.intToInetAddress(dhcp.dns2);
        }
        return dns;
    }

    /**
     * 获取APN，如果是WIFI，那么返回Wifi
     *
     * @param context
     * @return
     */
    public static String getAPN(Context context) {
        // Gives "wifi" on WIFI, otherwise the apn field from NetUtils.getAPN, or an empty string
        // when no wrapper is returned.
        NetUtils.NetworkState netState = NetUtils.getNetworkState(context);
        String apn = "";
        if (netState == NetUtils.NetworkState.WIFI) {
            apn = "wifi";
        } else {
            NetUtils.APNWrapper wrapper = NetUtils.getAPN(context);
            if (wrapper != null) {
                apn = wrapper.apn;
            }
        }
        return apn;
    }

    /**
     * Parsed cpuinfo cache; it stays null after a failed read, so the next call retries.
     */
    private static String[] sCpuInfo = null;

    /**
     * Reads only the first two lines of /proc/cpuinfo. Slot 0 joins the tokens after the first
     * two, each followed by a space; slot 1 takes the third token of line two. For "Processor :
     * ARMv7 Processor rev 0 (v7l)", slot 0 becomes "ARMv7 Processor rev 0 (v7l) ". Returns null
     * when the read fails and nothing is cached.
     */
    public static String[] getCpuInfo() {
        if (sCpuInfo == null) {
            String path = "/proc/cpuinfo";
            String[] cpuInfo = {"", ""};
            String[] arrayOfString;
            FileReader fr = null;
            try {
                fr = new FileReader(path);
                BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
                String data = localBufferedReader.readLine();
                arrayOfString = data.split("\\s+");
                for (int i = 2; i < arrayOfString.length; i++) {
                    cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
                }
                data = localBufferedReader.readLine();
                arrayOfString = data.split("\\s+");
                cpuInfo[1] += arrayOfString[2];
                localBufferedReader.close();
                fr.close();
                // Cached only after both lines have been parsed.
                sCpuInfo = cpuInfo;
            } catch (IOException e) {
            } finally {
                // Closes the reader again here so it is also released when an IOException skipped
                // the close calls above.
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return sCpuInfo;
    }

    /**
     * Prefers Build.CPU_ABI in lower case, such as "armeabi-v7a", and falls back to slot 0 of
     * getCpuInfo; the result can still be empty or null.
     */
    public static String getCpuType() {
        String cpuType = android.os.Build.CPU_ABI;
        if (TextUtils.isEmpty(cpuType)) {
            String[] cpuInfo = getCpuInfo();
            if (cpuInfo != null && !TextUtils.isEmpty(cpuInfo[0])) {
                cpuType = cpuInfo[0].toLowerCase();
            }
        } else {
            cpuType = cpuType.toLowerCase();
        }
        return cpuType;
    }

    /**
     * A substring match, so both "armeabi-v7a" and "arm64-v8a" count as ARM.
     */
    public static boolean isArmCpu() {
        String cpuType = getCpuType();
        if (TextUtils.isEmpty(cpuType)) {
            return false;
        } else {
            return cpuType.contains("arm") ? true : false;
        }
    }
    /**
     * 判断CPU架构是不是ARM的v7
     */
    public static boolean isArmV7Cpu() {
        // "armeabi-v7a" contains "v7", but "arm64-v8a" does not, so 64-bit ABIs return false.
        String cpuType = getCpuType();
        if (TextUtils.isEmpty(cpuType)) {
            return false;
        } else {
            return cpuType.contains("v7");
        }
    }
    /**
     * 获取设备型号 .
     *
     * @return String
     */
    public static String getDeviceName() {
        // Manufacturer and model joined by a hyphen.
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * 根据Ip获取本机Mac
     * @return
     */
    public static String getLocalMacAddressFromIp() {
        // Finds the interface that holds the address from getLocalIpAddress and calls
        // getHardwareAddress on it by reflection; any exception is printed and leaves the empty
        // string.
        Reflection reflection = new Reflection();
        String mac_s = "";
        try {
            NetworkInterface ne=NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
            byte[] mac= (byte[]) reflection.invokeMethod(ne, "getHardwareAddress", new Object[0]);
            mac_s = byte2hex(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac_s;
    }

    /**
     * 定义MAC地址的格式
     * @param b
     * @return
     */
    public static String byte2hex(byte[] b) {
        // Writes each byte as two lowercase hex digits with no separators, so {0x0A, 0xFF} gives
        // "0aff"; the & 0xFF mask stops negative bytes from sign-extending into "ffffff..".
        StringBuffer hs = new StringBuffer(b.length);
        String stmp = "";
        int len = b.length;
        for (int n = 0; n < len; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1)
                hs = hs.append("0").append(stmp);
            else
                hs = hs.append(stmp);
        }
        return String.valueOf(hs);
    }

    /**
     * 获取platform
     * platform:Android_硬件版本_设备型号_Weibo_软件版本_网络
     *
     * @return
     */
    public static String getPlatformValue(Context context) {
        // Joins a fixed prefix, the hardware version, the device name, a fixed tag, the
        // Utils.getVersionCode result and the network label with underscores; the label is null
        // for a state not in the map.
        String platform = WuageBaseApplication.HARDWARE_VERSION;
        String deviceModel = WuageBaseApplication.DEVICE_NAME;
        String versionName = Utils.getVersionCode(context);
        NetUtils.NetworkState networkState = NetUtils.getNetworkState(context);
        String networkInfo = mActiveNetWorkInfo.get(networkState);
        return "Android_" + platform + "_" + deviceModel + "_Weibo_" + versionName + "_" + networkInfo;
    }
    /**
     * Preference key under which the measured keyboard height is kept.
     */
    private final static String SOFTINPUT_HEIGHT = "softinput_height";
    private final static String key = "obiew";
    /**
     * 软键盘的默认高度
     */
    private static final int DEFAULT_SOFTINPUT_HEIGHT = 200;
    /**
     * 获取支持的软链盘的高度
     *
     * @param activity
     * @return
     */
    public static int getSupportSoftInputHeight(final Activity activity) {
        // A stored positive height is returned without measuring, so the first positive
        // measurement stays in use from then on.
        final int spInputHeight = SharePrefManager.getInstance(activity).getInt(SOFTINPUT_HEIGHT, 0);
        if (spInputHeight > 0) {
            return spInputHeight;
        }
        // Height is the root view height minus the bottom of the visible frame. For example, 1920
        // − 1100 = 820, minus a 126 px navigation bar on SDK >= 20 gives 694, which is stored.
        // Measuring while the keyboard is hidden gives <= 0, which is not stored.
        final Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar
            // (if has)
            softInputHeight = softInputHeight - getVKeyBarHeight(activity);
        }
        if (softInputHeight > 0) {
            SharePrefManager.getInstance(activity.getApplicationContext())
                    .putInt(SOFTINPUT_HEIGHT, softInputHeight);
        }

        // Zero or negative values are replaced by the 200 default.
        softInputHeight = softInputHeight <= 0 ? DEFAULT_SOFTINPUT_HEIGHT : softInputHeight;
        return softInputHeight;
    }


    /**
     * Navigation bar height as the real display height minus the usable height, for example 2030 −
     * 1904 = 126; it returns 0 when they are equal.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getVKeyBarHeight(Context activity) {
        // navigation bar height
        int navigationBarHeight = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // metrics.heightPixels返回页面应用区域的高度
        int usableHeight = metrics.heightPixels;
        // 获取实际的屏幕大小
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;

        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return navigationBarHeight;
        }
    }
}
