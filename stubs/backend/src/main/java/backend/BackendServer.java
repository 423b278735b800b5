package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the shop's server, which can't be had: a small working replacement of the REST API
 * (contract/SugarCosmeticService.kt), the static JSON files the app fetches by URL and the
 * SearchTap-like search service. It keeps its state in memory (see Store) and computes every
 * answer from that state and the request.
 *
 * URL layout: REST is {base}/{env}/{resource}/{endpoint} (env and resource are not needed to
 * dispatch; {base}/{env}/{endpoint} works too). Static files are served by path whatever the host
 * was: /{env}/home_page_android_V3.json, /{env}/category.json, /{env}/pages/sugarplay_android.json,
 * /payment-gateway/payment_methods.json, /reviews/policy/reviewsPolicy.json, /{region}/raid/Loot.json.
 * Search: POST {base}/v2 with "Authorization: Bearer key". The stories service is under /peltedor/
 * (StoryApi), the video library's own API under /fw/ (FwApi), the makeup library's under /ymk/ (YmkApi).
 * The web site's pages (/pages/{handle}, /stores, /blog) are HTML (WebPages). A websocket upgrade on the same port
 * (the video library asks for /fw/socket/websocket) opens the live streams' chat (ChatSocket); NanoWSD, the one
 * listener, does the HTTP and the websocket framing.
 *
 * Start: `mvn -q -f stubs/backend/pom.xml compile exec:java [-Dexec.args=PORT]` (127.0.0.1, port 8080), or
 * in-process `BackendServer.start(0)`, which returns the bound port.
 */
public final class BackendServer {
    public static final int SUCCESS = 1, FAILED = 0, OUT_OF_RANGE = 2;
    static final Gson GSON = new Gson();

    private static Listener server;
    private static Store store;
    private static final Map<String, Function<Call, Object>> ROUTES = new HashMap<>();

    /** Raised by a handler to answer HTTP 401 (a missing, unknown or expired token). */
    static final class Unauthorized extends RuntimeException {
        Unauthorized() { super("unauthorized"); }
    }

    /** One request: method, endpoint path, query, JSON body, Authorization header. */
    static final class Call {
        final String method, endpoint, authorization;
        final Map<String, String> query;
        final JsonElement body;
        final Store store;

        Call(String method, String endpoint, Map<String, String> query, JsonElement body, String authorization, Store store) {
            this.method = method;
            this.endpoint = endpoint;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
            this.store = store;
        }

        JsonObject obj() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }

        JsonArray arr() { return body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray(); }

        /** First non-empty value among the given keys, from the query and then from the body. */
        String str(String... keys) {
            for (String k : keys) {
                String v = query.get(k);
                if (v != null && !v.isEmpty()) return v;
                JsonElement e = obj().get(k);
                if (e != null && !e.isJsonNull() && !e.isJsonObject() && !e.isJsonArray() && !e.getAsString().isEmpty()) return e.getAsString();
            }
            return null;
        }

        long num(long dflt, String... keys) {
            String v = str(keys);
            try { return v == null ? dflt : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return dflt; }
        }

        String token() {
            if (authorization == null) return null;
            String t = authorization.replaceFirst("^(?i)bearer\\b:?", "").trim();
            return t.isEmpty() || t.equals("null") ? null : t;
        }

        /**
         * The signed-in user: a valid token's owner, 401 for an unknown or expired token; without a token
         * (the calls that send none) the customer_id that the request names. Null for a guest.
         */
        Store.User user() {
            String t = token();
            if (t == null) {
                long id = num(0, "customer_id", "customerId");
                return id > 0 ? store.users.get(id) : null;
            }
            Store.User u = store.userForToken(t);
            if (u == null) throw new Unauthorized();
            return u;
        }

        Store.User requireUser() {
            Store.User u = user();
            if (u == null) throw new Unauthorized();
            return u;
        }

