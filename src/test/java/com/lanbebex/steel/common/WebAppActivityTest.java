/*
 * Builds WebAppActivity from getStartIntent with an address and a title. Through the shadow
 * WebView it checks the title bar, the loaded address, that JavaScript is enabled, and a cover
 * view that stays until the client's onPageFinished. It then reads the JavaScript interface
 * registered on the WebView and checks its answers against a user id and role written beforehand
 * through AccountHelper and SharePrefManager. Last, it checks ProtocolActivity's title and loaded
 * address, both taken from intent extras.
 */
package com.lanbebex.steel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.mine.ProtocolActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.utils.SPConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The simple web page (WebAppActivity over WebFragment) with the wuageJs bridge, and the titled
 * agreement page. They need nothing of the app's start, so they run on a plain application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebAppActivityTest {

    private static final String ZHIMA_URL = "https://www.steelmarket.example/zhima/about";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void zhimaCreditPageLoadsAndLiftsItsCoverOncePainted() {
        // The title is passed as an already resolved string resource, and the title bar must show
        // it unchanged.
        Intent intent = WebAppActivity.getStartIntent(app, ZHIMA_URL, app.getString(R.string.zhima_score));
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class, intent).setup().get();

        assertEquals("芝麻信用分", activity.getTitleBar().getTitle());
        ShadowWebView web = shadowOf(activity.getWebView());
        // getLastLoadedUrl records the address handed to loadUrl, so this shows the address
        // arrived unchanged.
        assertEquals(ZHIMA_URL, web.getLastLoadedUrl());
        assertTrue(activity.getWebView().getSettings().getJavaScriptEnabled());

        View cover = activity.findViewById(R.id.cover);
        // The shadow WebView paints nothing by itself, so the cover stays visible until the client
        // callback below is invoked by hand.
        assertEquals(View.VISIBLE, cover.getVisibility());
        // the WebView tells its client once the page is painted
        web.getWebViewClient().onPageFinished(activity.getWebView(), ZHIMA_URL);
        assertEquals(View.GONE, cover.getVisibility());
    }

    /**
     * wuageJs answers the page with the member, its role (1 buyer, 2 seller), the platform and the
     * version; no location fix yet gives an empty string.
     */
    @Test
    public void wuageJsTellsThePageWhoIsLoggedIn() {
        AccountHelper.getInstance(app).setUserId("4lm0001");
        // The role key is built from the member id, so both writes must use the same id for
        // getRole to find the seller role.
        SharePrefManager.getDefaultInstance(app).putString(SPConstants.localUserRoleKey("4lm0001"), SPConstants.SELLER_ROLE);
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class,
                WebAppActivity.getStartIntent(app, ZHIMA_URL, "")).setup().get();

        // The bridge is looked up by the name the page calls it by. The cast fails if some other
        // object type was registered under that name.
        WebViewJsObject js = (WebViewJsObject) shadowOf(activity.getWebView()).getJavascriptInterface("wuageJs");
        // Each bridge method is given null as its argument. The answers checked here come from the
        // stored account, role and build, not from that argument.
        assertEquals("4lm0001", js.getMemberId(null));
        assertEquals("2", js.getRole(null));
        assertEquals("android", js.getPlatform(null));
        assertEquals("1.0.0.4", js.getVersion(null));
        assertEquals("", js.getLocation(null));
    }

    @Test
    public void protocolPageShowsItsTitleAndAddress() {
        // ProtocolActivity takes its title and address from the protocol_title and protocol_url
        // extras, set by hand here.
        Intent intent = new Intent(app, ProtocolActivity.class);
        intent.putExtra("protocol_title", "通知设置帮助");
        intent.putExtra("protocol_url", "https://www.company.example/mobile1489737627288.shtml");
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();

        // The title is read from the Titlebar with id title_bar and the address from the WebView
        // with id web_view, so both layout ids are relied on.
        assertEquals("通知设置帮助", ((Titlebar) activity.findViewById(R.id.title_bar)).getTitle());
        assertEquals("https://www.company.example/mobile1489737627288.shtml",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
