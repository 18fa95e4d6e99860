// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: a small server on the
// JDK's com.sun.net.httpserver with fastjson, data in memory, started in the same JVM on a loopback port.
// This file is the core: routing, the JSON envelope, form/multipart parameters, tokens, COS uploads,
// stored files and web pages. Endpoints live in the *Api classes beside it, each registered
// with handle(path, handler).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** An endpoint: gets the request, returns the envelope's data (or null), or throws ApiError. */
    public interface Handler {
        Object handle(Request r);
    }

    /** A failed call: becomes {code, msg} in the envelope. Code -1 makes the app log in again. */
    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A file part of a multipart request. */
    public static final class Upload {
        public final String filename, contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One API call: its parameters, files, the user its token names (or null), and the store. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, Upload> files;
        public final Store.User user;
        public final Store store;
        /** The envelope's msg on success; handlers may set it (the app toasts it on many screens). */
        public String msg = "操作成功";

        Request(String path, Map<String, String> params, Map<String, Upload> files, Store.User user, Store store) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.user = user;
            this.store = store;
        }

        /** The parameter, trimmed, or "" when absent. */
        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The parameter, or an error with the given message when it is absent or empty. */
        public String need(String name, String msgIfMissing) {
            String v = str(name);
            if (v.isEmpty()) throw new ApiError(0, msgIfMissing);
            return v;
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user, or error -1 (the app then returns to the login screen). */
        public Store.User requireUser() {
            if (user == null) throw new ApiError(-1, "登录已失效，请重新登录");
            return user;
        }

        /** The 1-based page number, read from page, thispage or index (0 or absent means 1). */
        public int page() {
            for (String k : new String[]{"page", "thispage", "index"}) {
                int p = num(k, 0);
                if (p > 0) return p;
            }
            return 1;
        }

        /** The page size, read from pageNum, pagenum or listrow (default 10). */
        public int pageSize() {
            for (String k : new String[]{"pageNum", "pagenum", "listrow"}) {
                int n = num(k, 0);
                if (n > 0) return n;
            }
            return 10;
        }

        /** The items of the requested page. */
        public <T> List<T> pageOf(List<T> all) {
            int from = Math.min((page() - 1) * pageSize(), all.size());
            return new ArrayList<>(all.subList(from, Math.min(from + pageSize(), all.size())));
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Function<Request, String>> pages = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private Store store;

    private BackendServer() {
    }

    /** Starts a server on 127.0.0.1 and a free port, with the seed data loaded and every endpoint registered. */
    public static BackendServer start() {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.store = new Store(s.url());
        UserApi.register(s);
        IndexApi.register(s);
        WalletApi.register(s);
        AccountApi.register(s);
        HomeApi.register(s);
        DynamicApi.register(s);
        SocialApi.register(s);
        TaskApi.register(s);
        ShopApi.register(s);
        FamilyApi.register(s);
        SkillApi.register(s);
        MatchApi.register(s);
        RoomApi.register(s);
        BoxApi.register(s);
        RankApi.register(s);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        System.out.println("[backend] listening on " + s.url());
        return s;
    }

    /** The base URL, e.g. "http://127.0.0.1:43123" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code issued for this mobile (any event), or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCodes.get(mobile);
        }
    }

    /** Registers an API endpoint (POST); the path is matched without case, leading "/" ignored. */
    public void handle(String path, Handler h) {
        handlers.put(normalise(path).toLowerCase(Locale.ROOT), h);
    }

    /** Registers a web page (GET) that the app opens in a WebView; returns its HTML. */
    public void page(String path, Function<Request, String> html) {
        pages.put(normalise(path).toLowerCase(Locale.ROOT), html);
    }

    public static void main(String[] args) {
        BackendServer s = start();
        System.out.println(s.url());
    }

    // ---- HTTP ----

    /** Strips leading slashes, folds doubled slashes (the app joins host and path) and a trailing slash. */
    static String normalise(String path) {
        return path.replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The request target as sent: URI.getPath() would read "//api/..." as a host name.
            String[] target = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "").split("\\?", 2);
            String path = normalise(URLDecoder.decode(target[0].replace("+", "%2B"), StandardCharsets.UTF_8));
            String key = path.toLowerCase(Locale.ROOT);
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = new HashMap<>();
            Map<String, Upload> files = new HashMap<>();
            parseForm(target.length > 1 ? target[1] : null, params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (!method.equals("PUT")) { // a PUT carries a file (COS upload), not a form
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }

            Store.StoredFile file = null;
            String html = null;
            synchronized (store) {
                if (method.equals("GET") && pages.containsKey(key)) html = pages.get(key).apply(request(key, params, files));
                else if (method.equals("GET")) file = store.file(path);
            }
            if (method.equals("PUT") && key.startsWith("cos/")) {
                putCos(ex, path, params.get("token"), type, body);
            } else if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (file != null) {
                send(ex, 200, file.type, file.bytes);
            } else if (handlers.containsKey(key)) {
                send(ex, 200, "application/json; charset=utf-8", call(key, params, files));
            } else {
                System.out.println("[backend] no handler: " + method + " " + path);
                send(ex, 404, "application/json; charset=utf-8", envelope(0, "接口不存在: " + path, null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(0, "服务器错误: " + e, null));
        }
    }

    private Request request(String key, Map<String, String> params, Map<String, Upload> files) {
        return new Request(key, params, files, store.userByToken(params.get("token")), store);
    }

    /** Runs an API handler under the store's lock and wraps its answer in the envelope. */
    private byte[] call(String key, Map<String, String> params, Map<String, Upload> files) {
        synchronized (store) {
            Request r = request(key, params, files);
            try {
                Object data = handlers.get(key).handle(r);
                System.out.println("[backend] " + key + " -> 1");
                return envelope(1, r.msg, data);
            } catch (ApiError e) {
                System.out.println("[backend] " + key + " -> " + e.code + " " + e.getMessage());
                return envelope(e.code, e.getMessage(), null);
            }
        }
    }

    /** COS stand-in upload: PUT <url>/cos/<bucket>/<key>?token=<sessionToken from uploadToCloud>. */
    private void putCos(HttpExchange ex, String path, String token, String type, byte[] body) throws IOException {
        synchronized (store) {
            if (!store.cosTokenValid(token)) {
                send(ex, 403, "text/plain", "invalid or expired sessionToken".getBytes(StandardCharsets.UTF_8));
                return;
            }
            store.putFile(path, type == null ? "application/octet-stream" : type, body);
        }
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    static byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("message", msg);
        m.put("data", data);
        return JSON.toJSONString(m, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- parameters ----

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)");

    /** Splits a multipart body (read as ISO-8859-1, so bytes map one to one) into fields and files. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = new String(part.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head), t = PART_TYPE.matcher(head);
            if (!n.find()) continue;
            if (f.find()) {
                files.put(n.group(1), new Upload(f.group(1), t.find() ? t.group(1) : "application/octet-stream", bytes));
            } else {
                params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
