/*
 * Single shared entry for freeing Fresco's in-memory image caches on low memory; disk caches are
 * left as they are.
 */
package com.lanbebex.steel.frescopluslib.core;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Fresco 缓存操作
 */
public class FrescoCacheManager {
    private static final FrescoCacheManager sInstance = new FrescoCacheManager();

    private FrescoCacheManager() {
    }

    public static FrescoCacheManager getInstance() {
        return sInstance;
    }

    /**
     * 低内存时释放解码后的图片；Fresco 未初始化时不做任何事
     */
    public void clearMemoryCaches() {
        // Before Fresco is initialised the call does nothing.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
