package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbebex.imcore.ConnectState;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.contact.AddContactActivity;
import com.lanbebex.steel.im.contact.ContactActivity;
import com.lanbebex.steel.im.conversation.MessageDetectionActivity;
import com.lanbebex.steel.im.conversation.SearchActivity;
import com.lanbebex.steel.im.login.ImLoginHelper;
import com.lanbebex.steel.im.qrcode.ScanQRCodeActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.testutil.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * The messages tab as MainActivity hosts it, against the stand-in server: chenjing (10005) is the
 * app's member; wangqiang (10003) and liuyang (10004) write to her from the IM socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    private static final String ME = "10005";
    private static final String IM = "https://cloud.imhub.example/im";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandIn.Member me;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        me = StandIn.login(app, "chenjing", "steel123");
        // her conversations of other tests go, at the server and in the engine's list
        JsonObject list = server("/app/conversation/list", null, null);
        for (String key : new String[]{"topConversationList", "conversationList"}) {
            for (JsonElement model : list.getAsJsonArray(key)) {
                server("/app/conversation/clear", "conversationId", model.getAsJsonObject().get("conversationId").getAsString());
            }
        }
        Thread.sleep(5);
        IMAccount.getInstance().getConversationManager().clearData();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (IMAccount.getInstance().getConnectState() != ConnectState.NOT_CONNECTED) {
            IMAccount.getInstance().logout(null);
        }
    }

    /**
     * Pull-up brings the server's list; the row shows name and company, the last message,
     * its time and the unread count; a tap opens the chat with that member.
     */
    @Test
    public void pullUpListsTheServersConversationsAndATapOpensTheChat() throws Exception {
        send("wangqiang", "螺纹钢4100");
        startMain();
        pullUp();
        await(() -> rowCount() == 1);

        View row = row(0);
        assertEquals("王强:华东钢铁贸易有限公司", text(row, R.id.name));
        assertEquals("螺纹钢4100", text(row, R.id.content));
        assertEquals("1", text(row, R.id.unread));
        assertTrue(text(row, R.id.time).length() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.emptyLayout).getVisibility());

        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10003", chat.getStringExtra(ChatActivity.FRIEND_ID));
    }

    /**
     * With nothing at the server the empty view shows; a message pushed then brings the
     * list back, its row named after the sender.
     */
    @Test
    public void emptyListShowsTheEmptyViewUntilAMessageComes() throws Exception {
        startMain();
        connect();
        pullUp();
        await(() -> main.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.refreshLayout).getVisibility());

        send("liuyang", "账单已发");
        await(() -> rowCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals("账单已发", text(row(0), R.id.content));
        // named as the push names its sender
        assertEquals("刘洋", text(row(0), R.id.name));
    }

    /**
     * A conversation with a draft and no message yet takes the first row with its draft, though
     * that row showed another conversation before; a tap on it opens no chat.
     */
    @Test
    public void aDraftWithoutMessagesShowsInTheRowItTakes() throws Exception {
        send("wangqiang", "螺纹钢4100");
        startMain();
        pullUp();
        await(() -> text(row(0), R.id.content).equals("螺纹钢4100"));

        IMAccount.getInstance().getConversationManager().getConversationById("10004:10005")
                .createDraft("明天提货", System.currentTimeMillis());
        pullUp();
        await(() -> text(row(1), R.id.name).startsWith("王强"));
        View row = row(0);
        assertEquals("明天提货", text(row, R.id.content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.draft).getVisibility());
        row.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Pinning puts the row first with the pinned mark, and the server keeps it pinned;
     * unpinning puts it back in time order.
     */
    @Test
    public void pinnedConversationComesFirstUntilUnpinned() throws Exception {
        send("wangqiang", "早上好");
        send("liuyang", "下午好");
        startMain();
        pullUp();
        await(() -> rowCount() == 2);
        assertTrue(text(row(1), R.id.name).startsWith("王强"));

        TextView pin = longPress(row(1), R.id.remove_top);
        assertEquals("置顶", pin.getText().toString());
        pin.performClick();
        settle();
        assertTrue(text(row(0), R.id.name).startsWith("王强"));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.top_status).getVisibility());
        await(() -> pinnedAtServer().size() == 1);
        assertEquals("10003", pinnedAtServer().get(0).getAsJsonObject().get("memberId").getAsString());

        TextView unpin = longPress(row(0), R.id.remove_top);
        assertEquals("取消置顶", unpin.getText().toString());
        unpin.performClick();
        settle();
        assertTrue(text(row(0), R.id.name).startsWith("刘洋"));
        assertEquals(View.GONE, row(1).findViewById(R.id.top_status).getVisibility());
        await(() -> pinnedAtServer().size() == 0);
    }

    /**
     * Delete takes the row away here and at the server.
     */
    @Test
    public void deleteRemovesTheConversationHereAndAtTheServer() throws Exception {
        send("wangqiang", "删了吧");
        startMain();
        pullUp();
        await(() -> rowCount() == 1);

        longPress(row(0), R.id.delete).performClick();
        settle();
        assertEquals(0, rowCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyLayout).getVisibility());
        await(() -> server("/app/conversation/list", null, null).getAsJsonArray("conversationList").size() == 0);
    }

    /**
     * A message pushed while the tab shows moves its conversation to the top with its count;
     * Mark all read clears the counts, the tab badge and the server's unread.
     */
    @Test
    public void pushedMessageMovesItsRowUpAndMarkAllReadClearsTheCounts() throws Exception {
        send("liuyang", "第一条");
        send("wangqiang", "第二条");
        startMain();
        connect();
        pullUp();
        await(() -> rowCount() == 2);
        assertTrue(text(row(0), R.id.name).startsWith("王强"));

        send("liuyang", "第三条");
        await(() -> text(row(0), R.id.content).equals("第三条"));
        assertTrue(text(row(0), R.id.name).startsWith("刘洋"));
        assertEquals("2", text(row(0), R.id.unread));
        TextView badge = main.findViewById(R.id.main_tab_message_unread);
        assertEquals("3", badge.getText().toString());

        actionMenu(R.id.mark_all_read);
        settle();
        assertEquals(View.GONE, row(0).findViewById(R.id.unread).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.unread).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
        await(() -> {
            int unread = 0;
            for (JsonElement model : server("/app/conversation/list", null, null).getAsJsonArray("conversationList")) {
                unread += model.getAsJsonObject().get("unreadNum").getAsInt();
            }
            return unread == 0;
        });
    }

    /**
     * Messages that come while the chat is open count as unread, as its notifications say,
     * until the chat is left; back on the list neither the row nor the tab shows a count, and a
     * message that comes then counts one.
     */
    @Test
    public void aLiveChatCountsItsMessagesUntilItIsLeft() throws Exception {
        startMain();
        connect();
        controller.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.getStartIntent(app, "10003", "王强", null)).setup();
        controller.stop();
        send("wangqiang", "螺纹钢到了");
        await(() -> "王强: 螺纹钢到了".equals(notification()));
        send("wangqiang", "今天提货");
        await(() -> "王强: [2条]今天提货".equals(notification()));

        chat.pause();
        controller.restart().resume();
        chat.stop().destroy();
        settle();
        TextView badge = main.findViewById(R.id.main_tab_message_unread);
        assertEquals(View.GONE, row(0).findViewById(R.id.unread).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());

        send("wangqiang", "到了吗");
        await(() -> text(row(0), R.id.content).equals("到了吗"));
        assertEquals("1", text(row(0), R.id.unread));
        assertEquals("1", badge.getText().toString());
    }

    /**
     * The action menu opens add contact and scan; the contacts icon opens the contacts; 搜索
     * opens the local search of the conversations.
     */
    @Test
    public void actionMenuAndContactsIconOpenTheirScreens() throws Exception {
        startMain();
        actionMenu(R.id.add_contact);
        assertEquals(AddContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        actionMenu(R.id.scan_qrcode);
        assertEquals(ScanQRCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ArrayList<View> contacts = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(contacts, app.getString(R.string.contact_title),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        contacts.get(0).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((View) find(main.getWindow().getDecorView(), app.getString(R.string.search_hint)).getParent()).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(SearchActivity.fromConversation, search.getStringExtra(SearchActivity.FROM));
    }

    /**
     * With notifications off the tab asks once; "去设置" opens the check screen, whose button
     * opens the app's page in the system settings.
     */
    @Test
    public void notificationPromptLeadsToTheSystemSettings() {
        notificationsOff();
        startMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        find(prompt.getWindow().getDecorView(), "去设置").performClick();
        Intent detection = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetectionActivity.class.getName(), detection.getComponent().getClassName());

        MessageDetectionActivity screen = Robolectric.buildActivity(MessageDetectionActivity.class, detection).setup().get();
        screen.findViewById(R.id.btn_see).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /**
     * Cancelling the prompt keeps it away on the next start.
     */
    @Test
    public void cancelledPromptStaysAway() {
        notificationsOff();
        startMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        find(prompt.getWindow().getDecorView(), app.getString(R.string.cancel_text)).performClick();
        assertTrue(SharePrefManager.getDefaultInstance(app).getBoolean("tips_close_manually", false));

        controller.pause().stop().destroy();
        ShadowDialog.reset();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /* ------------------------------------------------------------------ helpers */

    private void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
    }

    /**
     * Logs the app's member in at the IM socket, as the app does after its login.
     */
    private void connect() throws Exception {
        ImLoginHelper.loginToImServer(app, null);
        await(() -> IMAccount.getInstance().getConnectState() == ConnectState.CONNECTED);
    }

    private static void send(String from, String text) throws IOException {
        try (ImPeer peer = new ImPeer(from)) {
            peer.sendText(ME, text);
        }
    }

    private void notificationsOff() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    /**
     * Drags the list up past its end and lets go, as a finger does.
     */
    private void pullUp() {
        View refresh = main.findViewById(R.id.refreshLayout);
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    private TextView longPress(View row, int itemId) {
        row.performLongClick();
        settle();
        return ShadowDialog.getLatestDialog().findViewById(itemId);
    }

    private void actionMenu(int itemId) {
        main.findViewById(R.id.addFriend).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(itemId).performClick();
        settle();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.conversationRV);
    }

    private int rowCount() {
        return list().getAdapter().getItemCount();
    }

    private View row(int position) {
        settle();
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The latest notification as the shade shows it: "TITLE: TEXT".
     */
    private String notification() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(null, "10003".hashCode());
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private JsonArray pinnedAtServer() throws IOException {
        return server("/app/conversation/list", null, null).getAsJsonArray("topConversationList");
    }

    private JsonObject server(String path, String name, String value) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (name != null) {
            form.add(name, value);
        }
        return StandIn.call(IM + path, form.build(), me.accessToken).getAsJsonObject("data");
    }

    private static View find(View root, String text) {
        return Views.first(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /**
     * Runs the main looper and lays the screen out.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Waits up to 10 s for the app's answer, running the main looper meanwhile.
     */
    private static void await(Check condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            settle();
            try {
                if (condition.get()) {
                    return;
                }
            } catch (AssertionError | RuntimeException e) {
                // not there yet
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.get());
    }

    private interface Check {
        boolean get() throws Exception;
    }
}
