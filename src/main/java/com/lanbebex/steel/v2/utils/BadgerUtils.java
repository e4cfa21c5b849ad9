/*
 * Opens another installed app at its launch activity, found by package name. When the package has
 * no launch intent, it shows a toast and returns.
 */
package com.lanbebex.steel.v2.utils;

import android.content.Context;
import android.content.Intent;

import com.lanbebex.steel.libutils.utils.ToastUtil;

/**
 * 启动其他应用
 */
public class BadgerUtils {

    /**
     * 按包名打开应用的启动页，未安装时提示
     */
    public static void startAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtil.showToast(context, "未安装应用");
            return;
        }
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
