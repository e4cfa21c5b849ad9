package com.lanbebex.steel.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.HttpChannel;
import com.lanbebex.imcore.channel.SocketChannel;
import com.lanbebex.imcore.channel.service.DataNetworkManager;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.net.NetEngineFactory2;
import com.lanbebex.steel.libutils.net.NetworkStateMonitor;
import com.lanbebex.steel.libutils.thread.ConcurrentManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.v2.utils.http.HttpInterceptor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;

import standin.StandInServer;

/**
 * The stand-in server for the tests and the start: one per JVM, with its setting (proxy and trust
 * store) applied before each Robolectric test's application is created (see StandInPlugin), and
 * members logged in as the app stores a login after its own login screen.
 *
 * Robolectric loads every test class once per sandbox, so the one server of the JVM is held by
 * this class as the system class loader loads it.
 */
public final class StandIn {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private StandIn() {
    }

    /**
     * Starts the server once per JVM and points this JVM at it (again, in case a test pointed it
     * elsewhere).
     */
    public static void start() {
        jvmWide("start");
    }

    /**
     * Puts the server back to its seed data and closes its IM connections, so that no test sees
     * the accounts, friends and messages of the tests before.
     */
    public static void reset() {
        jvmWide("reset");
    }

    /**
     * The verification code the server last "texted" to a number, or null.
     */
    public static String lastSmsCode(String mobile) {
        return (String) jvmWide("lastSmsCode", mobile);
    }

