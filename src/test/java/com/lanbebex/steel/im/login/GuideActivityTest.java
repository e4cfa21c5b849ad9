/*
 * Robolectric tests of GuideActivity's first-run flow and its hidden environment switch. The first
 * test agrees to the agreement dialog shown at setup, then reads the login button's result from
 * the started intent and the stored LOGIN_OR_AB_TEST value. A second GuideActivity must then add
 * no dialog. The other test presets the agreement, clicks the guide picture eleven times, enters
 * the passphrase and follows the change_net intent into EnvSettingActivity.
 */
package com.lanbebex.steel.im.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.im.mine.EnvSettingActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.login.LoginWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The guide asks for the agreement until it is agreed, and its login button asks the server's
 * A/B test (the seed answers "B": the web login). Eleven taps on a guide picture, the server's
 * test switch and the passphrase open the environment switch, which stores the choice and restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void agreementThenLoginByTheAbTest() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Agreeing closes the dialog and stores the flag in SharePrefManager.getInstance, not in
        // the default instance that holds the A/B answer.
        agreement.findViewById(R.id.agree_agreement).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(SharePrefManager.getInstance(app).getBoolean("is_agree_agreement", false));

        guide.findViewById(R.id.login_btn).performClick();
        // The login choice waits on the server's answer, so the started intent is awaited.
        Intent login = Ui.awaitStarted(guide);
        assertEquals(LoginWebViewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("B", SharePrefManager.getDefaultInstance(app).getString("LOGIN_OR_AB_TEST", ""));
        assertTrue(guide.isFinishing());
        // agreed once: not asked again
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void hiddenEnvironmentSwitch() {
        // Preset so that setup shows no agreement dialog and the latest dialog later on is the
        // passphrase one.
        SharePrefManager.getInstance(app).putBoolean("is_agree_agreement", true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        for (int i = 0; i < 11; i++) {
            guide.findViewById(R.id.guide_img).performClick();
        }
        // The passphrase dialog appears only after the server's switch check, so it is polled for.
        Dialog net = Ui.await(ShadowDialog::getLatestDialog);
        EditText input = net.findViewById(R.id.input);
        input.setText("corp.example");
        net.findViewById(R.id.ok).performClick();
        // The switch starts an implicit change_net action. Resolving it through the package
        // manager checks that it leads to EnvSettingActivity.
        Intent change = shadowOf(guide).getNextStartedActivity();
        assertEquals("change_net", change.getAction());
        assertEquals(EnvSettingActivity.class.getName(),
                app.getPackageManager().resolveActivity(change, 0).activityInfo.name);

        EnvSettingActivity env = Robolectric.buildActivity(EnvSettingActivity.class, change).setup().get();
        // Choosing dev stores release_type, starts LaunchActivity, finishes the screen and kills
        // the process, which ShadowProcess only records.
        env.findViewById(R.id.dev).performClick();
        assertEquals("dev", SharePrefManager.getInstance(app).getString("release_type", ""));
        assertEquals(LaunchActivity.class.getName(), shadowOf(env).getNextStartedActivity().getComponent().getClassName());
        assertTrue(env.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
