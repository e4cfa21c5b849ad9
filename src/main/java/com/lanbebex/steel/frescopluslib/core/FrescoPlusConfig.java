/*
 * Immutable Fresco start-up options made through Builder. The builder starts from defaults, and
 * its setters change it and return it for chaining. build copies the current values into a new
 * config, which FrescoPlusInitializer reads at init.
 */
package com.lanbebex.steel.frescopluslib.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Fresco 初始化参数：日志开关与标签、解码格式、磁盘缓存目录与大小（MB）。
 */
public class FrescoPlusConfig {
    /**
     * When true, Fresco logs at VERBOSE level under tag.
     */
    private final boolean debug;
    private final String tag;
    private final Bitmap.Config bitmapConfig;
    private final File diskCacheDir;
    /**
     * Megabytes; the initializer multiplies it to bytes.
     */
    private final int maxDiskCacheSize;

    /**
     * Values are copied, so later builder changes leave a built config as it is.
     */
    private FrescoPlusConfig(Builder builder) {
        this.debug = builder.debug;
        this.tag = builder.tag;
        this.bitmapConfig = builder.bitmapConfig;
        this.diskCacheDir = builder.diskCacheDir;
        this.maxDiskCacheSize = builder.maxDiskCacheSize;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public String getTag() {
        return tag;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    /**
     * Null when the caller had none (e.g. no external storage); the app's cache dir is used then.
     */
    public File getDiskCacheDir() {
        return diskCacheDir;
    }

    /**
     * In MB.
     */
    public int getMaxDiskCacheSize() {
        return maxDiskCacheSize;
    }

    public static class Builder {
        private boolean debug;
        /**
         * Defaults apply to any setter not called: tag FrescoPlus, ARGB_8888 decoding, no cache
         * directory, and 40 MB.
         */
        private String tag = "FrescoPlus";
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private File diskCacheDir;
        private int maxDiskCacheSize = 40;

        private Builder() {
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setDiskCacheDir(File diskCacheDir) {
            this.diskCacheDir = diskCacheDir;
            return this;
        }

        /**
         * @param maxDiskCacheSize in MB
         */
        public Builder setMaxDiskCacheSize(int maxDiskCacheSize) {
            // The value is stored as given, with no range check.
            this.maxDiskCacheSize = maxDiskCacheSize;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can yield several.
         */
        public FrescoPlusConfig build() {
            return new FrescoPlusConfig(this);
        }
    }
}
