// Stand-in for the app's backend server (GWAPI, the HTTP API behind R.string.config_gw_api_url): an in-memory
// HTTP server on 127.0.0.1 that checks the request signature AppModule sends, issues and checks the JWT-style
// token, keeps users and their data in memory and answers from that state. The core endpoints (timestamp,
// background images) live here; each feature part adds its endpoints in <Part>Routes.register(Backend).
package backend;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.ServerErrorCode;

/**
 * The backend stand-in. Start it with {@link #start()} (port, API key, secret and version from the app's own
 * resources) and stop it with {@link #stop()}. Handlers run one at a time (under the backend's lock), so they can
 * read and change the state without further locking.
 */
public class Backend {

    /** The feature parts' route classes, found by name: each has {@code public static void register(Backend)}. */
    static final String[] PARTS = {"LoginRoutes", "SignupRoutes", "WalletRoutes", "CardRoutes", "PaymentRoutes",
            "InvestRoutes", "ProfileRoutes", "KycRoutes"};

    /** Gson for request and response bodies (field names as written, nulls left out). */
    public static final Gson GSON = new GsonBuilder().create();

    /** Answers a request: return a {@link Reply}, or throw {@link HttpError} for an error status. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final String apiKey;
    private final String apiSecret;
    private String minimumApiVersion;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> shared = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private long lastId;

    private Backend(int port, String apiKey, String apiSecret) throws IOException {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
    }

    // ============================================================================================
    // Start and stop
    // ============================================================================================

    /**
     * Starts the backend on the port of the app's {@code config_gw_api_url} (read from the running Robolectric
     * application), with the feature parts' routes that are on the class path.
     */
    public static Backend start() {
        return start(URI.create(appString(R.string.config_gw_api_url)).getPort());
    }

    /** Starts the backend on 127.0.0.1:{@code port}; the API key and secret still come from the app's resources. */
    public static Backend start(int port) {
        try {
            Backend backend = new Backend(port, appString(R.string.config_gw_api_key),
                    appString(R.string.config_gw_api_secret));
            backend.registerCoreRoutes();
            for (String part : PARTS) {
                Class<?> routes;
                try {
                    routes = Class.forName("backend." + part);
                } catch (ClassNotFoundException absent) {
                    continue;
                }
                routes.getMethod("register", Backend.class).invoke(null, backend);
            }
            backend.server.start();
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start on port " + port, e);
        }
    }

    /** Stops the server at once; the state goes with it. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The base URL clients reach this backend at, e.g. {@code http://127.0.0.1:18080}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String appString(int id) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(id);
    }

    // ============================================================================================
    // Routes
    // ============================================================================================

    /**
     * Adds a route. {@code pathPattern} is the path as GWAPI writes it, with {@code {name}} for path parameters
     * (e.g. {@code "/api/card/{id}/stop/"}); {@link Request#path(String)} reads them. Requests to it must carry a
     * valid X-API-KEY / X-API-TIMESTAMP / X-API-SIG (as AppModule signs them), else the answer is 403. A later
     * route for the same method and pattern replaces an earlier one.
     */
    public void route(String method, String pathPattern, Handler handler) {
        addRoute(method, pathPattern, handler, true);
    }

    /** As {@link #route}, for requests the app sends without the signature headers (its plain retrofit-2 client). */
    public void routeUnsigned(String method, String pathPattern, Handler handler) {
        addRoute(method, pathPattern, handler, false);
    }

    private synchronized void addRoute(String method, String pathPattern, Handler handler, boolean signed) {
        routes.removeIf(r -> r.method.equals(method) && r.pattern.equals(pathPattern));
        routes.add(new Route(method, pathPattern, handler, signed));
    }

    /**
     * Requests whose X-API-VERSION is lower than {@code version} (dot-separated numbers) are answered 410 Gone,
     * the server's answer to an app too old for its API. Null (the default) accepts every version.
     */
    public synchronized void setMinimumApiVersion(String version) {
        minimumApiVersion = version;
    }

