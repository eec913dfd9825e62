/*
 * The backend stand-in. The app's servers can't be had, so this small in-process HTTP server answers
 * the endpoints the app calls, on 127.0.0.1 port 80 (and 443, with the build's self-signed certificate,
 * for the https URLs). Every placeholder host the code names reaches it through the hosts file beside
 * it (-Djdk.net.hosts.file). It routes on the path after the context roots app-web/ and xrz-app-web/,
 * keeps its state in memory, seeded from standin-seed.json, and answers in the shapes the app parses.
 *
 * Its state is made of java.util maps and lists kept in the system properties, so that every copy of
 * this class in the JVM (the test runner's and Robolectric's sandbox's) works on the same state.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final String STATE_KEY = "standin.state";
    private static final String STARTED_KEY = "standin.started";
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    /**
     * One endpoint: what it answers to a request: a map (sent as JSON), a byte[] (a PNG picture) or
     * a Reply (a status and headers of its own).
     */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** The query and body parameters of one call, its headers and the files of a multipart body. */
    public static final class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Every name=value of the query and form body in order, repeated names included. */
        public final java.util.List<String[]> pairs = new java.util.ArrayList<>();

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An answer with its own status and headers; a null body sends none (e.g. 304). */
    public static final class Reply {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final Map<String, Endpoint> ROUTES = new HashMap<>();

    static {
        Account.register(ROUTES);
        Portfolios.register(ROUTES);
        MyList.register(ROUTES);
        News.register(ROUTES);
        Investors.register(ROUTES);
        Community.register(ROUTES);
        Messages.register(ROUTES);
        Trading.register(ROUTES);
        Adviser.register(ROUTES);
        Start.register(ROUTES);
    }

    private StandInServer() {
    }

    /** Starts the stand-in once for this JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (System.getProperties().containsKey(STARTED_KEY)) {
            return;
        }
        state();
        HttpServer http = HttpServer.create(new InetSocketAddress(address(), 80), 0);
        http.createContext("/", StandInServer::handle);
        http.start();
        String keystore = System.getProperty("standin.keystore");
        if (keystore != null) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address(), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            https.createContext("/", StandInServer::handle);
            https.start();
        }
        System.getProperties().put(STARTED_KEY, Boolean.TRUE);
    }

    /** The loopback address it listens on: -Dstandin.ip, 127.0.0.1 unless set; the hosts file points there. */
    private static String address() {
        return System.getProperty("standin.ip", "127.0.0.1");
    }

    private static SSLContext sslContext(String keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The whole in-memory state, seeded from standin-seed.json on first use. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> state() {
        synchronized (System.getProperties()) {
            Object state = System.getProperties().get(STATE_KEY);
            if (state == null) {
                try (InputStream in = StandInServer.class.getResourceAsStream("/standin-seed.json")) {
                    state = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                System.getProperties().put(STATE_KEY, state);
            }
            return (Map<String, Object>) state;
        }
    }

    /** A named part of the state. */
    @SuppressWarnings("unchecked")
    public static <T> T part(String name) {
        return (T) state().get(name);
    }

    /** The path after the context root, with doubled slashes closed up. */
    static String route(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        for (String root : new String[]{"xrz-app-web/", "app-web/"}) {
            if (p.startsWith(root)) {
                return p.substring(root.length());
            }
        }
        return p;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        Map<String, String> headers = new LinkedHashMap<>();
        try {
            Endpoint endpoint = ROUTES.get(route(exchange.getRequestURI().getRawPath()));
            if (endpoint == null) {
                status = 404;
                answer = Answers.fail(404, "no such endpoint");
            } else {
                Request request = parse(exchange);
                synchronized (state()) {
                    answer = endpoint.answer(request);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = Answers.fail(500, String.valueOf(e));
        }
        if (answer instanceof Reply) {
            Reply reply = (Reply) answer;
            status = reply.status;
            headers.putAll(reply.headers);
            answer = reply.body;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            asWritten(exchange.getResponseHeaders()).put(header.getKey(), new java.util.ArrayList<>(java.util.List.of(header.getValue())));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The JDK server sends a header name the way its Headers map normalises it ("Last-modified"),
     * while the app looks for "Last-Modified" exactly, as web servers send it: a reply's own
     * headers go into the map beneath, so they are sent as written.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, java.util.List<String>> asWritten(Headers headers) {
        try {
            Field map = Headers.class.getDeclaredField("map");
            map.setAccessible(true);
            return (Map<String, java.util.List<String>>) map.get(headers);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        decodeForm(exchange.getRequestURI().getRawQuery(), request);
        for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey(), header.getValue().get(0));
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            Multipart.parse(body, type.substring(b + "boundary=".length()).replace("\"", ""), request);
        } else if (type != null && type.startsWith("multipart/") && body.length > 2 && body[0] == '-' && body[1] == '-') {
            // The app declares multipart/form-data without its boundary: the body's first line names it.
            String first = new String(body, 0, Math.min(body.length, 200), StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            Multipart.parse(body, first.substring(2), request);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    static void decodeForm(String form, Request into) throws UnsupportedEncodingException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.params.put(name, value);
            into.pairs.add(new String[]{name, value});
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
