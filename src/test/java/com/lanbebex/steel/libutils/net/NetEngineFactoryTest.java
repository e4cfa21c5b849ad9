package com.lanbebex.steel.libutils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.testutil.TlsProxyServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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

import retrofit2.Response;

/**
 * A call through NetEngineFactory whose reply says code 700 refreshes the token through
 * RefreshTokenInt, stores the new tokens and is sent once more with the new key alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class NetEngineFactoryTest {

    private final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private TlsProxyServer server;

    @Before
    public void setUp() throws Exception {
        server = new TlsProxyServer(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                bodies.add(request.getBody().readUtf8());
                String path = request.getPath();
                if (path.startsWith("/im-org/v1/account/refreshToken")) {
                    return new MockResponse().setBody(
                            "{\"code\":600,\"data\":{\"access_token\":\"a2\",\"refresh_token\":\"r2\"}}");
                }
                if (path.startsWith("/im/app/putSecurity")) {
                    if (request.getHeaders().values("Authorization").contains("Bearer a2")) {
                        return new MockResponse().setBody(
                                "{\"status\":\"600\",\"success\":true,\"data\":\"https://im-server.example/im/file/7\"}");
                    }
                    return new MockResponse().setBody("{\"code\":700,\"msg\":\"token expired\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // The client is built once per process and reads the trust store then: start afresh.
        Field instance = NetEngineFactory.class.getDeclaredField("WUAGERETROFIT");
        instance.setAccessible(true);
        instance.set(null, null);
        Field services = NetEngineFactory.class.getDeclaredField("NETSERVICE_HASHMAP");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
    }

    private List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith(path)) {
                found.add(request);
            }
        }
        return found;
    }

    @Test
    public void code700RefreshesTheTokenAndRetriesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePrefManager.getInstance(app).putString("REFRESH_TOKEN", "r1");
        SharePrefManager.getInstance(app).putString("LONGIN_NAME", "13800000000");
        AccountHelper.getInstance(app).setAppLoginKey("Bearer a1");

        Response<BaseModelIM<String>> response = NetEngineFactory.getService(LibNetService.class)
                .putSecurity(NetConfig.GET_RES_UPDATA_FILE_URL, 7, 1, "1001", "3003").execute();

        assertTrue(response.body().isSuccess());
        assertEquals("https://im-server.example/im/file/7", response.body().getData());

        List<RecordedRequest> calls = requestsTo("/im/app/putSecurity");
        assertEquals(2, calls.size());
        assertEquals("Bearer a1", calls.get(0).getHeader("Authorization"));
        assertEquals("Bearer a1", calls.get(0).getRequestUrl().queryParameter("loginKey"));
        assertEquals("android", calls.get(0).getRequestUrl().queryParameter("platform"));
        // the retry carries the new key only, not the expired one beside it
        assertEquals(Collections.singletonList("Bearer a2"), calls.get(1).getHeaders().values("Authorization"));

        List<RecordedRequest> refreshes = requestsTo("/im-org/v1/account/refreshToken");
        assertEquals(1, refreshes.size());
        assertEquals("refreshToken=r1&loginName=13800000000", bodies.get(requests.indexOf(refreshes.get(0))));

        assertEquals("r2", SharePrefManager.getInstance(app).getString("REFRESH_TOKEN", ""));
        assertEquals("Bearer a2", AccountHelper.getInstance(app).getAppLoginKey());
    }
}