        /** The key under which guest state (cart, recently viewed) is kept. */
        String owner() {
            Store.User u = user();
            if (u != null) return "u" + u.id;
            String d = str("device_id", "deviceId");
            return "d" + (d == null ? "anonymous" : d);
        }
    }

    private BackendServer() {}

    /** The one listener: HTTP requests are answered by handle, a websocket upgrade opens a chat socket. */
    private static final class Listener extends NanoWSD {
        Listener(int port) { super("127.0.0.1", port); }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) { return new ChatSocket(handshake, store); }

        @Override
        protected Response serveHttp(IHTTPSession session) { return handle(session); }

        @Override
        protected boolean useGzipWhenAccepted(Response r) { return false; }
    }

    static JsonObject envelope(int statusId, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 200);
        o.addProperty("statusId", statusId);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String message) { return envelope(SUCCESS, message); }

    static JsonObject ok(String message, JsonElement resbody) {
        JsonObject o = ok(message);
        o.add("resbody", resbody == null ? JsonNull.INSTANCE : resbody);
        return o;
    }

    static JsonObject fail(String message) { return envelope(FAILED, message); }

    static JsonObject outOfRange(String message) { return envelope(OUT_OF_RANGE, message); }

    static void route(Function<Call, Object> handler, String... endpoints) {
        for (String e : endpoints) ROUTES.put(e, handler);
    }

    static {
        AuthApi.register();
        ShopApi.register();
        CartApi.register();
        AccountApi.register();
        StreamApi.register();
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with a fresh state; returns the bound port. */
    public static int start(int port) throws IOException {
        stop();
        synchronized (BackendServer.class) {
            store = new Store();
            server = new Listener(port);
            // no read timeout: a chat socket stays open while nobody speaks
            server.start(0, true);
            return server.getListeningPort();
        }
    }

    /** Stops the server and closes its connections, chat sockets included. */
    public static void stop() {
        Listener running;
        synchronized (BackendServer.class) {
            running = server;
            server = null;
        }
        if (running != null) running.stop();
    }

    /** The running server's state (for a test that needs what an SMS or a clock would tell a person). */
    public static Store store() { return store; }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private static NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession ex) {
        int code = 200;
        String reply;
        try {
            String path = ex.getUri();
            Map<String, String> query = parseQuery(ex.getQueryParameterString());
            String length = ex.getHeaders().get("content-length");
            byte[] raw = ex.getInputStream().readNBytes(length == null ? 0 : Integer.parseInt(length));
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement body = text.isEmpty() ? null : text.startsWith("{") || text.startsWith("[") ? JsonParser.parseString(text) : null;
            if (body == null && !text.isEmpty()) query.putAll(parseQuery(text));
            String auth = ex.getHeaders().get("authorization");
            Object result;
            synchronized (BackendServer.class) {
                String host = ex.getHeaders().get("host");
                result = dispatch(ex.getMethod().name(), path, query, body, auth, "http://" + (host == null ? "127.0.0.1" : host) + "/");
            }
            if (result instanceof WebPages.Html) {
                return response(((WebPages.Html) result).status, "text/html; charset=utf-8", ((WebPages.Html) result).text.getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof byte[]) {
                return response(200, "image/png", (byte[]) result);
            } else if (result == null) {
                code = 404;
                reply = GSON.toJson(fail("No such endpoint: " + path));
            } else {
                reply = result instanceof String ? (String) result : GSON.toJson(result);
            }
        } catch (Unauthorized u) {
            code = 401;
            reply = GSON.toJson(envelope(FAILED, "Token expired or invalid"));
        } catch (RuntimeException | IOException e) {
            code = 400;
            reply = GSON.toJson(fail(String.valueOf(e.getMessage())));
        }
        return response(code, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static NanoHTTPD.Response response(int code, String type, byte[] body) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.lookup(code), type, new ByteArrayInputStream(body), body.length);
    }

    /** Finds the handler: static files and search by path, REST by the endpoint after /{env}/[{resource}/]. */
    private static Object dispatch(String method, String path, Map<String, String> query, JsonElement body, String auth, String root) {
        String p = path.replaceAll("^/+|/+$", "");
        if (p.startsWith("peltedor/")) return StoryApi.handle(new Call(method, p.substring(9), query, body, auth, store), root + "peltedor/");
        if (p.startsWith("fw/")) return FwApi.handle(new Call(method, p.substring(3), query, body, auth, store));
        if (p.startsWith("ymk/")) return YmkApi.handle(new Call(method, p.substring(4), query, body, auth, store), root);
        Object page = WebPages.page(store, p, query);
        if (page != null) return page;
        Object file = ShopApi.staticFile(store, p, root);
        if (file != null) return file;
        if (p.equals("v2")) return ShopApi.search(new Call(method, p, query, body, auth, store));
        String[] seg = p.split("/", 3);
        for (int skip = 1; skip <= 2 && skip < seg.length + 1; skip++) {
            String endpoint = p;
            for (int i = 0; i < skip; i++) endpoint = endpoint.contains("/") ? endpoint.substring(endpoint.indexOf('/') + 1) : "";
            Function<Call, Object> h = ROUTES.get(endpoint);
            if (h != null) return h.apply(new Call(method, endpoint, query, body, auth, store));
        }
        return null;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static JsonObject readResource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }
}
