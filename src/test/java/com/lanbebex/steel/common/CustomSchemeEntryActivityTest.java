/*
 * Starts CustomSchemeEntryActivity with a VIEW intent whose URI carries an encoded web address in
 * its url parameter. Robolectric's shadow then shows which activities the entry page started. With
 * a user id and login key stored through AccountHelper, it starts WebAppActivity with the decoded
 * address and a title, and also starts MainActivity. The logged-out test stores nothing before
 * building the activity and expects LaunchActivity.
 */
package com.lanbebex.steel.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.login.LaunchActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A wuage:// link goes through the entry page to the screen it names, over the main screen;
 * with nobody logged in it goes to the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomSchemeEntryActivityTest {

    private static final String ZHIMA_URL = "https://www.steelmarket.example/zhima/about";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Uri.encode escapes the address's reserved characters, so the whole address stays a single
     * query value. The entry page must decode it, because the page intent is expected to carry the
     * plain form.
     */
    private final Intent link = new Intent(Intent.ACTION_VIEW,
            Uri.parse("wuage://action/about_zhima_credit?url=" + Uri.encode(ZHIMA_URL)));

    @Test
    public void zhimaCreditLinkOpensTheWebPageOverTheMainScreen() {
        AccountHelper.getInstance(app).setUserId("4lm0001");
        AccountHelper.getInstance(app).setAppLoginKey("Bearer 4lm0001-token");
        // Checks that the manifest routes this implicit VIEW intent to the entry activity, so the
        // link reaches it without a named component.
        assertEquals(CustomSchemeEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        CustomSchemeEntryActivity entry = Robolectric.buildActivity(CustomSchemeEntryActivity.class, link).setup().get();

        // started together: the page on top, the main screen beneath it
        ShadowActivity shadow = shadowOf(entry);
        Intent page = shadow.getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), page.getComponent().getClassName());
        // The address comes back decoded, equal to the string before Uri.encode.
        assertEquals(ZHIMA_URL, page.getStringExtra(WebAppActivity.EXTRA_URL));
        // The link carries only the url parameter, so this title is chosen by the entry page from
        // the action path.
        assertEquals("芝麻信用分", page.getStringExtra(WebAppActivity.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkWhileLoggedOutGoesToTheLauncher() {
        // No account is stored here, so the entry page sees nobody logged in and sends the link to
        // the launcher instead of opening it.
        CustomSchemeEntryActivity entry = Robolectric.buildActivity(CustomSchemeEntryActivity.class, link).setup().get();

        assertEquals(LaunchActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
