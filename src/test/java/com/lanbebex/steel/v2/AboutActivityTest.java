/*
 * Runs AboutActivity against the server StandIn starts, with a member logged in through
 * StandIn.login so that the screen's requests carry a login key. The first test follows the
 * agreement link: the tap only records a start, so the detail screen is built by hand from that
 * intent, and its page is fetched outside the WebView. The second test lowers the installed
 * version code before the screen is built, taps the update check, accepts the prompt and waits for
 * the installer intent.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.common.AboutEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * About shows the version, opens the agreement pages that the server names, and checks for a
 * newer version through XUpdate, whose package downloads for the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theServiceAgreementLoadsThePageTheServerNames() throws Exception {
        // Starts the server if needed and stores the token, account and user id as the login
        // screen would, without starting the IM link.
        StandIn.login(app, "zhangwei", "steel123");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class))
                .setup().get();
        View root = Screen.root(about);
        assertNotNull(Screen.text(root, "示例通讯1.0.0.4"));

        Screen.tap(root, "服务协议");
        // Robolectric does not open the started screen; the detail activity is built from the same
        // intent, so its TYPE extra is the one the tap set.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(AboutEnum.SERVICE_AGREEMENT.getType(), intent.getIntExtra("TYPE", -1));
        AboutDetailActivity detail = Robolectric.buildActivity(AboutDetailActivity.class, intent).setup().get();
        WebView webView = detail.findViewById(R.id.webView);
        // The URL comes from a server reply that returns on another thread, so the test waits for
        // it instead of reading it once.
        assertTrue(Screen.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null));
        // The shadow WebView only records the URL it was given, so the test loads the page with
        // its own OkHttpClient to check its content.
        try (Response page = new OkHttpClient().newCall(new Request.Builder()
                .url(shadowOf(webView).getLastLoadedUrl()).build()).execute()) {
            assertTrue(page.body().string().contains("服务协议"));
        }
    }

    /**
     * An older install than the server's newest Android version gets the update prompt.
     */
    @Test
    public void anOlderInstallIsOfferedTheUpdate() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The package record is changed before the activity is built, so any version the app reads
        // during setup or the check is 1003.
        installed.versionCode = 1003;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class))
                .setup().get();

        Screen.tap(Screen.root(about), "检查更新");
        assertTrue(Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("当前已是最新版本", shadowOf(prompt).getMessage().toString());
        assertEquals(app.getString(R.string.xupdate_update), prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // 升级 downloads the package and hands it to the system's installer
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs off the main thread, so the installer start is awaited on the
        // application's shadow rather than read at once.
        Intent install = Ui.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
