/*
 * Logs in through StandIn as a company administrator, opens the company-management screen and
 * waits, idling the looper, until the address loaded for that company is shown. Tapping the copy
 * label must then put exactly that address on the system clipboard and show the success toast.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A company administrator gets the company-management address and copies it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCompanyActivityTest {

    /**
     * The address the screen must show and then copy, for the company of the logged-in account.
     */
    private static final String SITE = "https://app.corp.example/company/manage?companySysno=2001";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAdministratorCopiesTheManagementAddress() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        ManageCompanyActivity activity = Robolectric.buildActivity(ManageCompanyActivity.class,
                new Intent(app, ManageCompanyActivity.class)).setup().get();
        View root = Screen.root(activity);
        // waitFor polls up to 200 rounds with a 50 ms pause after each, so the address must arrive
        // within about ten seconds.
        assertTrue(Screen.waitFor(() -> Screen.text(root, SITE) != null));

        Screen.tap(root, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the primary clip; if nothing was copied the clip is
        // null and this line throws rather than failing the assertion.
        assertEquals(SITE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
