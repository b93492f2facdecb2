// Part of the backend stand-in (see BackendServer): the start path (version, login, KPI login,
// messages, reminder status, test-drive account), the storage service's form upload and its files.
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CoreApi {
    /** Codes the app reads (ErrorConstant, KpiManager). */
    static final int ACCOUNT_FORBID = 408;
    static final int ACCOUNT_NOT_EXIST = 409;
    static final int RELOGIN = 998;

    private CoreApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "api/appversion/current/{id}", req -> {
            int id = req.intParam("id", 0);
            if (id != 0) {
                JsonObject account = s.find("accounts", "id", id);
                if (account == null) return fail(ACCOUNT_NOT_EXIST, "账号不存在");
                if (disabled(account)) return fail(ACCOUNT_FORBID, "账号已停用");
            }
            JsonArray versions = s.table("appVersions");
            JsonArray latest = new JsonArray();
            if (versions.size() > 0) latest.add(versions.get(versions.size() - 1));
            return ok(latest);
        });
        s.route("POST", "api/account/enter", req -> {
            JsonObject body = req.json();
            JsonObject account = s.find("accounts", "username", str(body, "username"));
            if (account == null || !str(account, "password").equals(str(body, "password"))) {
                return fail(400, "账号或密码错误");
            }
            if (disabled(account)) return fail(ACCOUNT_FORBID, "账号已停用");
            account.addProperty("deviceCode", str(body, "deviceCode"));
            return ok(publicAccount(account));
        });
        // The account's current data (AccountManager.fetchAccount on every resume of the main screen).
        s.route("GET", "api/account/{id}", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("id", -1));
            if (account == null) return fail(404, "账号不存在");
            return ok(publicAccount(account));
        });
        s.route("POST", "api/userkpi/login", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null || disabled(account)) return fail(RELOGIN, "请重新登录");
            JsonObject login = new JsonObject();
            login.addProperty("userId", account.get("id").getAsInt());
            login.addProperty("deviceCode", req.param("deviceCode"));
            login.addProperty("loginTime", System.currentTimeMillis());
            s.table("kpiLogins").add(login);
            return ok();
        });
        s.route("POST", "api/message/select/{accountId}", req -> {
            int accountId = req.intParam("accountId", -1);
            Set<String> types = new HashSet<>(Arrays.asList(String.valueOf(req.param("type")).split(",")));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : s.where("messages", "accountId", accountId)) {
                if (types.contains(m.get("msgType").getAsString())) mine.add(m);
            }
            mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return ok(BackendServer.page(mine, req.intParam("page", 1), req.intParam("size", 20)));
        });
        // With ?detail=1 the main screen's reminder status; without, the reminder level setting itself.
        s.route("GET", "api/customer/hint/account", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            int accountId = account.get("id").getAsInt();
            JsonObject hint = s.find("customerHints", "accountId", accountId);
            if (req.param("detail") == null) {
                if (hint == null) {
                    hint = new JsonObject();
                    hint.addProperty("id", s.nextId("customerHints"));
                    hint.addProperty("accountId", accountId);
                    hint.addProperty("hintLevel", "O");
                    hint.addProperty("hintStatus", 0);
                    s.table("customerHints").add(hint);
                }
                JsonObject level = new JsonObject();
                level.addProperty("id", hint.get("id").getAsInt());
                level.addProperty("hintLevel", str(hint, "hintLevel"));
                return ok(level);
            }
            JsonObject data = new JsonObject();
            data.addProperty("hintStatus", hint == null ? 0 : hint.get("hintStatus").getAsInt());
            if (hint != null) {
                JsonObject customerHint = new JsonObject();
                customerHint.addProperty("id", hint.get("id").getAsInt());
                customerHint.addProperty("hintLevel", str(hint, "hintLevel"));
                data.add("customerHint", customerHint);
            }
            return ok(data);
        });
        s.route("POST", "api/customer/hint/cancel", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            JsonObject hint = s.find("customerHints", "accountId", account.get("id").getAsInt());
            if (hint != null) hint.addProperty("hintStatus", 0);
            return ok();
        });
        s.route("GET", "api/external/test/drive/kd/{accountId}", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(ACCOUNT_NOT_EXIST, "账号不存在");
            JsonObject kd = s.find("kdAccounts", "accountId", account.get("id").getAsInt());
            return ok(kd == null ? new JsonObject() : kd);
        });
        // The storage service: an upload token, then a form upload (token, key, file) to "/".
        s.route("GET", "/oss/token", req -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "sales-assist");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject reply = ok();
            // The middle part is the hex String hash code of the encoded policy, with no access
            // key, unlike Qiniu, whose upload token carries the access key and a URL-safe Base64
            // HMAC-SHA1 signature of that policy.
            reply.addProperty("qiniuToken", "standin:" + Integer.toHexString(encoded.hashCode()) + ":" + encoded);
            return reply;
        });
        s.routeAbsolute("POST", "/", req -> {
            Map<String, byte[]> form = multipart(req);
            String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
            // Only the token's prefix is checked here; Qiniu also verifies the token's signature
            // and refuses a token whose deadline has passed.
            if (!token.startsWith("standin:") || !form.containsKey("file")) {
                return new BackendServer.Raw(401, "application/json", "{\"error\":\"bad token or no file\"}".getBytes(StandardCharsets.UTF_8));
            }
            // Without a key field, the file is named by a running count of stored files, unlike
            // Qiniu, which by default uses the file's hash as its key.
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : "upload-" + s.files.size();
            s.files.put(key, form.get("file"));
            JsonObject reply = new JsonObject();
            reply.addProperty("key", key);
            // This hash is the hex Java array hash of the bytes, unlike Qiniu, whose hash is its
            // SHA-1 based etag in URL-safe Base64.
            reply.addProperty("hash", Integer.toHexString(Arrays.hashCode(form.get("file"))));
            return BackendServer.file("application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
        // Stored files by their whole key (keys hold slashes), and the update's package as the version
        // record's downloadUrl names it.
        s.routeAbsolute("GET", "/files/{name...}", req -> {
            byte[] stored = s.files.get(req.vars.get("name"));
            if (stored != null) return BackendServer.file("application/octet-stream", stored);
            for (JsonElement e : s.table("appVersions")) {
                String url = str(e.getAsJsonObject(), "downloadUrl");
                if (url.endsWith("/files/" + req.vars.get("name"))) {
                    return BackendServer.file("application/vnd.android.package-archive", apk(e.getAsJsonObject()));
                }
            }
            return new BackendServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The parts of a multipart/form-data body, by field name (a file part gives its bytes). */
    static Map<String, byte[]> multipart(BackendServer.Req req) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = req.contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = req.contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] body = req.body;
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, marker, 0);
        while (pos >= 0) {
            int start = pos + marker.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, marker, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A small archive standing for the release of a version record (its log as the only entry). */
    static byte[] apk(JsonObject version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("version " + str(version, "appVersion") + "\n" + str(version, "appLog")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static boolean disabled(JsonObject account) {
        return account.has("disabled") && account.get("disabled").getAsBoolean();
    }

    /** The account as the app receives it: without the password and the state-only fields. */
    static JsonObject publicAccount(JsonObject account) {
        JsonObject copy = account.deepCopy();
        copy.remove("password");
        copy.remove("disabled");
        copy.remove("points");
        return copy;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
