package com.lanbebex.steel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * B6, J4: the H5 login page hands the login key it got to the app through
 * nativecallback.callNative("startLogin", json); a payload without a key is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWebViewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageHandsItsLoginKeyToTheApp() {
        LoginWebViewActivity activity = Robolectric.buildActivity(LoginWebViewActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith(".portal.example/saasapplogin/index"));
        LoginWebViewActivity.NativeCallBack page = (LoginWebViewActivity.NativeCallBack) web.getJavascriptInterface("nativecallback");

        page.callNative("startLogin", "{}");
        assertEquals("loginKey获取失败", ShadowToast.getTextOfLatestToast());

        page.callNative("startLogin", "{\"loginKey\":\"h5-login-key\"}");
        assertEquals("h5-login-key", AccountHelper.getInstance(app).getAppLoginKey());
    }
}
