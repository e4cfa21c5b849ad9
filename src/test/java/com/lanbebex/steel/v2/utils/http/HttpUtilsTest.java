/*
 * Sends real requests from HttpUtils through its HttpService to a local TLS mock server. Its
 * dispatcher records each request and answers by path. One test stores an old access and refresh
 * token, gets a 700 reply, and checks the refresh call, the single retry and the new stored
 * tokens. The other gets an HTML body and checks that only failed() is called. Results come back
 * as callbacks on the main looper, which call() keeps idling until success or failed arrives.
 */
package com.lanbebex.steel.v2.utils.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.testutil.TlsProxyServer;
import com.lanbebex.steel.v2.model.ResultData;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * HttpUtils over HttpService against https://api.example/ (reached through the JVM proxy
 * settings): code 700 refreshes the token once and retries the request with it; a reply
 * that is no JSON ends the request with one failed().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class HttpUtilsTest {

    /**
     * requests is appended to on the mock server's thread while the test thread reads it, hence a
     * thread-safe list. It keeps arrival order, which the first test indexes into.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<String> callbacks = new CopyOnWriteArrayList<>();
    private TlsProxyServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new TlsProxyServer(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                switch (request.getPath()) {
                    case "/im/app/about/v1/query?type=2":
                        // The first call finds the token expired, the retry carries the new one.
                        return "Bearer a-new".equals(request.getHeader("Authorization"))
                                ? json("{\"code\":600,\"data\":\"关于我们\"}")
                                : json("{\"code\":700,\"msg\":\"token已过期\"}");
                    case "/im/app/about/v1/query?type=3":
                        // Status 200 with an HTML body, so the only thing wrong with this reply is
                        // that it is not JSON.
                        return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html>系统维护中</html>");
                    case "/im-org/v1/account/refreshToken":
                        return json("{\"code\":600,\"data\":{\"access_token\":\"a-new\",\"refresh_token\":\"r-new\"}}");
                    default:
                        // Any other path gets 404 and is still recorded, so an unexpected request
                        // shows up in the request count.
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Returns {success data, failed message}; waits for the callback on the main looper. */
    private String[] call(Observable<ResultData<String>> observable) throws InterruptedException {
        // Single-element arrays let the anonymous callback hand back values that this method reads
        // after the wait loop.
        String[] result = new String[2];
        boolean[] done = new boolean[1];
        HttpUtils.getHttpUtils().requestNotLoading(app, observable, new HttpUtils.RequestCallBack<String>() {
            @Override
            public void success(String rep) {
                callbacks.add("success");
                result[0] = rep;
                done[0] = true;
            }

            @Override
            public void failed(String error) {
                callbacks.add("failed");
                result[1] = error;
                done[0] = true;
            }

            // complete() is only logged and does not end the wait. The second test's check that
            // callbacks holds just "failed" means it must not run on the failure path before
            // call() returns.
            @Override
            public void complete() {
                callbacks.add("complete");
            }
        });
        // Polls for up to 15 s, idling the main looper every 20 ms so that callbacks posted there
        // run on this thread. On timeout both result entries are still null.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void code700RefreshesTheTokenAndRetriesOnce() throws Exception {
        // The stored key already has the "Bearer " prefix. The dispatcher compares the whole
        // Authorization header, so any value other than "Bearer a-new" gets 700.
        AccountHelper.getInstance(app).setAppLoginKey("Bearer a-old");
        // The refresh request is expected to send these two stored values as the form fields
        // refreshToken and loginName, in that order.
        SharePrefManager.getInstance(app).putString("REFRESH_TOKEN", "r-old");
        SharePrefManager.getInstance(app).putString("LONGIN_NAME", "zhangsan");

        String[] about = call(HttpUtils.getHttpUtils().getHttpService().getAbout(2));

        assertEquals("关于我们", about[0]);
        // Three requests: the first call answered with 700, the refresh, and one retry. A second
        // refresh or retry would raise the count.
        assertEquals(3, requests.size());
        assertEquals("/im-org/v1/account/refreshToken", requests.get(1).getPath());
        assertEquals("refreshToken=r-old&loginName=zhangsan", requests.get(1).getBody().readUtf8());
        assertEquals("Bearer a-new", requests.get(2).getHeader("Authorization"));
        // The refresh token is stored as the server sent it. The access token comes back with
        // "Bearer " prefixed to the server's "a-new".
        assertEquals("r-new", SharePrefManager.getInstance(app).getString("REFRESH_TOKEN", ""));
        assertEquals("Bearer a-new", AccountHelper.getInstance(app).getAppLoginKey());
    }

    @Test
    public void aReplyThatIsNoJsonReachesFailedOnce() throws Exception {
        String[] about = call(HttpUtils.getHttpUtils().getHttpService().getAbout(3));

        // The user-facing text that a reply which cannot be parsed is turned into.
        assertEquals("网络异常,请稍候再试", about[1]);
        assertEquals(Collections.singletonList("failed"), callbacks);
    }
}
