/*
 * Sets Fresco up from a FrescoPlusConfig through one shared instance. When debug is set, init
 * turns on verbose logging under the config's tag; it then builds the main disk cache config and
 * passes a pipeline config with downsampling on to Fresco.initialize.
 */
package com.lanbebex.steel.frescopluslib;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.logging.FLog;
import com.facebook.common.logging.FLogDefaultLoggingDelegate;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lanbebex.steel.frescopluslib.core.FrescoPlusConfig;

import java.io.File;

/**
 * 按 FrescoPlusConfig 初始化 Fresco，只初始化一次。
 */
public class FrescoPlusInitializer {
    private static final String DISK_CACHE_NAME = "fresco_cache";

    private static final FrescoPlusInitializer sInstance = new FrescoPlusInitializer();

    private FrescoPlusInitializer() {
    }

    public static FrescoPlusInitializer getInstance() {
        return sInstance;
    }

    public void init(Context context, FrescoPlusConfig config) {
        // A repeat call returns here, even with a different config, so the first config stays in
        // force.
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        if (config.isDebug()) {
            FLogDefaultLoggingDelegate.getInstance().setApplicationTag(config.getTag());
            FLog.setMinimumLoggingLevel(FLog.VERBOSE);
        }
        // With no directory in the config, the app's internal cache directory is used.
        File cacheDir = config.getDiskCacheDir() != null ? config.getDiskCacheDir() : context.getCacheDir();
        // The cache lives in fresco_cache under cacheDir. MB become bytes in long arithmetic, so
        // the default 40 gives 41,943,040.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(cacheDir)
                .setBaseDirectoryName(DISK_CACHE_NAME)
                .setMaxCacheSize(config.getMaxDiskCacheSize() * 1024L * 1024L)
                .build();
        ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(config.getBitmapConfig())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, pipelineConfig);
    }
}
