/*
 * A singleton created eagerly that reads the system status bar height.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 沉浸式状态栏相关
 */
public class ImmersiveManager {
    private static final ImmersiveManager sInstance = new ImmersiveManager();

    private ImmersiveManager() {
    }

    public static ImmersiveManager getInstance() {
        return sInstance;
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier gives 0 when the framework has no such dimen, hence the fallback to 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
