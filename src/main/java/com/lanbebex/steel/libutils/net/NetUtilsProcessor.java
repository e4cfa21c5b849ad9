/*
 * Static helpers that read the device's connectivity, telephony and location services and the JVM
 * proxy properties, plus small stream and URI utilities. Most network checks go through
 * getActiveNetworkInfo. getNetworkState sorts its result into NOTHING, WIFI or MOBILE, and isWifi,
 * isMobile and isNetConnected compare against that state, while getAPN and anpIsWap read the
 * mobile network's extra info. The class keeps no state, and each call queries the system service
 * afresh.
 */
package com.lanbebex.steel.libutils.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.WuageBaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * The work behind NetUtils: network state from ConnectivityManager, APN from the mobile
 * network's extra info and the system proxy.
 */
class NetUtilsProcessor {

    /**
     * Returns null when the connectivity service is unavailable or no network is active, and
     * callers treat both cases as no network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The mobile access point of the active network; null on WiFi or with no network.
     */
    static NetUtils.APNWrapper getAPN(Context ctx) {
        NetworkInfo info = getActiveNetworkInfo(ctx);
        // Only an active mobile network yields an APN; WiFi, other types and no network give null,
        // so anpIsWap is false for them.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        NetUtils.APNWrapper wrapper = new NetUtils.APNWrapper();
        String extra = info.getExtraInfo();
        // Missing extra info becomes an empty string, so apn is never null here and endsWith in
        // anpIsWap cannot throw.
        wrapper.apn = extra == null ? "" : extra.toLowerCase();
        wrapper.name = wrapper.apn;
        // This is null when no http.proxyHost property is set.
        wrapper.proxy = System.getProperty("http.proxyHost");
        try {
            // The port falls back to 80 both when the property is absent and when it is not a
            // number, such as "abc".
            wrapper.port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException e) {
            wrapper.port = 80;
        }
        return wrapper;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        // Reading the subscriber id needs phone permission; a SecurityException, a missing service
        // or a null id all give an empty string.
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    static NetUtils.NetworkState getNetworkState(Context ctx) {
        NetworkInfo info = getActiveNetworkInfo(ctx);
        if (info == null || !info.isConnected()) {
            return NetUtils.NetworkState.NOTHING;
        }
        // Any connected type other than WiFi reads as MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetUtils.NetworkState.WIFI;
        }
        return NetUtils.NetworkState.MOBILE;
    }

    /**
     * Hands the work to NetUtils.getNetworkClass.
     */
    static String getNetworkType(Context context) {
        return NetUtils.getNetworkClass(context);
    }

    static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads to the end of the stream in 4096-byte chunks, and the stream is left open for the
        // caller to close.
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoding happens only after all bytes are read, so a multi-byte UTF-8 character split
        // across two chunks still decodes correctly.
        return out.toString("UTF-8");
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // A null argument does nothing, and errors on close are swallowed.
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    static boolean isWifi(Context context) {
        return getNetworkState(context) == NetUtils.NetworkState.WIFI;
    }

    static boolean isMobile(Context context) {
        return getNetworkState(context) == NetUtils.NetworkState.MOBILE;
    }

    static boolean isNetConnected(Context context) {
        return getNetworkState(context) != NetUtils.NetworkState.NOTHING;
    }

    /**
     * cmwap, uniwap, 3gwap, ctwap: the access point name ends with "wap".
     */
    static boolean anpIsWap(Context context) {
        NetUtils.APNWrapper wrapper = getAPN(context);
        return wrapper != null && wrapper.apn.endsWith("wap");
    }

    static boolean isURISyntaxLegal(String uri) {
        // Null or empty is illegal; otherwise legal means java.net.URI accepts it, so a relative
        // path such as "a/b" also passes.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            new URI(uri);
            return true;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * "Android/" + release + " " + WuageBaseApplication.UA, e.g. "Android/14 M1_14_wuage_20.0.4".
     */
    static String generateUA(Context ctx) {
        return "Android/" + Build.VERSION.RELEASE + " " + WuageBaseApplication.UA;
    }

    static boolean isGpsProviderEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns false when the location service is missing.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
