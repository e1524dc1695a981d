/*
 * Stand-in for the app's HTTP back end, which can't be had: a small working replacement on the JDK's
 * HTTP server. It answers, by path, the endpoints that the app calls (okhttp/Address_net_New.java,
 * Address_net.java, XYConstant.java and the literal URLs), from data kept in memory and seeded from
 * the files backend/*.json (see Store). Every answer is computed from the stored data and the request.
 *
 * The app reaches it through the one setting of the com.zhy.http.okhttp stand-in: the system property
 * teachercast.server (e.g. http://127.0.0.1:8080) sends every request here, path and query kept.
 * Routes are matched on the end of the path, so the made-up hosts and prefixes of the app's URLs
 * (".../v1-1/app-api/appMember/appLogin") all reach the same handler ("appMember/appLogin").
 *
 * Start: java backend.BackEnd [port]   (the README gives the Maven command)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackEnd {

    /** One endpoint: the request in, the answer's text out. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A parsed request: path, headers, form fields (query, urlencoded or multipart) and uploads. */
    public static class Request {
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        final BackEnd backEnd;

        Request(BackEnd backEnd, String path) {
            this.backEnd = backEnd;
            this.path = path;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The old API's conditionParam, decrypted (an empty object when absent). */
        public JsonObject condition() {
            return decrypted("conditionParam");
        }

        /** The old API's pageParam, decrypted (an empty object when absent). */
        public JsonObject pageParam() {
            return decrypted("pageParam");
        }

        private JsonObject decrypted(String name) {
            String plain = Aes.decrypt(param(name));
            try {
                return plain.isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(plain).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** The old API's member: authParam decrypted is the member's id. */
        public JsonObject oldMember() {
            String id = Aes.decrypt(param("authParam"));
            return id.isEmpty() ? null : backEnd.store.find("members", "id", id);
        }

        /** The signed-in member (memId header or field), or null. */
        public JsonObject member() {
            String id = headers.get("memid");
            if (id == null || id.isEmpty()) {
                id = param("memId");
            }
            return id.isEmpty() ? null : backEnd.store.find("members", "id", id);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    volatile Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final String url;
    private HttpServer server;

    private BackEnd(String url) throws IOException {
        this.url = url;
        store = Store.load(url);
        final byte[] picture = readAll(BackEnd.class.getResourceAsStream("/backend/picture.png"));
        for (String path : store.pictures) {
            // every seeded picture is one plain placeholder
            route(path.substring(1), new Handler() {
                @Override
                public Object handle(Request r) {
                    return picture;
                }
            });
        }
        ApiCommon.register(this);
        ApiMember.register(this);
        ApiHome.register(this);
        ApiLaoshi.register(this);
        ApiMall.register(this);
        ApiOrder.register(this);
        ApiMy.register(this);
        ApiCourse.register(this);
        ApiLive.register(this);
        ApiOld.register(this);
    }

    public Store store() {
        return store;
    }

    /** Back to the seeded data (tests call it before each test). */
    public void reset() {
        store = Store.load(url);
        log.clear();
    }

    private static BackEnd shared;

    /** One server on a free port for the whole run (the tests'). */
    public static synchronized BackEnd shared() throws IOException {
        if (shared == null) {
            shared = start(0);
        }
        return shared;
    }

    /** Routes a path ending (e.g. "appMember/appLogin") to a handler. */
    public void route(String pathEnd, Handler handler) {
        routes.put(pathEnd, handler);
    }

    /** What the back end has printed: codes it "sent", requests it refused. */
    public List<String> log() {
        return log;
    }

    void print(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public static BackEnd start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final BackEnd backEnd = new BackEnd("http://127.0.0.1:" + server.getAddress().getPort());
        backEnd.server = server;
        backEnd.server.setExecutor(Executors.newFixedThreadPool(4));
        backEnd.server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backEnd.serve(exchange);
            }
        });
        backEnd.server.start();
        return backEnd;
    }

    public String url() {
        return url;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Request request = new Request(this, path);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        Handler handler = find(path);
        if (handler != null && !signed(request)) {
            print("refused, bad sign: " + path);
            handler = new Handler() {
                @Override
                public Object handle(Request r) {
                    return Json.fail("401", "登录已失效，请重新登录");
                }
            };
        }
        int status = 200;
        byte[] answer;
        String contentType = "application/json; charset=utf-8";
        try {
            Object result = handler == null ? Json.fail("404", "no such endpoint: " + path) : handler.handle(request);
            if (result instanceof Page) {
                contentType = "text/html; charset=utf-8";
                result = ((Page) result).html;
            }
            if (result instanceof byte[]) {
                contentType = "application/octet-stream";
                answer = (byte[]) result;
            } else {
                answer = (result instanceof String ? (String) result : GSON.toJson((JsonElement) result))
                        .getBytes(StandardCharsets.UTF_8);
            }
            if (handler == null) {
                status = 404;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = GSON.toJson(Json.fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /**
     * A request that names a member in its memId header must carry that member's signature, as
     * okhttp/HttpsPayManager makes it: HMAC-SHA1 of memId + timestamp + the path's last "/part", keyed
     * with the secret that the login gave. Requests with no member are not signed.
     */
    private boolean signed(Request r) {
        String memId = r.headers.get("memid");
        if (memId == null || memId.isEmpty()) {
            return true;
        }
        JsonObject m = store.find("members", "id", memId);
        String urlLast = r.path.substring(r.path.lastIndexOf('/'));
        String timestamp = r.headers.containsKey("timestamp") ? r.headers.get("timestamp") : "";
        return m != null && Digest.hmacSha1(memId + timestamp + urlLast, Json.str(m, "secret")).equals(r.headers.get("sign"));
    }

    private Handler find(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        while (true) {
            Handler h = routes.get(p);
            if (h != null) {
                return h;
            }
            int slash = p.indexOf('/');
            if (slash < 0) {
                return null;
            }
            p = p.substring(slash + 1);
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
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

    /** An HTML answer (the H5 pages). */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackEnd backEnd = start(port);
        System.out.println("[backend] listening on " + backEnd.url()
                + "  (start the app with -Dteachercast.server=" + backEnd.url() + ")");
    }
}
