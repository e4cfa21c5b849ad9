/*
 * Measures and empties the app's internal cache folder, plus its external cache folder when
 * external storage is mounted. Both public methods walk the folders recursively; sizes are summed
 * as bytes and turned into a short text with a unit. Clearing removes the content but keeps the
 * top folders, so the app can keep using them.
 */
package com.lanbebex.steel.v2.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理：应用的内部缓存目录和外部缓存目录
 */
public class CleanDataUtils {

    /**
     * 缓存总大小，如 "0K"、"12.5KB"、"3.27MB"
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // When storage is not mounted, the external cache is left out, so the total covers the
        // internal cache only.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除全部缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles gives null when the folder cannot be read; then nothing under it is deleted.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first because a folder can only be deleted once empty; delete
                // results are not checked, so anything that cannot be removed just stays.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes, and a plain file counts as its length.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成带单位的文字，保留两位小数
     */
    private static String getFormatSize(double size) {
        // Examples: 512 bytes is 0.5 KB, so "0K"; 12800 bytes is "12.5KB"; 3428000 bytes is
        // 3347.66 KB, which is 3.269 MB, so "3.27MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        return scale(gigaByte) + "GB";
    }

    private static String scale(double value) {
        // Double.toString keeps the short decimal form; after rounding half up, stripTrailingZeros
        // turns 12.50 into 12.5. toPlainString keeps 100.00 from printing as 1E+2.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