    private static Object jvmWide(String method, String... args) {
        Class<?> holder;
        try {
            holder = Class.forName(Jvm.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            holder = Jvm.class;
        }
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Method m = holder.getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Holds the server of the JVM, as the system class loader loads it.
     */
    private static final class Jvm {
        private static StandInServer server;

        private static synchronized void start() throws Exception {
            if (server == null) {
                // The server runs on this JVM, outside the host that calls itself Dalvik (see
                // pom.xml): its OkHttp, as the system class loader loads it, takes the JVM's
                // platform under the JVM's own name.
                String host = System.getProperty("java.vm.name");
                System.setProperty("java.vm.name", "OpenJDK");
                try {
                    // The server's TLS (the JDK's) reads its EC groups once, from the first
                    // security provider; read them now, before Robolectric puts Conscrypt first.
                    SSLContext.getDefault().createSSLEngine();
                    server = StandInServer.start();
                } finally {
                    System.setProperty("java.vm.name", host);
                }
            }
            server.applySetting();
            // The JVM's default TLS (HttpsURLConnection: Fresco's downloads) was made before the
            // server wrote its trust store; made anew, it trusts the server.
            javax.net.ssl.TrustManagerFactory trust = javax.net.ssl.TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trust.init((java.security.KeyStore) null);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(null, trust.getTrustManagers(), null);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        }

        private static synchronized void reset() {
            server.reset();
        }

        private static synchronized String lastSmsCode(String mobile) {
            return server == null ? null : server.lastSmsCode(mobile);
        }
    }

    /**
     * Logs a member in at the stand-in server over HTTP (password login, user info, profile) and
     * stores the login as LoginViewModel and its callbacks do: the app login key "Bearer
     * access_token", REFRESH_TOKEN, LONGIN_NAME, the user id and the account, login_user_name.
     * The IM link is not started: ImApplication does that on its next start, or the test calls
     * ImLoginHelper.loginToImServer itself.
     */
    public static Member login(Context context, String account, String password) throws IOException {
        start();
        Member member = new Member();
        JsonObject tokens = call("https://api.example/im-org/v1/account/pwdLogin", RequestBody.create(JSON,
                "{\"phoneOrAccount\":\"" + account + "\",\"password\":\"" + password + "\"}"), null);
        if (tokens.get("code").getAsInt() != 600) {
            throw new IOException("login of " + account + ": " + tokens);
        }
        member.accessToken = tokens.getAsJsonObject("data").get("access_token").getAsString();
        member.refreshToken = tokens.getAsJsonObject("data").get("refresh_token").getAsString();
        member.loginName = call("https://api.example/im-org/v1/company/userInfo", null, member.accessToken)
                .getAsJsonObject("data").getAsJsonObject("account").get("loginName").getAsString();
        JsonObject profile = call("https://cloud.im-service.example/im/app/getProfile.jsonp?loginKey=" + member.loginName,
                null, member.accessToken).getAsJsonObject("data");
        member.account = new Gson().fromJson(profile, AccountHelper.Account.class);
        member.memberId = member.account.getMemberId();

        // ImApplication opens the in-process provider at start; the account row goes there
        DataBaseUtils.initMyProvider(context.getApplicationContext());
        AccountHelper accountHelper = AccountHelper.getInstance(context.getApplicationContext());
        SharePrefManager prefs = SharePrefManager.getInstance(context);
        accountHelper.setAppLoginKey("Bearer " + member.accessToken);
        prefs.putString("REFRESH_TOKEN", member.refreshToken);
        prefs.putString("LONGIN_NAME", member.loginName);
        accountHelper.setUserId(member.memberId);
        accountHelper.saveAccount(member.account);
        prefs.putString("login_user_name", member.account.getPhone());
        return member;
    }

    /**
     * Drops what singletons hold of the test before, once its HTTP calls and pool tasks are done
     * (10 seconds at most): its application (AccountHelper's user id
     * and login key, DataBaseUtils' in-process provider of the user's database,
     * ActivityLifeCycleManager's activities, count and registration, the network receivers of
     * NetworkStateMonitor and DataNetworkManager), its IM session (closed, then IMAccount,
     * SocketChannel and HttpChannel made anew), the HTTP clients built with its server setting
     * (NetEngineFactory, NetEngineFactory2) and FileProvider's roots.
     */
    public static void forgetLastApplication() {
        // first the IM session, whose closing may still reach the singletons below
        IMAccount account = (IMAccount) getField(IMAccount.class, "instance");
        if (account != null && account.getSession() != null) {
            try {
                account.getSession().logout();
            } catch (RuntimeException e) {
                // the session of a test that ended in any state
            }
        }
        // then its calls still under way: a NetEngineFactory or HttpInterceptor call, or a task of
        // ConcurrentManager's pools, that reads AccountHelper after the drop below would build it
        // anew on this application, whose login the next application's start would take for its own
        long deadline = System.currentTimeMillis() + 10_000;
        while (callsRunning() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        setField(AccountHelper.class, null, "mInstance", null);
        setField(DataBaseUtils.class, null, "sProvider", null);
        ActivityLifeCycleManager manager = ActivityLifeCycleManager.getInstance();
        setField(ActivityLifeCycleManager.class, manager, "inited", false);
        setField(ActivityLifeCycleManager.class, manager, "startedActivityCount", 0);
        setField(ActivityLifeCycleManager.class, manager, "mCurrentActivityWeakRef", null);
        setField(ActivityLifeCycleManager.class, manager, "activities", new ArrayList<Activity>());
        setField(ActivityLifeCycleManager.class, manager, "appStateListeners",
                new ArrayList<ActivityLifeCycleManager.AppStateListener>());

        setField(IMAccount.class, null, "instance", null);
        // both register their receiver once per process, on the first application only
        setField(NetworkStateMonitor.class, null, "sInstance", null);
        if (Looper.myLooper() != null) {
            // (its signal listener needs a looper, which the first test of a sandbox has not
            // yet: then there is no test before either)
            setField(DataNetworkManager.class, null, "sDataNetworkManager", newInstance(DataNetworkManager.class));
        }
        setField(SocketChannel.class, null, "socketManager", null);
        setField(HttpChannel.class, null, "instance", null);
        setField(NetEngineFactory.class, null, "WUAGERETROFIT", null);
        ((Map<?, ?>) getField(NetEngineFactory.class, "NETSERVICE_HASHMAP")).clear();
        setField(NetEngineFactory2.class, null, "WUAGERETROFIT", null);
        ((Map<?, ?>) getField(NetEngineFactory2.class, "NETSERVICE_HASHMAP")).clear();
        // the roots it read from the test before's folders (its cache folder is another now)
        ((Map<?, ?>) getField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Whether the HTTP clients of NetEngineFactory and NetEngineFactory2 have calls running or
     * waiting, HttpInterceptor runs on a thread (HttpUtils builds a client for each call, which
     * nothing keeps), or a pool of ConcurrentManager has a task running or waiting. A test waits
     * for this when a reply still on its way would redraw what it is about to tap.
     */
    public static boolean callsRunning() {
        for (Class<?> factory : new Class<?>[] {NetEngineFactory.class, NetEngineFactory2.class}) {
            Object engine = getField(factory, "WUAGERETROFIT");
            if (engine != null) {
                Dispatcher calls = ((OkHttpClient) ((Retrofit) getField(factory, engine, "retrofit")).callFactory()).dispatcher();
                if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                    return true;
                }
            }
        }
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(HttpInterceptor.class.getName())) {
                    return true;
                }
            }
        }
        Object manager = getField(ConcurrentManager.class, "instance");
        if (manager != null) {
            List<ThreadPoolExecutor> pools = new ArrayList<>();
            Object listed = getField(ConcurrentManager.class, manager, "mThreadPoolList");
            if (listed != null) {
                pools.addAll((List<ThreadPoolExecutor>) listed);
            }
            pools.add((ThreadPoolExecutor) getField(ConcurrentManager.class, manager, "mFIFOThreadPool"));
            for (ThreadPoolExecutor pool : pools) {
                if (pool != null && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Object newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getField(Class<?> owner, String name) {
        return getField(owner, null, name);
    }

    private static Object getField(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Class<?> owner, Object target, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, as the app's replies and workers post to it;
     * fails after the given time.
     */
    public static void await(long millis, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * One HTTP call to the stand-in server through the setting, with "Bearer token" when a token
     * is given; a body makes it a POST. Returns the JSON reply.
     */
    public static JsonObject call(String url, RequestBody body, String token) throws IOException {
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

    /**
     * A member as the stand-in server answered its login.
     */
    public static final class Member {
        public String loginName;
        public String memberId;
        public String accessToken;
        public String refreshToken;
        public AccountHelper.Account account;
    }
}
