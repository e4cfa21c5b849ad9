/*
 * Robolectric tests of LaunchActivity, which build it with setup() and read the activities it
 * starts from the application's shadow. The granted permissions and whether a StandIn login is
 * stored decide which path is taken. Splash timing is checked by advancing the main looper's clock
 * with idleFor instead of sleeping. deny() answers the launcher's last permission request with a
 * denial, and the reminder's two buttons are then checked for ending the process and for opening
 * the app settings.
 */
package com.lanbebex.steel.im.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The launcher: storage then phone-state permission, then the login screen at once when logged
 * out, or the main screen after the 2 s splash when logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private LaunchActivity launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // Each call takes the next intent from the application shadow's queue, or null when there
        // is none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loggedOutOpensTheLoginScreenAtOnce() {
        // With both permissions granted up front and no login stored, the login screen starts
        // during setup.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        LaunchActivity launch = launch();

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void loggedInOpensTheMainScreenAfterTheSplash() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        LaunchActivity launch = launch();
        // idleFor moves the looper's clock forward. At 1900 ms nothing has started yet, and the
        // further 200 ms brings it to 2100 ms, past the 2 s splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void aLoginClearedDuringTheSplashOnlyClosesIt() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        LaunchActivity launch = launch();
        // The user id is cleared after setup but before the splash ends, so the delayed step finds
        // no login.
        AccountHelper.getInstance(app).setUserId("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(nextStarted());
        assertTrue(launch.isFinishing());
    }

    /**
     * A denial reaches the launcher through WuageSecurityManager and shows the reminder; its
     * "退出" ends the process and leaves the screen as it is.
     */
    @Test
    public void deniedStorageShowsTheReminderWhoseExitEndsTheProcess() {
        // With no permissions granted, setup requests storage first, and deny answers that
        // request.
        LaunchActivity launch = launch();
        deny(launch);

        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        assertEquals(app.getString(R.string.storage_permission),
                ((TextView) reminder.findViewById(R.id.message)).getText().toString());
        // 退出 is the cancel button.
        reminder.findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Exiting kills the process but does not finish the activity.
        assertFalse(launch.isFinishing());
    }

    @Test
    public void theReminderOpensTheAppSettingsAndClosesTheLauncher() {
        // Only storage is granted, so the request that gets denied here is the later one.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = launch();
        deny(launch);

        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(launch.isFinishing());
    }

    private static void deny(LaunchActivity launch) {
        // Answers the launcher's last request with a single DENIED result, then idles so the
        // reminder is shown.
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }
}
