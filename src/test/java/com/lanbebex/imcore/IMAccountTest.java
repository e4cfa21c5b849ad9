/*
 * Drives the IM engine through IMAccount as the app does, against a local server loaded from a
 * seed file, with another member connected over a raw socket as the peer. setUp saves the proxy
 * and trust-store properties, starts the server, nulls the process-wide singletons so each test
 * starts cold, fetches the app member's token over HTTP and initialises IMAccount. Each test then
 * logs in, sends, pushes or reads over the socket or HTTP, and polls with a 15-second await until
 * the engine's state catches up. tearDown logs out, stops the server and restores the saved
 * properties and exception handler.
 */
package com.lanbebex.imcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbebex.imcore.channel.HttpChannel;
import com.lanbebex.imcore.channel.SocketChannel;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.conversation.YWMessageChannel;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.MessageReadModel;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.StandInServer;

/**
 * The IM engine through IMAccount as the app calls it, against the stand-in server: the member
 * zhangwei (10001) is the app; his friend lina (10002) is a plain socket client on the other end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class IMAccountTest {

    /**
     * Seed data each server is started from. The path is relative to the working directory the
     * tests run in.
     */
    private static final Path SEED = Paths.get("stubs/standin/seed.json");
    private static final String ME = "10001";
    private static final String PEER = "10002";
    /**
     * The one-to-one conversation between the app member and the peer: their two member ids joined
     * by a colon.
     */
    private static final String CONVERSATION_ID = "10001:10002";
    /**
     * Process-wide properties saved before the server's settings are applied and put back in
     * tearDown. Any that had no value before are cleared.
     */
    private static final String[] SETTING = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    /**
     * Captured when the test instance is built, before setUp runs, and reinstated in tearDown.
     */
    private final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final Map<String, String> savedSetting = new HashMap<>();
    /**
     * Every state the engine reports, in order. It is a copy-on-write list so the test can compare
     * it while engine threads append to it.
     */
    private final List<ConnectState> states = new CopyOnWriteArrayList<>();
    private StandInServer server;
    private IMAccount account;
    /**
     * The app member's access token, used for HTTP calls made on his behalf.
     */
    private String myToken;

    @Before
    public void setUp() throws Exception {
        for (String key : SETTING) {
            savedSetting.put(key, System.getProperty(key));
        }
        // A new server for each test, started from the same seed file.
        server = StandInServer.start(SEED, 0, 0, 0, 3600);
        server.applySetting();
        // process-wide singletons of the engine and libutils, left over from other tests
        reset(IMAccount.class, "instance");
        reset(SocketChannel.class, "socketManager");
        reset(HttpChannel.class, "instance");
        reset(AccountHelper.class, "mInstance");
        reset(DataBaseUtils.class, "sProvider");
        reset(NetEngineFactory.class, "WUAGERETROFIT");
        // The Retrofit service cache is a map. reset leaves maps in place and returns them, so
        // this one is emptied here instead of nulled.
        IMAccountTest.<Map<?, ?>>reset(NetEngineFactory.class, "NETSERVICE_HASHMAP").clear();

        Application app = RuntimeEnvironment.getApplication();
        DataBaseUtils.initMyProvider(app);
        AccountHelper accountHelper = AccountHelper.getInstance(app);
        accountHelper.setUserId(ME);
        myToken = token("zhangwei");
        // The key is stored with its Bearer prefix, in the form of an Authorization header value.
        accountHelper.setAppLoginKey("Bearer " + myToken);
        IMAccount.init(app);
        account = IMAccount.getInstance();
        // Registered before any login, so the list records the very first transition.
        account.registerConnectStateListener(states::add);
    }

    @After
    public void tearDown() throws IOException {
        // Runs after every test, whether or not that test logged in.
        account.logout(null);
        server.shutdown();
        for (String key : SETTING) {
            if (savedSetting.get(key) == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, savedSetting.get(key));
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
    }

    @Test
    public void loginWithKeyReportsConnectedAndTakesTheServerClock() throws Exception {
        Result login = new Result();
        // The second argument is the login key; here it is the member's login name, which the peer
        // uses the same way.
        account.login(ME, "zhangwei", login);
        StandIn.await(15000, () -> login.done());

        assertEquals("ok", login.value.get());
        assertEquals(ConnectState.CONNECTED, account.getConnectState());
        // Exactly two states are expected: login passes through CONNECTING to CONNECTED, with
        // nothing before or after.
        assertEquals(Arrays.asList(ConnectState.CONNECTING, ConnectState.CONNECTED), states);
        // server time = the login reply's timestamp + the time passed since on the device clock
        long atLogin = account.getServerTime();
        // idleFor moves Robolectric's clock forward by an hour without actually waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // 3,600,000 ms passed on the device clock must show as the same growth in server time,
        // give or take 60,000 ms.
        assertEquals(3600_000, account.getServerTime() - atLogin, 60_000);
    }

    @Test
    public void refusedLoginKeyGoesToTheConnectionErrorListener() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        // The listener receives the error code and text, joined here as "code text".
        account.setConnectionErrorListener((code, info) -> error.set(code + " " + info));
        // No callback is passed, so the refusal can only be seen through the connection error
        // listener.
        account.login(ME, "no-such-key", null);
        StandIn.await(15000, () -> error.get() != null);

        assertTrue(error.get(), error.get().startsWith("401 "));
        // After the refusal the engine must drop back to NOT_CONNECTED. This is polled because the
        // state change may come after the listener fires.
        StandIn.await(15000, () -> account.getConnectState() == ConnectState.NOT_CONNECTED);
    }

    @Test
    public void textMessageTakesTheServersIdAndTime() throws Exception {
        // Try-with-resources closes the peer's socket however the test ends.
        try (Peer peer = new Peer("lina")) {
            loginAndWait();
            Conversation conversation = account.getConversationManager().getConversationById(CONVERSATION_ID);
            Message message = (Message) YWMessageChannel.createTextMessage("今天螺纹钢什么价？");
            Result sent = new Result();
            conversation.sendMessage(message, 120000, sent);
            StandIn.await(15000, () -> sent.done());

            assertEquals("ok", sent.value.get());
            assertEquals(YWMessageType.SendState.sended, message.getHasSend());
            // The peer's copy arrives as push 11. Its id and timestamp must equal those the engine
            // stored on the message, and the client message id the engine assigned must arrive
            // unchanged.
            JsonObject pushed = peer.push(11);
            assertEquals(pushed.get("messageId").getAsLong(), message.getMsgId());
            assertEquals(pushed.get("timestamp").getAsLong(), message.getTimestamp());
            assertEquals(message.getClientMsgId(), pushed.get("clientMessageId").getAsLong());
        }
    }

    @Test
    public void textMessageSentWhileNotConnectedFails() {
        Conversation conversation = account.getConversationManager().getConversationById(CONVERSATION_ID);
        Message message = (Message) YWMessageChannel.createTextMessage("发不出去");
        Result sent = new Result();
        conversation.sendMessage(message, 120000, sent);

        // Checked at once, with no wait: when the account is not connected, the failure must be
        // reported before sendMessage returns.
        assertTrue(sent.value.get(), sent.value.get().startsWith("error 9 "));
        assertEquals(YWMessageType.SendState.failed, message.getHasSend());
    }

    @Test
    public void pushedMessageCountsAsUnreadUntilMarkedRead() throws Exception {
        try (Peer peer = new Peer("lina")) {
            loginAndWait();
            // The peer addresses the app member by id, and the message reaches the app over its
            // own connection.
            peer.sendText(ME, "螺纹钢4100");
            ConversationManager manager = account.getConversationManager();
            StandIn.await(15000, () -> manager.getAllUnReadCount() == 1);

            Conversation conversation = manager.getConversationById(CONVERSATION_ID);
            assertEquals(1, conversation.getUnreadCount());
            assertEquals("螺纹钢4100", conversation.getConversationModel().getLastMessage().getTextContent());
            // The server's own count for the conversation must also show one unread message.
            assertEquals(1, serverUnread());
            // the list comes back from the database with the count and the last message
            CountDownLatch written = new CountDownLatch(1);
            // Posting a task to the database handler and waiting for it to run lets the writes
            // queued before it finish first, so the reload below sees them.
            DataBaseUtils.getHandler().post(written::countDown);
            written.await();
            manager.clearData();
            conversation = manager.getConversationList().get(0);
            assertEquals(1, conversation.getUnreadCount());
            assertEquals("螺纹钢4100", conversation.getConversationModel().getLastMessage().getTextContent());

            // Marking read clears the local count at once, but it reaches the server later, hence
            // the poll.
            manager.markAllReaded();
            assertEquals(0, conversation.getUnreadCount());
            StandIn.await(15000, () -> serverUnread() == 0);
        }
    }

    @Test
    public void readReceiptsReachTheSender() throws Exception {
        try (Peer peer = new Peer("lina")) {
            loginAndWait();
            Conversation conversation = account.getConversationManager().getConversationById(CONVERSATION_ID);
            AtomicReference<MessageReadModel> receipt = new AtomicReference<>();
            // Only read receipts matter here; the other two callbacks are left empty.
            conversation.setMsgCallBack(new Conversation.IMsgCallBack() {
                @Override
                public void onReceiveMsg(Message message) {
                }

                @Override
                public void itemUpdate(Message message) {
                }

                @Override
                public void onReceiveReadMsg(MessageReadModel readModel) {
                    receipt.set(readModel);
                }
            });
            // the peer reads my message: its 21 comes to me as 22
            Message mine = (Message) YWMessageChannel.createTextMessage("收到请回复");
            Result sent = new Result();
            conversation.sendMessage(mine, 120000, sent);
            StandIn.await(15000, () -> sent.done());
            // The peer's receipt names the app member's message by the id the server gave it, and
            // names the app member as receiver.
            peer.request(21, "{\"conversationId\":\"" + CONVERSATION_ID + "\",\"messageIds\":[" + mine.getMsgId()
                    + "],\"receiveMemberId\":\"" + ME + "\"}");
            StandIn.await(15000, () -> receipt.get() != null);
            assertEquals(Collections.singletonList(mine.getMsgId()), receipt.get().getMessageId());

            // I read the peer's message: my 21 comes to the peer as 22
            long theirs = peer.sendText(ME, "好的").get("messageId").getAsLong();
            // The app's receipt for the peer's message names the peer as receiver.
            MessageReadModel read = new MessageReadModel();
            read.setConversationId(CONVERSATION_ID);
            read.setMessageId(Collections.singletonList(theirs));
            read.setReceiveMemberId(PEER);
            Result answered = new Result();
            conversation.sendReadMessage(read, answered);
            StandIn.await(15000, () -> answered.done());
            assertEquals("ok", answered.value.get());
            // The pushed receipt lists the ids that were read; its first entry must be the peer's
            // message.
            assertEquals(theirs, peer.push(22).getAsJsonArray("messageIds").get(0).getAsLong());
        }
    }

    @Test
    public void acceptedFriendApplicationMakesAFriend() throws Exception {
        loginAndWait();
        ContactManager contactManager = account.getContactManager();
        String wangqiang = token("wangqiang");
        // The app member applies to member 10003 over HTTP with his own token. The other member
        // then accepts with his token, and the engine's contacts are polled until 10003 shows as a
        // friend.
        http("https://cloud.imhub.example/im/app/friendApply/add?memberId=10003&applyText=hi", myToken);
        http("https://cloud.im-service.example/im/app/friendApply/handle?memberId=10001&agree=true", wangqiang);

        StandIn.await(15000, () -> contactManager.isFriend("10003"));
    }

    @Test
    public void secondLoginElsewhereKicksThisOne() throws Exception {
        AtomicReference<String> kick = new AtomicReference<>();
        // what the app does with 13: log out at once, so the link is not dialled again
        account.getMessageDispatcher().registerListener((short) 13, (type, content) -> {
            account.logout(null);
            kick.set(content);
        });
        loginAndWait();
        // A second connection that uses the same login key as the app member.
        try (Peer elsewhere = new Peer("zhangwei")) {
            StandIn.await(15000, () -> kick.get() != null);
            // The kick's content is JSON text, parsed here only to read its code field.
            assertEquals(1000401, JsonParser.parseString(kick.get()).getAsJsonObject().get("code").getAsInt());
            StandIn.await(15000, () -> account.getConnectState() == ConnectState.NOT_CONNECTED);
        }
    }

    @Test
    public void conversationListAndHistoryComeOverHttp() throws Exception {
        long messageId;
        try (Peer peer = new Peer("lina")) {
            // Sent while the app is not logged in, and the peer disconnects before the app asks
            // for anything.
            messageId = peer.sendText(ME, "离线时发的").get("messageId").getAsLong();
        }
        AtomicReference<List<Conversation>> list = new AtomicReference<>();
        // No socket login happens in this test, so the list and its unread count come only over
        // HTTP.
        account.getConversationManager().getRecentConversation(new Result() {
            @Override
            public void onSuccess(Object... result) {
                // Because this subclass overrides onSuccess, value stays null and done() is never
                // true. The list itself is the signal.
                list.set((List<Conversation>) result[0]);
            }
        });
        StandIn.await(15000, () -> list.get() != null);
        Conversation conversation = list.get().get(0);
        assertEquals(CONVERSATION_ID, conversation.getConversationId());
        assertEquals(1, conversation.getUnreadCount());
        assertEquals("离线时发的", conversation.getConversationModel().getLastMessage().getTextContent());

        Result loaded = new Result();
        conversation.loadMessage(0, 20, Long.MAX_VALUE, loaded);
        StandIn.await(15000, () -> loaded.done());
        List<Message> history = conversation.getMessageList();
        // The last entry in the history is the newest, which must be the message sent while the
        // app was offline.
        assertEquals(messageId, history.get(history.size() - 1).getMsgId());
    }

    @Test
    public void droppedLinkIsDialledAgainAndLogsInAgain() throws Exception {
        loginAndWait();
        // The IM port is kept so the new server listens on the same port the engine dials again.
        int imPort = server.imPort();
        server.shutdown();
        StandIn.await(15000, () -> account.getConnectState() == ConnectState.NOT_CONNECTED);

        // The new server uses the same seed and the same IM port.
        server = StandInServer.start(SEED, 0, 0, imPort, 3600);
        // login is not called again: the engine must dial again and log in by itself.
        StandIn.await(15000, () -> account.getConnectState() == ConnectState.CONNECTED);
        Conversation conversation = account.getConversationManager().getConversationById(CONVERSATION_ID);
        Message message = (Message) YWMessageChannel.createTextMessage("又连上了");
        Result sent = new Result();
        conversation.sendMessage(message, 120000, sent);
        StandIn.await(15000, () -> sent.done());
        assertEquals("ok", sent.value.get());
        // A positive id shows the server accepted the message and numbered it.
        assertTrue(message.getMsgId() > 0);
    }

    /* ------------------------------------------------------------------ helpers */

    private void loginAndWait() throws Exception {
        // Logs the app member in with his login name as the key. The test fails unless the
        // callback reports success within 15 seconds.
        Result login = new Result();
        account.login(ME, "zhangwei", login);
        StandIn.await(15000, () -> login.done());
        assertEquals("ok", login.value.get());
    }

    /** The unread count of the conversation as the server keeps it. */
    private int serverUnread() {
        try {
            // Reads unreadNum of the first conversation in the server's list; the tests that call
            // this expect it to be the conversation with the peer.
            JsonObject info = http("https://cloud.im-service.example/im/app/conversation/list", myToken)
                    .getAsJsonObject("data");
            return info.getAsJsonArray("conversationList").get(0).getAsJsonObject().get("unreadNum").getAsInt();
        } catch (IOException e) {
            // An I/O failure fails the test. Because the method declares no checked exception, it
            // can be used directly inside an await condition.
            throw new AssertionError(e);
        }
    }

    /**
     * Logs a member in by name and the shared password through the account HTTP API, and returns
     * access_token from the reply's data object.
     */
    private static String token(String loginName) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{\"phoneOrAccount\":\"" + loginName + "\",\"password\":\"steel123\"}");
        Request request = new Request.Builder().url("https://api.example/im-org/v1/account/pwdLogin").post(body).build();
        // A fresh client for each call; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("access_token").getAsString();
        }
    }

    private static JsonObject http(String url, String token) throws IOException {
        // A GET with the token sent as a Bearer Authorization header; the whole reply is parsed as
        // one JSON object.
        Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T reset(Class<?> owner, String name) throws Exception {
        // Static fields only, so get and set are given null as the target object.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        // Maps are left in place so the caller can empty that same instance. Any other value is
        // set to null, so the field no longer holds the previous test's object.
        if (!(old instanceof Map)) {
            field.set(null, null);
        }
        // Returns the old value either way; only the map caller uses it.
        return (T) old;
    }

    /** An IWxCallback that keeps "ok" or "error code text". */
    private static class Result implements IWxCallback {
        /**
         * Null until the first callback arrives; a later callback overwrites it.
         */
        final AtomicReference<String> value = new AtomicReference<>();

        boolean done() {
            return value.get() != null;
        }

        @Override
        public void onSuccess(Object... result) {
            value.set("ok");
        }

        @Override
        public void onError(int errCode, String description) {
            value.set("error " + errCode + " " + description);
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    /** A member's own IM connection on the other end, framed as Session and MessageCodec frame it. */
    private final class Peer implements Closeable {
        private final Socket socket;
        private final DataInputStream in;
        private final DataOutputStream out;
        /**
         * Frames read while waiting for a reply, kept for push() in arrival order. Each frame is a
         * {header, body} pair.
         */
        private final List<JsonObject[]> pushes = new CopyOnWriteArrayList<>();
        /**
         * Request sequence numbers start at 1000 and rise by one per request, so a reply can be
         * told apart from pushes by its seq.
         */
        private int nextSeq = 1000;

        Peer(String loginKey) throws IOException {
            socket = new Socket(StandInServer.HOST, server.imPort());
            // The 10-second read timeout makes a missing reply or push fail the test with a
            // SocketTimeoutException instead of hanging.
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            // The connection logs in at once with command 3 and the given key. The constructor
            // fails if the reply's code is not 200.
            request(3, "{\"loginKey\":\"" + loginKey + "\"}");
        }

        JsonObject sendText(String to, String text) throws IOException {
            JsonObject content = new JsonObject();
            content.addProperty("content", text);
            JsonObject message = new JsonObject();
            // The text is wrapped twice: the inner object's JSON string becomes the message's
            // content field.
            message.addProperty("content", content.toString());
            message.addProperty("msgType", 0);
            message.addProperty("toId", to);
            // Sent as command 9 to the member id in "to". The tests read the message's messageId
            // from the returned reply.
            return request(9, message.toString());
        }

        /** Sends a request and reads up to its reply, which must be code 200; keeps the pushes. */
        JsonObject request(int cmdId, String json) throws IOException {
            int seq = nextSeq++;
            // content-length counts the UTF-8 bytes of the JSON, not its characters. For example,
            // {"a":"钢"} is 9 characters but 11 bytes.
            byte[] body = ("WAG 1.0\ncontent-length:" + json.getBytes(StandardCharsets.UTF_8).length + "\n\n" + json)
                    .getBytes(StandardCharsets.UTF_8);
            // Five big-endian ints come before the body. The fifth is the byte length of the whole
            // body, text header included.
            out.writeInt(20);
            out.writeInt(1);
            out.writeInt(cmdId);
            out.writeInt(seq);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            // Reads frames until the one carrying this request's seq arrives. Any other frame is
            // treated as a push and buffered.
            while (true) {
                JsonObject[] frame = read();
                if (frame[0].get("seq").getAsInt() == seq) {
                    // A reply whose code is not 200 fails the test, with the reply body as the
                    // failure message.
                    assertEquals(frame[1].toString(), 200, frame[0].get("code").getAsInt());
                    return frame[1];
                }
                pushes.add(frame);
            }
        }

        /** The next push of a type, skipping others. */
        JsonObject push(int cmdId) throws IOException {
            // Buffered frames are searched first, oldest first. Each frame looked at is removed,
            // matching or not, so earlier pushes of other types are dropped. Removing during the
            // loop works because the copy-on-write iterator walks a snapshot.
            for (JsonObject[] frame : pushes) {
                pushes.remove(frame);
                if (frame[0].get("cmdId").getAsInt() == cmdId) {
                    return frame[1];
                }
            }
            while (true) {
                JsonObject[] frame = read();
                // Frames read from now on must also carry seq 0, so a reply to one of this peer's
                // own requests, which start at 1000, can't match.
                if (frame[0].get("cmdId").getAsInt() == cmdId && frame[0].get("seq").getAsInt() == 0) {
                    return frame[1];
                }
            }
        }

        /** {header: cmdId, seq, code}, {json} */
        private JsonObject[] read() throws IOException {
            JsonObject header = new JsonObject();
            // The first two header ints are read and ignored.
            in.readInt();
            in.readInt();
            header.addProperty("cmdId", in.readInt());
            header.addProperty("seq", in.readInt());
            // The fifth int gives the body length. readFully blocks until all those bytes arrive
            // or the socket timeout is reached.
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            // The first 10 bytes of the body are skipped. In the remaining text, the second line
            // holds the code, so "code:200" parses to 200, and the JSON starts after the first
            // blank line.
            String wag = new String(body, 10, body.length - 10, StandardCharsets.UTF_8);
            header.addProperty("code", Integer.parseInt(wag.split("\n")[1].substring("code:".length())));
            return new JsonObject[]{header, JsonParser.parseString(wag.substring(wag.indexOf("\n\n") + 2)).getAsJsonObject()};
        }

        @Override
        public void close() throws IOException {
            // Closing the socket also closes both of its streams.
            socket.close();
        }
    }
}
