// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver).
// It serves every endpoint the app calls, at the exact path the app uses (some hold "//"), in the
// envelope the app parses ({"code", "message", "data"}), computing each reply from its in-memory state.
// The state is seeded from one plain data file, stubs/server/seed.json, and changed by the requests.
// Run alone: see README ("start the backend"); the tests and the launcher start it in-process.
package net.ixviza.cadillacsalesassist.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    /** The port that the manifest's server_ip names (the build's server.port, 18080 by default). */
    public static final int DEFAULT_PORT = Integer.getInteger("server.port", 18080);
    /** The context path that Api.SERVER_IP appends to server_ip. */
    public static final String CONTEXT = "/CadiSaleServer/";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static BackendServer running;

    private final HttpServer http;
    private final int port;
    private final List<Route> routes = new ArrayList<>();
    /** Everything the backend knows, as the seed file's JSON tree; handlers read and change it. */
    public JsonObject db;
    /** Files handed to the storage upload, by key. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Where the stored files are served (the manifest's storage_address): this + the key. */
    public final String storageAddress;
    /** Every request served, newest last ("METHOD path?query"), for tests and logs. */
    public final List<String> log = new CopyOnWriteArrayList<>();

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
        }
    }

    /** A request as the handlers see it. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;

        Req(String method, String path, String rawQuery, HttpExchange ex, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            this.contentType = headers.getOrDefault("content-type", "");
            parseForm(rawQuery, query);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text(), query);
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object (an empty object when there is none). */
        public JsonObject json() {
            String t = text().trim();
            if (t.isEmpty()) return new JsonObject();
            JsonElement e = new JsonParser().parse(t);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A path variable, a query parameter or a JSON body field, in that order. */
        public String param(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            if (contentType.contains("json")) {
                JsonElement e = json().get(name);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    into.put(k, v);
                } catch (IOException ignored) {
                    // not a form pair
                }
            }
        }
    }

    /** A reply with its own status, content type and bytes (files). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;
        /** Extra response headers (e.g. the Location of a redirect). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public BackendServer(int port) throws IOException {
        this.port = port;
        this.storageAddress = "http://127.0.0.1:" + port + "/files/";
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        reset();
        CoreApi.register(this);
        HomeApi.register(this);
        MeApi.register(this);
        PointsApi.register(this);
        ProductApi.register(this);
        CustomerApi.register(this);
        PriceApi.register(this);
        TestDriveApi.register(this);
        ExamApi.register(this);
        OrganiseApi.register(this);
        PkApi.register(this);
        CircleApi.register(this);
    }

    /** Starts the server once per JVM on the manifest's port and returns it (state reset). */
    public static synchronized BackendServer startShared() throws IOException {
        if (running == null) {
            running = new BackendServer(DEFAULT_PORT);
            running.http.start();
        }
        running.reset();
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = new BackendServer(port);
        server.http.start();
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port + CONTEXT);
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed file's state. */
    public synchronized void reset() {
        // the data file's own addresses (downloads, pages) name the default port
        db = new JsonParser().parse(readSeed().replace("127.0.0.1:18080", "127.0.0.1:" + port)).getAsJsonObject();
        files.clear();
        log.clear();
        pushes.clear();
    }

    private static String readSeed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            return new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed file", e);
        }
    }

    // ---- routes ----

    /**
     * Registers a handler; the pattern is the path after the context, {name} marks a variable segment
     * and a last {name...} takes the rest of the path, slashes and all.
     */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, CONTEXT + pattern, handler));
    }

    /** Registers a handler for a full path (outside the context, e.g. the storage upload at "/"). */
    public void routeAbsolute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        byte[] body = readAll(ex.getRequestBody());
        Object result;
        int status = 200;
        synchronized (this) {
            log.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            Req req = new Req(method, decodePath(path), rawQuery, ex, body);
            Handler handler = match(req);
            try {
                result = handler == null ? null : handler.handle(req);
                if (handler == null) status = 404;
            } catch (Exception e) {
                e.printStackTrace();
                result = fail(500, "服务器内部错误: " + e);
            }
        }
        byte[] out;
        String type = "application/json;charset=UTF-8";
        if (result instanceof Raw) {
            Raw raw = (Raw) result;
            status = raw.status;
            type = raw.type;
            out = raw.bytes;
            raw.headers.forEach(ex.getResponseHeaders()::set);
        } else if (status == 404) {
            out = GSON.toJson(fail(404, "no such endpoint: " + method + " " + path)).getBytes(StandardCharsets.UTF_8);
        } else {
            out = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // the storage SDK takes a reply with a request id as its service's own
        ex.getResponseHeaders().set("X-Reqid", Integer.toHexString(log.size()));
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The route that fits the path; among several, the one with the fewest {variable} segments. */
    private Handler match(Req req) {
        String[] parts = req.path.split("/", -1);
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route r : routes) {
            int last = r.parts.length - 1;
            boolean rest = r.parts[last].endsWith("...}");
            if (!r.method.equals(req.method) || (rest ? parts.length < r.parts.length : r.parts.length != parts.length)) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < r.parts.length && ok; i++) {
                String p = r.parts[i];
                if (rest && i == last) vars.put(p.substring(1, p.length() - 4), String.join("/", Arrays.copyOfRange(parts, i, parts.length)));
                else if (p.startsWith("{") && p.endsWith("}")) vars.put(p.substring(1, p.length() - 1), parts[i]);
                else ok = p.equals(parts[i]);
            }
            if (ok && (best == null || vars.size() < bestVars.size())) {
                best = r;
                bestVars = vars;
            }
        }
        if (best == null) return null;
        req.vars.putAll(bestVars);
        return best.handler;
    }

    private static String decodePath(String raw) {
        try {
            return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            return raw;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- replies ----

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "成功");
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "成功");
        return o;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- state helpers ----

    /** Whether the address names a file that the storage upload keeps. */
    public boolean stored(String url) {
        return url.startsWith(storageAddress) && files.containsKey(url.substring(storageAddress.length()));
    }

    /** The array under this key of the state (created empty when missing). */
    public JsonArray table(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** All rows of the table whose field equals the value (compared as text). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) out.add(o);
        }
        return out;
    }

    /** The next free id of a table (one more than the largest "id"). */
    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").isJsonPrimitive()) max = Math.max(max, o.get("id").getAsInt());
        }
        return max + 1;
    }

    /** The account that the request's token header (or the given id) names, or null. */
    public JsonObject account(Req req) {
        String token = req.header("token");
        return token == null ? null : find("accounts", "token", token);
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = all.size();
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    /**
     * Adds (or, negative, spends) points of an account and records it in "pointRecords"
     * ({id, accountId, pointDesc, pointNum, createTime}); returns the record.
     */
    public JsonObject addPoints(int accountId, int num, String desc) {
        JsonObject account = find("accounts", "id", accountId);
        if (account != null) {
            int now = account.has("points") ? account.get("points").getAsInt() : 0;
            account.addProperty("points", now + num);
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId("pointRecords"));
        record.addProperty("accountId", accountId);
        record.addProperty("pointDesc", desc);
        record.addProperty("pointNum", num);
        record.addProperty("createTime", System.currentTimeMillis());
        table("pointRecords").add(record);
        return record;
    }

    /**
     * Sends a message to an account: it is listed by api/message/select and queued as a push
     * (the push service's custom message: one Message JSON) for the account's device.
     */
    public JsonObject pushMessage(int accountId, int msgType, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId("messages"));
        message.addProperty("accountId", accountId);
        message.addProperty("msgType", msgType);
        message.addProperty("msgTitle", title);
        message.addProperty("msgContent", content);
        message.addProperty("createTime", Math.max(System.currentTimeMillis(), lastMessageTime + 1));
        lastMessageTime = message.get("createTime").getAsLong();
        table("messages").add(message);
        pushes.computeIfAbsent(String.valueOf(accountId), k -> new ArrayList<>()).add(message.toString());
        return message;
    }

    private long lastMessageTime;
    /** Pushes waiting for each account's device (by alias = account id), oldest first. */
    public final Map<String, List<String>> pushes = new LinkedHashMap<>();

    public static Raw file(String type, byte[] bytes) {
        return new Raw(200, type, bytes);
    }

    /** A plain PNG of one colour, its hue taken from the name (each area keeps its own shade). */
    static Raw picture(String name, int width, int height, float saturation, float brightness) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, saturation, brightness)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return file("image/png", out.toByteArray());
    }
}
