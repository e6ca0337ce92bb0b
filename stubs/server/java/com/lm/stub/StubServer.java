/*
 * Stand-in for the app's backend (the /server/... API on the placeholder hosts the app names).
 * A plain JDK HTTP and HTTPS server that the app reaches through the JVM's proxy setting
 * (http.proxyHost/Port and https.proxyHost/Port, both the one port of ProxyPort): it serves by
 * path, whatever the host. For https URLs it shows a certificate for TLS_HOSTS that keytool makes
 * once per run; the app's JVM trusts it through javax.net.ssl.trustStore. Each area of the API is
 * one *Routes class that registers its paths here; they work over the data in stubs/server/data.
 * Run it alone with: java ... com.lm.stub.StubServer <port>
 */
package com.lm.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Answers one request. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** A request: its method, path, query and form fields merged into params, and raw body. */
    public static class Req {
        public String method;
        public String path;
        public String host;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body;

        public String get(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A reply: status, content type and bytes. */
    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new Gson();

    public final StubData data;
    /** Each request served, as "https host/path" or "http host/path", so a test can tell how it came. */
    public final Set<String> seen = ConcurrentHashMap.newKeySet();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, Route> hostRoutes = new LinkedHashMap<>();
    private final HttpServer server;
    private final HttpsServer tls;
    private final ProxyPort front;

    /** The hosts that the app reaches over https; the stub's certificate names them. */
    static final String[] TLS_HOSTS = {"www.app-server.example", "www.course-server.example", "www.source-server.example",
            "www.testpaper.example", "www.learnsite.example", "www.auth-server.example", "www.school.example", "api.example"};
    static final String STORE_PASSWORD = "ysw-stub";
    private static File keyStore;

    public StubServer(int port) throws IOException {
        data = new StubData();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tls.setExecutor(Executors.newCachedThreadPool());
        tls.createContext("/", this::serve);
        front = new ProxyPort(port, server.getAddress().getPort(), tls.getAddress().getPort());
        AppRoutes.register(this);
        AccountRoutes.register(this);
        CourseRoutes.register(this);
        MediaRoutes.register(this);
        TestRoutes.register(this);
        ShopRoutes.register(this);
        LiveRoutes.register(this);
        ArticleRoutes.register(this);
        CosBucket.register(this);
    }

    /** Starts a server on the given port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        s.tls.start();
        return s;
    }

    /** Starts a server and points this JVM's HTTP and HTTPS traffic at it. */
    public static StubServer startAsProxy() throws IOException {
        StubServer s = start(0);
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(s.port()));
        }
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return s;
    }

    public int port() {
        return front.port();
    }

    public void stop() {
        front.stop();
        server.stop(0);
        tls.stop(0);
    }

    /** The TLS side: a key and certificate for TLS_HOSTS, made by the JDK's keytool once per run. */
    private static synchronized SSLContext tlsContext() throws IOException {
        try {
            if (keyStore == null) {
                File dir = Files.createTempDirectory("ysw-stub-tls").toFile();
                File file = new File(dir, "stub.p12");
                String san = "SAN=dns:" + String.join(",dns:", TLS_HOSTS);
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=ysw stub",
                        "-ext", san, "-storetype", "PKCS12", "-keystore", file.getPath(),
                        "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).inheritIO().start();
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                file.deleteOnExit();
                dir.deleteOnExit();
                keyStore = file;
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Serves the exact path, e.g. "/server/index/gettypes". */
    public void on(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    /** Serves every path that starts with the prefix. */
    public void onPrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** Serves every request whose Host ends with the suffix, e.g. ".myqcloud.com". */
    public void onHost(String suffix, Route route) {
        hostRoutes.put(suffix, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.host = ex.getRequestHeaders().getFirst("Host");
            parse(ex.getRequestURI().getRawQuery(), req.params);
            req.body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
                parse(req.bodyText(), req.params);
            }
            Route route = null;
            for (Map.Entry<String, Route> e : hostRoutes.entrySet()) {
                if (req.host != null && req.host.split(":")[0].endsWith(e.getKey())) {
                    route = e.getValue();
                }
            }
            if (route == null) {
                route = routes.get(req.path.toLowerCase());
            }
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (req.path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            Reply reply = route == null ? Reply.notFound() : route.handle(req);
            String scheme = ex instanceof HttpsExchange ? "https" : "http";
            seen.add(scheme + " " + req.host + req.path);
            log(req.method + " " + scheme + "://" + req.host + req.path + " -> " + reply.status);
            send(ex, reply);
        } catch (Exception e) {
            log(req.method + " " + req.path + " failed: " + e);
            send(ex, new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** What the stub did, for a test or a person at the console (the SMS codes it issues, too). */
    public static void log(String line) {
        System.out.println("[stub] " + line);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        log("listening on 127.0.0.1:" + s.port() + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.port() + " -Djavax.net.ssl.trustStore=" + keyStore
                + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
    }

    /** Reads a JSON value as a Gson tree, for routes that pass stored data through. */
    public static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }
}
