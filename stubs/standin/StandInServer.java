/*
 * Stand-in for the app's servers, which can't be had here: one small program that serves the HTTP
 * APIs (as an HTTPS proxy that answers CONNECT for any host, and a plain HTTP proxy) and the IM
 * socket on this machine, from the state in State. The hosts in the code stay as they are; the
 * JVM's proxy settings and a trust store with this server's certificate point the app at it.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Starts the stand-in server: {@link #start()} inside a JVM (tests, the start of the app), or
 * main() alone, which prints its ports, the trust store, the JVM options that point an app at it
 * and where new SMS codes appear.
 */
public final class StandInServer {

    /**
     * The loopback, by name: the server binds it and advertises it as the IM address.
     */
    public static final String HOST = "localhost";

    private static final String TRUST_STORE_PASSWORD = "changeit";

    /**
     * Names the certificate is valid for: every host the code calls.
     */
    private static final String[] HOST_NAMES = {
            HOST, "*.example", "api.example", "app.example", "cloud.example", "im-server.example", "*.im-server.example", "img.example",
            "check.example", "logistics.example", "shop.example", "*.im-service.example", "*.imhub.example", "*.imhost.example",
            "*.app-host.example", "*.tradehub.example", "*.steelmarket.example", "*.steel-market.example",
            "*.shop.example", "*.steelapp.example", "*.corp.example", "*.portal.example",
            "*.area-data.example", "*.promo.example", "*.maker-host.example", "*.company.example",
            "app.wuage.com"
    };

    /**
     * Kept so that the quieter level set on it is not lost with the logger.
     */
    private static final Logger MOCK_WEB_SERVER_LOGGER = Logger.getLogger(MockWebServer.class.getName());

    private final State state;
    private final Path dataDir;
    private final Path trustStore;
    private final MockWebServer https = new MockWebServer();
    private final MockWebServer http = new MockWebServer();
    private final ImServer im;

