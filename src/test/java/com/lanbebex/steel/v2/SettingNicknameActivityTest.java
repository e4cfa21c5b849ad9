/*
 * Opens the nickname page with the current nickname in the "NICK_NAME" extra and finds the input
 * by that text. Saving a blank value must neither show a dialog nor close the page. A real
 * nickname must close the page, show the success toast and come back from the server's user info.
 * After each test the seed nickname is written back through the server.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanbebex.steel.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

/**
 * The nickname page saves a new nickname at the server and closes; a blank one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingNicknameActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test when it logs in and read by the cleanup; it stays null if login never
     * completed, and then the cleanup is skipped.
     */
    private StandIn.Member member;

    @Test
    public void savesTheNicknameAndRefusesABlankOne() throws Exception {
        member = StandIn.login(app, "liuyang", "steel123");
        SettingNicknameActivity activity = Robolectric.buildActivity(SettingNicknameActivity.class,
                new Intent(app, SettingNicknameActivity.class).putExtra("NICK_NAME", "刘洋")).setup().get();
        View root = Screen.root(activity);
        // Screen.text matches any TextView, EditText included, so the field is found by its
        // prefilled nickname.
        EditText field = (EditText) Screen.text(root, "刘洋");

        // Spaces only, which must count as blank.
        field.setText("   ");
        Screen.tap(root, "保存");
        // With no dialog shown and the page still open, the blank value was refused.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        field.setText("小刘");
        Screen.tap(root, "保存");
        // The page closes only after the server answers, so finishing is polled rather than
        // checked once.
        assertTrue(Screen.waitFor(activity::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小刘", nickname());
    }

    @Test
    public void savingAnUntouchedEmptyFieldSendsNothing() throws Exception {
        member = StandIn.login(app, "liuyang", "steel123");
        // Without the extra the field starts empty, and saving it untouched must be refused in the
        // same way.
        SettingNicknameActivity activity = Robolectric.buildActivity(SettingNicknameActivity.class,
                new Intent(app, SettingNicknameActivity.class)).setup().get();
        Screen.tap(Screen.root(activity), "保存");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    private String nickname() throws Exception {
        // Reads account.nickName from user info with the member's token; a missing object or field
        // throws here.
        return StandIn.call("https://api.example/im-org/v1/company/userInfo", null, member.accessToken)
                .getAsJsonObject("data").getAsJsonObject("account").get("nickName").getAsString();
    }

    /**
     * The other tests find this member under the seed's nickname.
     */
    @After
    public void restoreTheNickname() throws Exception {
        // Only a member who logged in has a token to restore the nickname with.
        if (member != null) {
            StandIn.call("https://api.example/im-org/v1/account/updateNickname",
                    new FormBody.Builder().add("nickname", "刘洋").build(), member.accessToken);
        }
    }
}
