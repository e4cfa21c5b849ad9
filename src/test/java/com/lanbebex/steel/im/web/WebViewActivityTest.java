package com.lanbebex.steel.im.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.utils.WebUtils;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * J1, J3: the in-app browser opens a page of the shop with the member's free login, offers the
 * wuageJs and nativecallback bridges, and closes when the page reports a changed password; the
 * free login's post is answered with the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensAShopPageAndClosesOnPasswordReset() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        WebViewActivity.startWebViewActivity(app, "https://m.shop.example/shop/2001");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertNotNull(web.getJavascriptInterface("wuageJs"));
        WebViewActivity.NativeCallBack callBack = (WebViewActivity.NativeCallBack) web.getJavascriptInterface("nativecallback");
        // the page's script calls the bridge on the WebView's own thread, not the main one
        Thread bridge = new Thread(() -> callBack.callNative("reset"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFreeLoginPostLeadsToThePage() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        String[] post = new String[2];
        WebUtils.loadUrlWithFreeLogin(new WebView(app) {
            @Override
            public void postUrl(String url, byte[] postData) {
                post[0] = url;
                post[1] = new String(postData, StandardCharsets.UTF_8);
            }
        }, "https://m.shop.example/shop/2001");

        try (Response page = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(post[0]).post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), post[1]))
                .build()).execute()) {
            assertEquals(302, page.code());
            assertEquals("https://m.shop.example/shop/2001", page.header("Location"));
        }
    }
}
