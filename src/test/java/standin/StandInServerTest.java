package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.ImPeer.Frame;
import com.lanbebex.steel.testutil.StandIn;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stand-in server through a plain client with the app's setting: the JVM proxy properties and
 * the trust store that the server names, with the hosts of the code. It runs on the host like the
 * app (OkHttp takes its Android platform there), without the app's Application, against the
 * server of the test JVM (StandIn).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandInServerTest {

    private static final Path SEED = Paths.get("stubs/standin/seed.json");
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    @Test
    public void registerThenLoginThenUserInfo() throws Exception {
        String mobile = "13900000009";
        FormBody send = new FormBody.Builder().add("mobile", mobile).add("type", "3").build();
        assertEquals(600, call("https://api.example/im-org/v1/account/sendVerifyCode", send, null).get("code").getAsInt());
        String code = StandIn.lastSmsCode(mobile);
        String verify = "{\"code\":\"" + code + "\",\"mobile\":\"" + mobile + "\"}";
        assertEquals(600, call("https://api.example/im-org/v1/account/checkVerifyCode",
                RequestBody.create(JSON, verify), null).get("code").getAsInt());
        String register = "{\"code\":\"" + code + "\",\"mobile\":\"" + mobile + "\",\"password\":\"pw1234\",\"confirmPassword\":\"pw1234\"}";
        assertEquals(600, call("https://api.example/im-org/v1/account/register",
                RequestBody.create(JSON, register), null).get("code").getAsInt());
        // the code was used up by the registration
        assertNotEquals(600, call("https://api.example/im-org/v1/account/register",
                RequestBody.create(JSON, register.replace(mobile, "13900000010")), null).get("code").getAsInt());

        assertNotEquals(600, call("https://api.example/im-org/v1/account/pwdLogin",
                RequestBody.create(JSON, "{\"phoneOrAccount\":\"" + mobile + "\",\"password\":\"wrong\"}"), null).get("code").getAsInt());
        String token = login(mobile, "pw1234");
        JsonObject info = call("https://api.example/im-org/v1/company/userInfo", null, token).getAsJsonObject("data");
        assertEquals(mobile, info.getAsJsonObject("account").get("mobile").getAsString());
        assertEquals(mobile, info.getAsJsonObject("account").get("loginName").getAsString());
        assertEquals(0, info.getAsJsonArray("companyList").size());
    }

    @Test
    public void messageReachesTheOtherSocketThenItsHistory() throws Exception {
        String tokenB = login("lina", "steel123");
        try (ImPeer a = new ImPeer("zhangwei"); ImPeer b = new ImPeer("lina")) {
            JsonObject message = new JsonObject();
            message.addProperty("content", "{\"content\":\"今天螺纹钢什么价？\"}");
            message.addProperty("clientMessageId", 123);
            message.addProperty("msgType", 0);
            message.addProperty("toId", "10002");
            message.addProperty("ackCode", 1);
            Frame reply = a.request(9, message.toString());
            assertEquals(200, reply.code);
            long messageId = reply.json.get("messageId").getAsLong();
            assertEquals("10001", reply.json.get("fromId").getAsString());
            assertEquals("10001:10002", reply.json.get("conversationId").getAsString());

            Frame push = b.next();
            assertEquals(11, push.cmdId);
            assertEquals(0, push.seq);
            assertEquals(messageId, push.json.get("messageId").getAsLong());

            JsonArray history = call("https://cloud.im-service.example/im/app/message/list?conversationId=10001:10002&lastMsgId=0&count=20",
                    null, tokenB).getAsJsonArray("data");
            assertEquals(messageId, history.get(history.size() - 1).getAsJsonObject().get("messageId").getAsLong());
            assertEquals(0, call("https://cloud.im-service.example/im/app/message/list?conversationId=10001:10002&count=20&lastMsgId="
                    + messageId, null, tokenB).getAsJsonArray("data").size());
        }
    }

    @Test
    public void friendApplicationIsPushedAndAcceptedIntoBothFriendLists() throws Exception {
        String applicant = login("wangqiang", "steel123");
        String target = login("liuyang", "steel123");
        try (ImPeer a = new ImPeer("wangqiang"); ImPeer b = new ImPeer("liuyang")) {
            FormBody apply = new FormBody.Builder().add("memberId", "10004").add("applyText", "我是采购部王强").build();
            assertEquals("1", call("https://cloud.imhub.example/im/app/friendApply/add", apply, applicant).get("status").getAsString());
            Frame received = b.next();
            assertEquals(20, received.cmdId);
            assertEquals(1, received.json.get("opType").getAsInt());
            assertEquals("10003", received.json.get("memberId").getAsString());
            assertEquals("我是采购部王强", received.json.get("info").getAsString());

            JsonObject applies = call("https://cloud.im-service.example/im/app/friendApply/list", null, target).getAsJsonObject("data");
            assertEquals("10003", applies.getAsJsonArray("list").get(0).getAsJsonObject().get("memberId").getAsString());

            FormBody agree = new FormBody.Builder().add("memberId", "10003").add("agree", "true").build();
            assertEquals("1", call("https://cloud.im-service.example/im/app/friendApply/handle", agree, target).get("status").getAsString());
            Frame agreed = a.next();
            assertEquals(2, agreed.json.get("opType").getAsInt());
            assertEquals("10004", agreed.json.get("memberId").getAsString());

            assertTrue(friendIds(applicant).contains("10004"));
            assertTrue(friendIds(target).contains("10003"));
        }
    }

    @Test
    public void expiredTokenAnswers700AndTheRefreshedOneWorks() throws Exception {
        StandInServer shortLived = StandInServer.start(SEED, 0, 0, 0, 2);
        try {
            shortLived.applySetting();
            JsonObject rep = call("https://api.example/im-org/v1/account/pwdLogin", RequestBody.create(JSON,
                    "{\"phoneOrAccount\":\"zhangwei\",\"password\":\"steel123\"}"), null).getAsJsonObject("data");
            Thread.sleep(2200);
            String old = rep.get("access_token").getAsString();
            assertEquals(700, call("https://api.example/im-org/v1/company/userInfo", null, old).get("code").getAsInt());
            // the IM services say so too, where NetEngineFactory reads it
            assertEquals(700, call("https://cloud.im-service.example/im/app/friend/list", null, old).get("code").getAsInt());

            FormBody refresh = new FormBody.Builder().add("refreshToken", rep.get("refresh_token").getAsString())
                    .add("loginName", "zhangwei").build();
            JsonObject fresh = call("https://im-server.example/im-org/v1/account/refreshToken", refresh, null).getAsJsonObject("data");
            assertEquals(600, call("https://api.example/im-org/v1/company/userInfo", null,
                    fresh.get("access_token").getAsString()).get("code").getAsInt());
            // a refresh token is good for one refresh only
            assertNotEquals(600, call("https://im-server.example/im-org/v1/account/refreshToken", refresh, null).get("code").getAsInt());
        } finally {
            shortLived.shutdown();
            StandIn.start();
        }
    }

    @Test
    public void secondLoginKicksTheOlderConnection() throws Exception {
        try (ImPeer first = new ImPeer(null)) {
            Frame refused = first.request(9, "{\"toId\":\"10002\"}");
            assertEquals(401, refused.code);
            first.login("chenjing");
            try (ImPeer second = new ImPeer("chenjing")) {
                Frame kick = first.next();
                assertEquals(13, kick.cmdId);
                assertEquals(1000401, kick.json.get("code").getAsInt());
                try {
                    first.next();
                    throw new AssertionError("the older connection stayed open");
                } catch (EOFException expected) {
                    // closed by the server
                }
                assertEquals(200, second.request(15, "{\"conversationId\":\"10002:10005\"}").code);
            }
        }
    }

    /* ------------------------------------------------------------------ client side */

    private static JsonObject call(String url, RequestBody body, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (body != null) {
            request.post(body);
        }
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static String login(String account, String password) throws IOException {
        JsonObject rep = call("https://api.example/im-org/v1/account/pwdLogin", RequestBody.create(JSON,
                "{\"phoneOrAccount\":\"" + account + "\",\"password\":\"" + password + "\"}"), null);
        assertEquals(600, rep.get("code").getAsInt());
        return rep.getAsJsonObject("data").get("access_token").getAsString();
    }

    private static java.util.List<String> friendIds(String token) throws IOException {
        java.util.List<String> ids = new java.util.ArrayList<>();
        JsonObject info = call("https://cloud.im-service.example/im/app/friend/list", null, token).getAsJsonObject("data");
        for (JsonElement e : info.getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("status").getAsInt() == 0) {
                ids.add(e.getAsJsonObject().get("memberId").getAsString());
            }
        }
        return ids;
    }
}