    // ============================================================================================
    // State
    // ============================================================================================

    /** Adds a user under {@code username} (replacing one of that name) with the given password. */
    public synchronized User addUser(String username, String password) {
        User user = new User(nextId(), username, password);
        users.put(username, user);
        return user;
    }

    /** The user of that name, or null. */
    public synchronized User findUser(String username) {
        return users.get(username);
    }

    /** The user whose name and password match, or null. */
    public synchronized User checkPassword(String username, String password) {
        User user = users.get(username);
        return user != null && user.password != null && user.password.equals(password) ? user : null;
    }

    /** Every user, in the order they were added. */
    public synchronized Collection<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Issues a new token for {@code user}; requests carrying {@code AUTHORIZATION: JWT <token>} act as that user. */
    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Withdraws a token (log-out): later requests with it are answered 401. */
    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The token of {@code request} (from {@code AUTHORIZATION: JWT <token>}), or null. */
    public static String tokenOf(Request request) {
        String header = request.header("AUTHORIZATION");
        return header != null && header.startsWith("JWT ") ? header.substring(4).trim() : null;
    }

    /**
     * The user the request's token was issued to; throws {@link HttpError} 401 when the token is absent or unknown,
     * and 403 with the {@link User#required} code while the user has that to do.
     */
    public synchronized User requireUser(Request request) {
        return requireUser(request, null);
    }

