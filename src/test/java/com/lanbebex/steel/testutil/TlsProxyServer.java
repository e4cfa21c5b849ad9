package com.lanbebex.steel.testutil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * A MockWebServer that the app reaches with its https hosts unchanged: the JVM's proxy settings
 * https.proxyHost/Port point at it, it answers CONNECT for any host as a tunnel proxy and serves
 * TLS with a certificate for "*.example" (plus any names given) signed by a fresh CA, which goes
 * into a PKCS12 trust store named by javax.net.ssl.trustStore. Create it before the code under
 * test builds its OkHttpClient; close() restores the properties.
 *
 * Requests inside the tunnel carry no Host header, so the routes dispatch by path. The server
 * side uses okhttp-tls HandshakeCertificates, which works with Conscrypt as the first provider
 * (as inside Robolectric).
 */
public final class TlsProxyServer implements Closeable {

    private static final String[] PROPERTIES = {
            "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> saved = new HashMap<>();
    private final File trustStore;

    public TlsProxyServer(Dispatcher routes, String... extraHostNames) throws Exception {
        HeldCertificate ca = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("stand-in CA")
                .build();
        HeldCertificate.Builder serverCert = new HeldCertificate.Builder()
                .signedBy(ca)
                .commonName("stand-in server")
                .addSubjectAlternativeName("*.example")
                .addSubjectAlternativeName("localhost");
        for (String name : extraHostNames) {
            serverCert.addSubjectAlternativeName(name);
        }
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(serverCert.build(), ca.certificate())
                .build();

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, password);
        keyStore.setCertificateEntry("stand-in-ca", ca.certificate());
        trustStore = File.createTempFile("standin-trust", ".p12");
        try (OutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, password);
        }

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return routes.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                // Read before each request of the tunnel phase: the tunnel ends after CONNECT.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.useHttps(serverCertificates.sslSocketFactory(), true);
        server.start();

        for (String key : PROPERTIES) {
            saved.put(key, System.getProperty(key));
        }
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public MockWebServer server() {
        return server;
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
        for (String key : PROPERTIES) {
            if (saved.get(key) == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, saved.get(key));
            }
        }
        trustStore.delete();
    }
}
