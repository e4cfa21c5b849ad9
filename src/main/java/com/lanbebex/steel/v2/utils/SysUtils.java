/*
 * Reads the app's own version name and code from the package manager, checks whether another
 * package is installed, and builds a device identifier from build properties. Both version lookups
 * go through getPackageInfo and fall back to an empty string or 0 when the package info can't be
 * found.
 */
package com.lanbebex.steel.v2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanbebex.steel.libutils.utils.Utils;

import java.util.UUID;

/**
 * 系统、应用信息
 */
public class SysUtils {

    /**
     * 当前应用的版本名，取不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前应用的版本号，取不到时返回 0
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        return Utils.isAppInstall(context, packageName);
    }

    /**
     * 设备标识：由设备的硬件信息算出，不需要权限，同一台设备每次相同
     */
    public static String getDeviceUUID() {
        // The hash of this joined string becomes the UUID's high 64 bits and the fingerprint's
        // hash its low 64 bits. The result changes only when one of these build fields changes.
        String dev = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(dev.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra info. A missing package yields null, which the two version
            // getters turn into their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