    private StandInServer(Path seed, int httpsPort, int httpPort, int imPort, long tokenSeconds)
            throws IOException, GeneralSecurityException {
        MOCK_WEB_SERVER_LOGGER.setLevel(Level.WARNING);
        dataDir = Files.createTempDirectory("standin");
        JsonObject seedJson = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))
                .getAsJsonObject();
        state = new State(seedJson, dataDir, TimeUnit.SECONDS.toMillis(tokenSeconds));
        InetAddress loopback = InetAddress.getByName(HOST);
        im = new ImServer(state, loopback, imPort);
        state.setPusher(im);
        HttpApi api = new HttpApi(state, HOST + ":" + im.port());

        // A fresh CA goes into the trust store; it signs the certificate the server shows.
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in CA")
                .duration(3650, TimeUnit.DAYS).build();
        HeldCertificate.Builder certificate = new HeldCertificate.Builder().signedBy(ca).commonName("stand-in")
                .duration(3650, TimeUnit.DAYS);
        for (String name : HOST_NAMES) {
            certificate.addSubjectAlternativeName(name);
        }
        HeldCertificate held = certificate.build();
        trustStore = dataDir.resolve("truststore.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("stand-in-ca", ca.certificate());
        try (OutputStream out = Files.newOutputStream(trustStore)) {
            keyStore.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
        // The server side of TLS comes from okhttp-tls, which also works where Conscrypt is the
        // first security provider (Robolectric).
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(held, ca.certificate()).build();

        https.useHttps(server.sslSocketFactory(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        https.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                forget(https);
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return api.dispatch(request);
            }

            /**
             * The CONNECT of every new connection is answered by switching to TLS.
             */
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        https.start(loopback, httpsPort);

        http.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                forget(http);
                return api.dispatch(request);
            }
        });
        http.start(loopback, httpPort);
    }

    /**
     * Drops the requests MockWebServer keeps for takeRequest(), which nothing here reads.
     */
    private static void forget(MockWebServer server) {
        try {
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // dropped
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts on free ports with stubs/standin/seed.json (or the file named by the system property
     * standin.seed) and access tokens that live two hours (or the seconds named by the system
     * property standin.tokenTtl).
     */
    public static StandInServer start() throws IOException, GeneralSecurityException {
        return start(defaultSeed(), 0, 0, 0, Long.getLong("standin.tokenTtl", TimeUnit.HOURS.toSeconds(2)));
    }

    public static StandInServer start(Path seed, int httpsPort, int httpPort, int imPort, long tokenSeconds)
            throws IOException, GeneralSecurityException {
        return new StandInServer(seed, httpsPort, httpPort, imPort, tokenSeconds);
    }

    private static Path defaultSeed() {
        String seed = System.getProperty("standin.seed");
        return Paths.get(seed != null ? seed : "stubs/standin/seed.json");
    }

    /**
     * The setting that points this JVM at the server, as system properties (see jvmOptions()).
     * Call it before the first TLS connection of the JVM.
     */
    public void applySetting() {
        for (String option : jvmOptions()) {
            int eq = option.indexOf('=');
            System.setProperty(option.substring(2, eq), option.substring(eq + 1));
        }
    }

    /**
     * The same setting as -D options for another JVM.
     */
    public List<String> jvmOptions() {
        List<String> options = new ArrayList<>();
        options.add("-Dhttp.proxyHost=" + HOST);
        options.add("-Dhttp.proxyPort=" + http.getPort());
        options.add("-Dhttps.proxyHost=" + HOST);
        options.add("-Dhttps.proxyPort=" + https.getPort());
        options.add("-Djavax.net.ssl.trustStore=" + trustStore.toAbsolutePath());
        options.add("-Djavax.net.ssl.trustStorePassword=" + TRUST_STORE_PASSWORD);
        options.add("-Djavax.net.ssl.trustStoreType=PKCS12");
        return options;
    }

    public int httpsPort() {
        return https.getPort();
    }

    public int httpPort() {
        return http.getPort();
    }

    public int imPort() {
        return im.port();
    }

    public Path trustStore() {
        return trustStore;
    }

    /**
     * The file the "SMS" texts (verification codes, invitations) are appended to.
     */
    public Path smsLog() {
        return dataDir.resolve("sms.log");
    }

    /**
     * The verification code last "texted" to a number, or null.
     */
    public String lastSmsCode(String mobile) {
        return state.lastSmsCode(mobile);
    }

    /**
     * Back to the seed data, with every IM connection closed: what clients did before is gone.
     */
    public void reset() {
        im.closeConnections();
        state.reset();
    }

    /**
     * Stops the server and deletes its folder (trust store, uploaded files, sms.log).
     */
    public void shutdown() throws IOException {
        im.close();
        https.shutdown();
        http.shutdown();
        try (Stream<Path> paths = Files.walk(dataDir)) {
            for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.deleteIfExists(path);
            }
        }
    }

    /**
     * Options: --seed=FILE --https-port=N --http-port=N --im-port=N --token-ttl=SECONDS (ports 0 =
     * any free port).
     */
    public static void main(String[] args) throws Exception {
        Path seed = defaultSeed();
        int httpsPort = 0;
        int httpPort = 0;
        int imPort = 0;
        long tokenSeconds = TimeUnit.HOURS.toSeconds(2);
        for (String arg : args) {
            String value = arg.substring(arg.indexOf('=') + 1);
            if (arg.startsWith("--seed=")) {
                seed = Paths.get(value);
            } else if (arg.startsWith("--https-port=")) {
                httpsPort = Integer.parseInt(value);
            } else if (arg.startsWith("--http-port=")) {
                httpPort = Integer.parseInt(value);
            } else if (arg.startsWith("--im-port=")) {
                imPort = Integer.parseInt(value);
            } else if (arg.startsWith("--token-ttl=")) {
                tokenSeconds = Long.parseLong(value);
            } else {
                System.err.println("unknown option " + arg);
                System.exit(2);
            }
        }
        StandInServer server = start(seed, httpsPort, httpPort, imPort, tokenSeconds);
        System.out.println("stand-in server started (seed " + seed.toAbsolutePath() + ")");
        System.out.println("  HTTPS proxy (CONNECT, TLS for the app's hosts)  " + HOST + ":" + server.httpsPort());
        System.out.println("  HTTP proxy                                      " + HOST + ":" + server.httpPort());
        System.out.println("  IM socket                                       " + HOST + ":" + server.imPort());
        System.out.println("  trust store  " + server.trustStore() + " (PKCS12, password " + TRUST_STORE_PASSWORD + ")");
        System.out.println("  SMS codes    printed below as \"[stand-in] 短信 <mobile>: ...\" and appended to " + server.smsLog());
        System.out.println("JVM options that point an app at it:");
        System.out.println("  " + String.join(" ", server.jvmOptions()));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.shutdown();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }));
        Thread.currentThread().join();
    }
}
