package com.lanbebex.steel.im.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.WebView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.utils.WebUtils;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser opens a page of the shop with the member's free login, offers the
 * wuageJs and nativecallback bridges, and closes when the page reports a changed password; the
 * free login posts the member's key and the page.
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
        // the page's script calls the bridge on the WebView's Java bridge thread, which has a looper
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        FutureTask<Void> call = new FutureTask<>(() -> callBack.callNative("reset"), null);
        new Handler(bridge.getLooper()).post(call);
        call.get();
        bridge.quit();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFreeLoginPostsTheMembersKeyAndThePage() throws Exception {
        StandIn.Member member = StandIn.login(app, "zhangwei", "steel123");
        String[] post = new String[2];
        WebUtils.loadUrlWithFreeLogin(new WebView(app) {
            @Override
            public void postUrl(String url, byte[] postData) {
                post[0] = url;
                post[1] = new String(postData, StandardCharsets.UTF_8);
            }
        }, "https://m.shop.example/shop/2001");

        assertEquals("https://cloud.imhub.example/im/freewap", post[0]);
        Uri form = Uri.parse("?" + post[1]);
        assertEquals("https://m.shop.example/shop/2001", form.getQueryParameter("targetUrl"));
        // the token: the time (13 digits) and the login key character by character, then the rest of the key
        String token = form.getQueryParameter("token");
        StringBuilder time = new StringBuilder();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < token.length(); i++) {
            (i % 2 == 0 && i < 26 ? time : key).append(token.charAt(i));
        }
        assertTrue(time.toString().matches("[0-9]{13}"));
        assertEquals("Bearer " + member.accessToken, key.toString());
    }
}