    /** As {@link #requireUser(Request)}, but a user who has {@code doing} to do is let through: the calls that do it. */
    public synchronized User requireUser(Request request, ServerErrorCode doing) {
        String token = tokenOf(request);
        User user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw new HttpError(401, message(token == null
                    ? "Authentication credentials were not provided." : "Invalid or expired token."));
        }
        if (user.required != null && user.required != doing) {
            JsonObject body = message("This account has a step to complete first.");
            com.google.gson.JsonArray code = new com.google.gson.JsonArray();
            code.add(user.required.getCode());
            body.add("code", code);
            throw new HttpError(403, body);
        }
        return user;
    }

    /** A named collection shared by all users (countries, background images ...), created empty on first use. */
    public synchronized List<JsonObject> list(String name) {
        return shared.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A new id, unique within this backend (users and every collection draw from the same counter). */
    public synchronized long nextId() {
        return ++lastId;
    }

    /** Keeps {@code bytes} and returns the URL that serves them back (GET, no signature): images, documents. */
    public synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + "/media/" + name;
    }

    /** The bytes kept under {@code name}, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** A user of the backend, with a profile and named collections of its own. */
    public static final class User {
        public final long id;
        public final String username;
        public String password;
        /**
         * What the user must do before anything else (change the password, accept the terms again, set security
         * answers), or null; the call that does it clears it.
         */
        public ServerErrorCode required;
        /** Free-form profile fields, as the parts keep them. */
        public final JsonObject profile = new JsonObject();
        private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
        private final Map<String, Object> values = new LinkedHashMap<>();

        User(long id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
        }

        /** This user's collection of that name (wallets, cards, beneficiaries ...), created empty on first use. */
        public List<JsonObject> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }

        /** The element of {@code list(name)} whose "id" is {@code id}, or null. */
        public JsonObject find(String name, String id) {
            for (JsonObject item : list(name)) {
                if (item.has("id") && item.get("id").getAsString().equals(id)) {
                    return item;
                }
            }
            return null;
        }

        /** A single value kept for this user under {@code key}, or null. */
        @SuppressWarnings("unchecked")
        public <T> T get(String key) {
            return (T) values.get(key);
        }

        public void put(String key, Object value) {
            values.put(key, value);
        }
    }

    // ============================================================================================
    // Requests and replies
    // ============================================================================================

    /** One request: method, path, path parameters, query, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        private final Map<String, String> pathParams;
        private final Map<String, List<String>> query;
        private final Map<String, List<String>> headers;
        private final byte[] body;

        Request(String method, String path, Map<String, String> pathParams, Map<String, List<String>> query,
                Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.pathParams = pathParams;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The path parameter {@code {name}} of the route's pattern. */
        public String path(String name) {
            return pathParams.get(name);
        }

        /** The first query parameter of that name, or null. */
        public String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** Every value of that query parameter (empty when absent). */
        public List<String> queryAll(String name) {
            return query.getOrDefault(name, new ArrayList<>());
        }

        /** The first header of that name (case-insensitive), or null. */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The raw body. */
        public byte[] bytes() {
            return body;
        }

        /** The body as UTF-8 text. */
        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body parsed as JSON (JsonNull when empty); a body that is not JSON is answered 400. */
        public JsonElement json() {
            if (body.length == 0) {
                return JsonNull.INSTANCE;
            }
            try {
                return JsonParser.parseString(text());
            } catch (RuntimeException e) {
                throw new HttpError(400, message("Malformed JSON body."));
            }
        }

        /** The body as a JSON object; anything else is answered 400. */
        public JsonObject jsonObject() {
            JsonElement json = json();
            if (!json.isJsonObject()) {
                throw new HttpError(400, message("A JSON object is expected."));
            }
            return json.getAsJsonObject();
        }

        /** The body read into {@code type} with {@link #GSON}. */
        public <T> T body(Class<T> type) {
            return GSON.fromJson(json(), type);
        }
    }

    /** A reply: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** {@code body} as JSON: a JsonElement as it is, anything else through {@link #GSON}. */
        public static Reply json(int status, Object body) {
            String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
            return new Reply(status, "application/json", text.getBytes(StandardCharsets.UTF_8));
        }

        /** 200 with {@code body} as JSON. */
        public static Reply ok(Object body) {
            return json(200, body);
        }

        /** 204, no body. */
        public static Reply noContent() {
            return new Reply(204, null, new byte[0]);
        }

        /** An error in the shape the app parses into ServiceError: {@code {"<field>": ["<message>"]}}. */
        public static Reply error(int status, String field, String message) {
            return json(status, fieldError(field, message));
        }

        /** Raw bytes (a file, plain text). */
        public static Reply bytes(int status, String contentType, byte[] body) {
            return new Reply(status, contentType, body);
        }
    }

    /** Thrown by handlers (and {@link #requireUser}) to answer with an error status and a JSON body. */
    public static final class HttpError extends RuntimeException {
        public final int status;
        public final JsonElement body;

        public HttpError(int status, JsonElement body) {
            super(status + " " + body);
            this.status = status;
            this.body = body;
        }
    }

    /** {@code {"<field>": ["<message>"]}}: the error body ServiceError reads as a field's error. */
    public static JsonObject fieldError(String field, String message) {
        com.google.gson.JsonArray messages = new com.google.gson.JsonArray();
        messages.add(message);
        JsonObject body = new JsonObject();
        body.add(field, messages);
        return body;
    }

    /** A request field's text, or null when the body or the field is missing or null. */
    public static String text(JsonObject body, String name) {
        JsonElement value = body == null ? null : body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** {@code {"message": text}}: the error body ServiceError reads its message from. */
    public static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    // ============================================================================================
    // Dispatch
    // ============================================================================================

    private static final class Route {
        final String method;
        final String pattern;
        final Pattern regex;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        final boolean signed;

        Route(String method, String pattern, Handler handler, boolean signed) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
            this.signed = signed;
            Matcher m = Pattern.compile("\\{([^}/]+)\\}").matcher(pattern);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(pattern.substring(last)));
            this.regex = Pattern.compile(regex.toString());
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = answer(exchange);
        } catch (HttpError e) {
            reply = Reply.json(e.status, e.body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, message(String.valueOf(e)));
        }
        if (reply.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        boolean empty = reply.body.length == 0;
        exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private synchronized Reply answer(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.regex.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equalsIgnoreCase(method)) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), decode(m.group(i + 1)));
            }
            Request request = new Request(method, decode(path), params, parseQuery(exchange.getRequestURI()
                    .getRawQuery()), exchange.getRequestHeaders(), body);
            if (route.signed) {
                checkSignature(request);
            }
            return route.handler.handle(request);
        }
        return Reply.json(pathKnown ? 405 : 404, message((pathKnown ? "Method not allowed: " : "Not found: ")
                + method + " " + path));
    }

    /**
     * The check matching AppModule's signing: X-API-SIG = URL-safe Base64 of HMAC-SHA256(secret, key + "|" +
     * X-API-TIMESTAMP), X-API-KEY = the key without hyphens, the stamp (UTC yyyyMMddHHmm) within five minutes of
     * this server's clock, and X-API-VERSION at least the minimum version.
     */
    private void checkSignature(Request request) throws Exception {
        String key = request.header("X-API-KEY");
        String stamp = request.header("X-API-TIMESTAMP");
        String sig = request.header("X-API-SIG");
        if (key == null || stamp == null || sig == null || !key.equals(apiKey.replace("-", ""))) {
            throw new HttpError(403, message("Missing or unknown API key."));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal((apiKey + "|" + stamp).getBytes(StandardCharsets.UTF_8));
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(sig.trim());
        } catch (IllegalArgumentException e) {
            given = new byte[0];
        }
        if (!MessageDigest.isEqual(expected, given)) {
            throw new HttpError(403, message("Invalid request signature."));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long sent;
        try {
            sent = format.parse(stamp).getTime();
        } catch (java.text.ParseException e) {
            throw new HttpError(403, message("Invalid request timestamp."));
        }
        if (Math.abs(System.currentTimeMillis() - sent) > 5 * 60 * 1000L) {
            throw new HttpError(403, message("Request timestamp out of range."));
        }
        if (minimumApiVersion != null && compareVersions(request.header("X-API-VERSION"), minimumApiVersion) < 0) {
            throw new HttpError(410, message("This version of the app is no longer supported."));
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOrZero(x[i]) : 0;
            int q = i < y.length ? parseIntOrZero(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    // ============================================================================================
    // Core endpoints (what SplashActivity calls)
    // ============================================================================================

    private void registerCoreRoutes() throws IOException {
        // the server's clock, in seconds since the epoch: the app keeps its offset from the device clock
        route("GET", "/api/timestamp/", request -> {
            JsonObject body = new JsonObject();
            body.addProperty("timestamp", System.currentTimeMillis() / 1000L);
            return Reply.ok(body);
        });
        // the background images the screens show; each hash is the SHA-256 of the image served at its URL
        list("background_images");
        addBackgroundImage("LANDING", 0x2E7D32);
        addBackgroundImage("LOGIN", 0x1565C0);
        route("GET", "/api/background-image/", request -> Reply.ok(list("background_images")));
        routeUnsigned("GET", "/media/{name}", request -> {
            byte[] bytes = file(request.path("name"));
            if (bytes == null) {
                throw new HttpError(404, message("No such file."));
            }
            return Reply.bytes(200, "application/octet-stream", bytes);
        });
    }

    /** Adds a plain one-colour background image of {@code type} (LANDING, LOGIN) to "background_images". */
    private synchronized void addBackgroundImage(String type, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        StringBuilder hash = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hash.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId());
        entry.addProperty("type", type);
        entry.addProperty("image_hash", hash.toString());
        entry.addProperty("image_url", putFile(type.toLowerCase(Locale.US) + ".png", bytes));
        List<JsonObject> images = list("background_images");
        images.removeIf(old -> old.get("type").getAsString().equals(type));
        images.add(entry);
    }
}
