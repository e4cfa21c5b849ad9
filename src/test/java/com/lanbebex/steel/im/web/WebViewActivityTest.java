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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * J1, J3: the in-app browser opens a page of the shop with the member's free login, offers the
 * wuageJs and nativecallback bridges, and closes when the page reports a changed password.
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
}
