package com.lanbebex.steel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.im.login.SplashActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.testutil.StandIn;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The H5 login page hands the login key it got to the app through
 * nativecallback.callNative("startLogin", json); a payload without a key is refused, a valid key
 * logs its member in and moves on past the login page.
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

    @Test
    public void aValidKeyLogsItsMemberInAndLeavesThePage() throws Exception {
        // the key that the page got from its own login at the server
        String key = StandIn.call("https://api.example/im-org/v1/account/pwdLogin", RequestBody.create(
                MediaType.parse("application/json"), "{\"phoneOrAccount\":\"zhangwei\",\"password\":\"steel123\"}"), null)
                .getAsJsonObject("data").get("access_token").getAsString();
        LoginWebViewActivity activity = Robolectric.buildActivity(LoginWebViewActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        ((LoginWebViewActivity.NativeCallBack) web.getJavascriptInterface("nativecallback"))
                .callNative("startLogin", "{\"loginKey\":\"" + key + "\"}");

        // the seed's config has a splash advert, so the splash comes before the main screen
        Intent next = Ui.awaitStarted(activity);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("10001", AccountHelper.getInstance(app).getUserId());
        assertEquals("zhangwei", SharePrefManager.getInstance(app).getString("LONGIN_NAME", ""));
    }
}
