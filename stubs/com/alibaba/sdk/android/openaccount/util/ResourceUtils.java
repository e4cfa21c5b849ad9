// Stand-in for com.alibaba.sdk.android.openaccount.util.ResourceUtils of Alibaba's OpenAccount SDK
// (not served): the app's resources looked up by name.
package com.alibaba.sdk.android.openaccount.util;

import android.content.Context;

public class ResourceUtils {

    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
