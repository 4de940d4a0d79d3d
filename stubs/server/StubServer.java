/*
 * Stand-in for the app's own server, which can't be had: a plain JDK HTTP server on 127.0.0.1 at a
 * port chosen at start. It holds its data in memory, loaded at start from data.json beside this
 * file, and answers each "api.php?c=...&m=..." call that the app's jobs make by doing that call's
 * work over the data. Each part of the app adds its calls in its own *Calls class.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class StubServer {

    /** One call's work: returns the "data" of a successful answer, or a {@link Reply}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** What a handler answers besides plain data: a refusal, or a page for a WebView. */
    public static final class Reply {
        final int code;
        final int ret;
        final String msg;
        final Object data;
        final String html;

        private Reply(int code, int ret, String msg, Object data, String html) {
            this.code = code;
            this.ret = ret;
            this.msg = msg;
            this.data = data;
            this.html = html;
        }

        public static Reply fail(int code, String msg) {
            return new Reply(code, code, msg, null, null);
        }

        /** A refusal whose "ret" differs from its "code" (the app reads both). */
        public static Reply fail(int code, int ret, String msg) {
            return new Reply(code, ret, msg, null, null);
        }

        /** A success that also carries a message for the app to show. */
        public static Reply ok(String msg, Object data) {
            return new Reply(0, 0, msg, data, null);
        }

        public static Reply html(String page) {
            return new Reply(0, 0, "", null, page);
        }
    }

    /** One request: its query and form parameters, merged. */
    public static final class Call {
        public final Map<String, String> params;
        /** The query-string parameters alone: the app signs these. */
        public final Map<String, String> query;
        public final String path;
        /** The request's headers, by their first-letter-capitalised names ("X-upload-pass"). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        Call(String path, Map<String, String> params, Map<String, String> query) {
            this.path = path;
            this.params = params;
            this.query = query;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final Gson GSON = new Gson();
    /** Files served as they are: static pages under apiHost, and images the data names as "http://{host}/img/x.png". */
    private static final File STATIC_DIR = new File("stubs/server/www");

    /** The server's data: one array or object per kind, as loaded from data.json and changed since. */
    public final JsonObject data;
    /** Each call received, as "c.m" (or the path of a static page), in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;

    private StubServer(JsonObject data) {
        this.data = data;
    }

    /** Loads data.json (or the given file) and listens on 127.0.0.1 at a free port. */
    public static StubServer start() throws IOException {
        return start(new File("stubs/server/data.json"));
    }

    public static StubServer start(File dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        StubServer s = new StubServer(JsonParser.parseString(json).getAsJsonObject());
        // each part's calls
        StartCalls.register(s);
        MatchesCalls.register(s);
        FeaturedCalls.register(s);
        AccountCalls.register(s);
        CommunityCalls.register(s);
        DataCalls.register(s);
        CoinsCalls.register(s);
        BackgroundCalls.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address to give the app as its api base: "http://127.0.0.1:port/api.php?". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api.php?";
    }

    /**
     * The signed-in user a call speaks for, or null: the one whose session authkey signs it (sign =
     * md5 of the sorted "k=v&" pairs of its query, or of all its parameters, and the authkey), else the one its "uid" and "token" (as
     * parameters or a WebView's cookies) name.
     */
    public JsonObject user(Call call) {
        for (Map<String, String> part : List.of(call.query, call.params)) {
            StringBuilder signed = new StringBuilder();
            new TreeMap<>(part).forEach((k, v) -> signed.append(k.equals("sign") ? "" : k + "=" + v + "&"));
            for (JsonElement e : data.getAsJsonArray("users")) {
                if (md5(signed + e.getAsJsonObject().get("authkey").getAsString()).equals(call.param("sign"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        JsonObject u = find("users", "uid", call.param("uid"));
        return u != null && u.get("token").getAsString().equals(call.param("token")) ? u : null;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The record of a kind whose field equals the value, or null. */
    public JsonObject find(String kind, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Registers the work of "c=controller&m=method" (legacy calls: "a=" takes m's place). */
    public void on(String controller, String method, Handler handler) {
        handlers.put(controller + "." + method, handler);
    }

    /** Registers the work of a request to a path other than api.php (the analytics "/pv"). */
    public void onPath(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The work registered for a call, or null: for a part that adds to another part's call. */
    public Handler handler(String controller, String method) {
        return handlers.get(controller + "." + method);
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        for (String c : cookies == null ? new String[0] : cookies.split(";\\s*")) {
            parseForm(c, params);
        }
        parseForm(ex.getRequestURI().getRawQuery(), params);
        Map<String, String> query = new LinkedHashMap<>(params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = ex.getRequestURI().getPath();
        String m = params.containsKey("m") ? params.get("m") : params.containsKey("a") ? params.get("a")
                : params.get("action");
        String key = path.endsWith("api.php") || path.equals("/") ? params.get("c") + "." + m : path;
        calls.add(key);
        Handler h = handlers.get(key);
        File file = new File(STATIC_DIR, path);
        if (h == null && file.isFile() && file.getCanonicalPath().startsWith(STATIC_DIR.getCanonicalPath())) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            String mime = Files.probeContentType(file.toPath());
            ex.getResponseHeaders().set("Content-Type", mime == null ? "application/octet-stream" : mime);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        Object result;
        try {
            Call call = new Call(path, params, query);
            ex.getRequestHeaders().forEach((name, values) -> call.headers.put(name, values.get(0)));
            result = h == null ? Reply.fail(404, "no such call: " + key) : h.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            result = Reply.fail(500, String.valueOf(e));
        }
        String out;
        String contentType = "application/json; charset=utf-8";
        if (result instanceof Reply && ((Reply) result).html != null) {
            out = ((Reply) result).html;
            contentType = "text/html; charset=utf-8";
        } else {
            JsonObject env = new JsonObject();
            Reply r = result instanceof Reply ? (Reply) result : null;
            env.addProperty("code", r == null ? 0 : r.code);
            env.addProperty("ret", r == null ? 0 : r.ret);
            env.addProperty("msg", r == null ? "" : r.msg);
            Object d = r == null ? result : r.data;
            if (d != null) {
                env.add("data", d instanceof JsonElement ? (JsonElement) d : GSON.toJsonTree(d));
            }
            out = env.toString();
        }
        byte[] bytes = out.replace("{host}", "127.0.0.1:" + http.getAddress().getPort()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(result instanceof Reply && ((Reply) result).code == 404 ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
