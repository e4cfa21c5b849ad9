// Stand-in for com.alibaba.sdk.android.openaccount.ui.LayoutMapping of Alibaba's OpenAccount SDK
// (not served): the layouts an app registers for the SDK's screens. This app registers none.
package com.alibaba.sdk.android.openaccount.ui;

import java.util.HashMap;
import java.util.Map;

public class LayoutMapping {

    private static final Map<Class<?>, Integer> LAYOUTS = new HashMap<>();

    public static boolean hasCustomLayout(Class<?> screen) {
        return LAYOUTS.containsKey(screen);
    }

    public static int get(Class<?> screen) {
        return LAYOUTS.get(screen);
    }
}
