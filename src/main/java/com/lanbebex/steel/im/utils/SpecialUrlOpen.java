/*
 * Intercepts one specific report URL and opens it in WebViewActivity instead of default handling;
 * the return value tells the caller whether the URL was consumed.
 */
package com.lanbebex.steel.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanbebex.steel.im.login.WuageLoginCallBack;
import com.lanbebex.steel.im.web.WebViewActivity;

/**
 * desc: 在return false 之前添加顶一个特殊处理<p></p>
 */
public class SpecialUrlOpen {

    public static boolean hasCustomeDealUrl(Context context, String url) {
        // Matched by prefix, so query strings after the path still qualify. Under the "dev"
        // release type the host is rewritten to its test host first.
        if (url.startsWith("https://go.shop.example/hrdapi/app/quote/weekly/report/view")) {
            if ("dev".equals(WuageLoginCallBack.releaseType)) {
                url = url.replaceAll("go.shop.example", "go-test.shop.example");
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("more_view_statue", false);
            intent.putExtra("url", url);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
}
