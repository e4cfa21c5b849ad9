/*
 * Logs zhangwei in through StandIn and ImLoginHelper, waits for the IM connection, and has an
 * ImPeer send a text. It then starts SystemMessageActivity with ChatActivity's start intent
 * pointed at it, and polls until the screen's conversation holds that text. The screen, the peer
 * and the IM account are closed at the end, in that order.
 */
package com.lanbebex.steel.im.chat;

import android.app.Application;
import android.content.Intent;

import com.lanbebex.imcore.ConnectState;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.im.login.ImLoginHelper;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * SystemMessageActivity is the chat screen under another name: it opens a conversation with the
 * chat screen's extras and shows its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheConversationAsTheChatScreenDoes() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        ImLoginHelper.loginToImServer(app, null);
        // Ui.await idles the main looper and re-reads the connect state every 50 ms, for up to 200
        // tries, until it reads CONNECTED.
        Ui.await(() -> IMAccount.getInstance().getConnectState() == ConnectState.CONNECTED);
        ImPeer lina = new ImPeer("lina");
        lina.sendText("10001", "系统通知：报价已更新");

        // The extras come from ChatActivity.getStartIntent, and setClass changes only the target
        // component, so the screen under test reads exactly what the chat screen would be given.
        Intent intent = ChatActivity.getStartIntent(app, "10002", "李娜", null).setClass(app, SystemMessageActivity.class);
        ActivityController<SystemMessageActivity> controller = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup();
        SystemMessageActivity screen = controller.get();
        Ui.await(() -> {
            for (Message message : screen.getConversation().getMessageList()) {
                // A match needs sub-type 0 and the exact sent text. Returning null rather than
                // false for no match keeps Ui.await looping, since it treats null and false alike.
                if (message.getSubType() == 0 && "系统通知：报价已更新".equals(message.getTextContent())) {
                    return true;
                }
            }
            return null;
        });
        // The lifecycle is driven through pause, stop and destroy before the peer and the IM
        // session are closed.
        controller.pause().stop().destroy();
        lina.close();
        IMAccount.getInstance().logout(null);
    }
}
