package com.lanbebex.steel.libutils.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.utils.BackOrForegroundManager;
import com.lanbebex.steel.libutils.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The application's WuageService runs the state monitor: a connectivity change is passed on
 * as the app's connect status, going to the background runs the registered tasks. The same
 * start brings up the keep-alive service in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class WuageServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void monitorsStateAndKeepsAlive() {
        ((WuageBaseApplication) app).startWuageService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WuageService.class.getName(), started.getComponent().getClassName());
        ServiceController<WuageService> wuage = Robolectric.buildService(WuageService.class, started).create().startCommand(0, 1);

        // KeepAliveService asked for, and in the foreground once created
        Intent keepAlive = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), keepAlive.getComponent().getClassName());
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class, keepAlive).create().get();
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached());
        // with a small icon, in a channel of the app's, as Android 8.0 and later require
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown.getSmallIcon());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(shown.getChannelId()));

        // Connectivity is passed on as the connect status
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Constants.CONNECT_STATUS.equals(i.getAction()) && i.hasExtra(Constants.CONNECT_kEY)));

        // Going to the background runs the tasks and marks the app as in the background
        AtomicInteger ran = new AtomicInteger();
        StateMonitorService.registerTasks(ran::incrementAndGet);
        BackOrForegroundManager.getInstance(app).setBackGround(false);
        Intent background = new Intent(Constants.BACK_TO_BACKGROUND);
        background.putExtra("forground_from_other_proc", true);
        app.sendBroadcast(background);
        Ui.await(() -> ran.get() == 1);
        assertTrue(BackOrForegroundManager.getInstance(app).isBackGround());

        wuage.destroy();
    }
}
