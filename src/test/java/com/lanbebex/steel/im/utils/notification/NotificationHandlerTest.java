/*
 * Covers two ways a notification is raised. In one, a second client sends a text through the IM
 * server once this member is connected. In the other, a grab-helper message is handed straight to
 * NotificationHandler. Each test then reads the posted notification from Robolectric's
 * notification manager shadow. It also reads the intent saved behind the notification's content
 * PendingIntent, to see which screen a tap would open.
 */
package com.lanbebex.steel.im.utils.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.ConnectState;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.util.Constants;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.login.ImLoginHelper;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A message another member sends shows a notification on the push channel, with the
 * sender's name and text; a tap opens the chat with that sender.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewMessageShowsANotificationThatOpensTheChat() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        ImLoginHelper.loginToImServer(app, null);
        // Waits up to 10 s for the IM connection, so the peer's message arrives on a connected
        // session.
        StandIn.await(10000, () -> IMAccount.getInstance().getConnectState() == ConnectState.CONNECTED);
        try (ImPeer lina = new ImPeer("lina")) {
            // The text is addressed to 10001, and the chat it opens must name the sender, 10002,
            // as the friend.
            lina.sendText("10001", "下午三点发货");
        }
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Delivery is asynchronous, so the count is polled for up to 10 s until exactly one
        // notification is posted.
        StandIn.await(10000, () -> notifications.size() == 1);

        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("com.wuage.push_channel", n.getChannelId());
        assertEquals("下午三点发货", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The saved intent is the one the PendingIntent would start when the notification is
        // tapped.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10002", open.getStringExtra("friendId"));
    }

    @Test
    public void aGrabHelperMessageShowsANotificationThatOpensTheMainScreen() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        Message grab = new Message();
        grab.setFrom(Constants.SYSTEM_GRAB_HELPER_ID);
        grab.setTo("10001");
        // Called directly with no IM connection; the count is checked right after the call, with
        // no waiting.
        NotificationHandler.showNotification(grab);

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Intent open = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
