/*
 * Replacement of the app's backend HTTP server for this project (the real one can't be had): a
 * JDK HttpServer on 127.0.0.1 that runs in the app's JVM (tests and the start command start it) or
 * alone (main). It answers every endpoint the app calls under <base>/v1/ with the {c,m,d} envelope,
 * computed from the state in Store (seed.json), and the OSS object PUT/GET of the uploads.
 * One log line per request: method, path, c.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /**
     * The app's settings (system properties) this server sets on start: the API base
     * (HttpManager's "api.url"), the OSS endpoint and the prefix of image keys.
     */
    public static final String API_URL_PROPERTY = "api.url";
    public static final String OSS_ENDPOINT_PROPERTY = "oss.endpoint";
    public static final String MEDIA_URL_PROPERTY = "media.url";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** endpoints that sign in: a stale Authorization header is no error there */
    private static final Set<String> OPEN = Set.of("user/sendsms", "user/joinin", "user/xlogin");

    private static BackendServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Upload upload;
    private final int ossPort;

    /** A business error: answered as {c, m}. */
    static class ApiError extends RuntimeException {
        final int c;

        ApiError(int c, String m) {
            super(m);
            this.c = c;
        }
    }

    static ApiError fail(String m) {
        return new ApiError(2, m);
    }

    /** A reply that is not an envelope. */
    static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    interface Handler {
        Object handle(Req q);
    }

    private static class Route {
        final Set<String> methods;
        final Handler handler;

        Route(Set<String> methods, Handler handler) {
            this.methods = methods;
            this.handler = handler;
        }
    }

    /** One request: its params (query and form body, repeated keys kept) and the caller. */
    static class Req {
        final String method, path, base, token;
        final Map<String, List<String>> params;
        final Store store;
        final Store.User me;
        final boolean badToken;

        Req(String method, String path, String base, Map<String, List<String>> params, Store store, String token) {
            this.method = method;
            this.path = path;
            this.base = base;
            this.params = params;
            this.store = store;
            this.token = token;
            Long uid = token == null || token.isEmpty() ? null : store.tokens.get(token);
            this.me = uid == null ? null : store.user(uid);
            this.badToken = token != null && !token.isEmpty() && me == null;
        }

        /** the signed-in caller, or c 501 */
        Store.User need() {
            if (me == null) throw new ApiError(501, "登录已失效，请重新登录");
            return me;
        }

        String s(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        String req(String k) {
            return req(k, "缺少参数 " + k);
        }

        /** a non-blank value, or the message the user sees */
        String req(String k, String message) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) throw fail(message);
            return v.trim();
        }

        long l(String k, long def) {
            String v = s(k);
            if (v == null || v.isEmpty()) return def;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw fail("参数错误 " + k);
            }
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        boolean b(String k, boolean def) {
            String v = s(k);
            return v == null || v.isEmpty() ? def : v.equals("true") || v.equals("1");
        }

        /** every value of a repeated key; a value with commas counts as several */
        List<String> all(String k) {
            List<String> out = new ArrayList<>();
            for (String v : params.getOrDefault(k, List.of())) {
                for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
            }
            return out;
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        int limit() {
            return Math.max(1, Math.min(200, i("limit", 10)));
        }

        /** the paging wrapper (HttpModelWrapper2) of one page of all */
        Map<String, Object> paged(List<?> all) {
            int page = page(), limit = limit(), from = Math.min(all.size(), (page - 1) * limit);
            List<?> list = all.subList(from, Math.min(all.size(), from + limit));
            boolean end = from + limit >= all.size();
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("list", new ArrayList<>(list));
            w.put("total", all.size());
            w.put("currentPage", page);
            w.put("pageSize", limit);
            w.put("end", end);
            w.put("isEnd", end);
            w.put("empty", all.isEmpty());
            return w;
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        reset();
        upload = new Upload(this);
        ossPort = upload.listen(pool);
        new Accounts(this);
        new Content(this);
        new Social(this);
        new Meetings(this);
        new Search(this);
    }

    /** Starts the server (port 0 = a free port) or returns the one already running in this JVM. */
    public static synchronized BackendServer start(int port) {
        if (running != null) return running;
        try {
            running = new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend: can't listen on 127.0.0.1:" + port, e);
        }
        running.http.start();
        System.setProperty(API_URL_PROPERTY, running.apiUrl());
        System.setProperty(OSS_ENDPOINT_PROPERTY, running.ossEndpoint());
        System.setProperty(MEDIA_URL_PROPERTY, running.baseUrl().replaceAll("/$", ""));
        System.out.println("[backend] listening on " + running.baseUrl() + " (api " + running.apiUrl() + ", oss " + running.ossEndpoint() + ")");
        return running;
    }

    /** the running server, or null */
    public static synchronized BackendServer get() {
        return running;
    }

    public synchronized void stop() {
        http.stop(0);
        try {
            upload.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        synchronized (BackendServer.class) {
            if (running == this) running = null;
        }
    }

    /**
     * Reloads the seed: every change, token, code, upload and message record is dropped; the
     * running meetings' rooms are opened again in the IM.
     */
    public void reset() {
        Store s = Store.load();
        s.base = baseUrl();
        Meetings.openRooms(s);
        store = s;
    }

    /** e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** the base the app's getApiUrl() must give: http://127.0.0.1:<port>/v1/ */
    public String apiUrl() {
        return baseUrl() + "v1/";
    }

    /**
     * the endpoint the app's OSS client must be given: the SDK builds path-style URLs (/<key>) for a
     * plain host name, but for an IP address it wants a Host header the app never gives it
     */
    public String ossEndpoint() {
        return "http://localhost:" + ossPort;
    }

    public Store store() {
        return store;
    }

    // ---- test hooks

    /** the last SMS code sent to this mobile (any interfaceType), or null */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSms.get(mobile);
        }
    }

    /** the last code e-mailed to this address by user/email/bind/step1, or null */
    public String lastEmailCode(String email) {
        synchronized (store) {
            return store.lastEmail.get(email);
        }
    }

    public List<Store.Feedback> feedbacks() {
        synchronized (store) {
            return new ArrayList<>(store.feedbacks);
        }
    }

    public List<Store.Mail> mails() {
        synchronized (store) {
            return new ArrayList<>(store.mails);
        }
    }

    /** Signs a seed user in as a login would and returns the new accessToken. */
    public String tokenFor(long uid) {
        synchronized (store) {
            return Accounts.issueToken(store, uid);
        }
    }

    /** The reviewer's decision on a pending certification (certStatus 1): 2 certified, or -1 rejected. */
    public void reviewCert(long uid, boolean approve) {
        Store s = store;
        synchronized (s) {
            Accounts.review(s, uid, approve);
        }
        flush(s);
    }

    // ---- routing

    void on(String methods, String path, Handler h) {
        routes.put(path, new Route(Set.of(methods.split(",")), h));
    }

    private void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/v1/")) api(ex, path.substring(4));
            else upload.object(ex);
        } catch (Throwable t) {
            System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> 500 " + t);
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", "internal error".getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        Map<String, List<String>> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        if (!method.equals("GET")) parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Store s = store;
        Route route = routes.get(path);
        if (route == null && path.startsWith("h5/")) route = routes.get("h5/");
        Object d = null;
        int c = 0;
        String m = "ok";
        synchronized (s) {
            String token = ex.getRequestHeaders().getFirst("Authorization");
            Req q = new Req(method, path, baseUrl(), params, s, token);
            try {
                if (route == null) throw new ApiError(404, "no such api: " + path);
                if (!route.methods.contains(method)) throw new ApiError(405, "method " + method + " not allowed on " + path);
                if (q.badToken && !OPEN.contains(path)) throw new ApiError(501, "登录已失效，请重新登录");
                d = route.handler.handle(q);
            } catch (ApiError e) {
                c = e.c;
                m = e.getMessage();
            } catch (NumberFormatException e) {
                c = 2;
                m = "参数错误";
            }
        }
        flush(s);
        if (d instanceof Raw) {
            Raw r = (Raw) d;
            System.out.println("[backend] " + method + " /v1/" + path + " -> raw " + r.status);
            send(ex, r.status, r.contentType, r.body);
            return;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("c", c);
        env.put("m", m);
        if (d != null) env.put("d", d);
        System.out.println("[backend] " + method + " /v1/" + path + " -> c=" + c + (c != 0 ? " " + m : ""));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** runs the IM deliveries queued while the state was locked */
    private static void flush(Store s) {
        List<Runnable> out;
        synchronized (s) {
            out = new ArrayList<>(s.outbox);
            s.outbox.clear();
        }
        for (Runnable r : out) {
            try {
                r.run();
            } catch (RuntimeException e) {
                System.out.println("[backend] IM delivery failed: " + e);
            }
        }
    }

    static void parse(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body == null || body.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Runs it alone: java -cp target/classes:gson.jar backend.BackendServer [port] */
    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }
}
