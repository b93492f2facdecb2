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
import java.util.HashSet;
import java.util.List;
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
        s.route("GET", "api/customer/hint/account", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            JsonObject hint = s.find("customerHints", "accountId", account.get("id").getAsInt());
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
        // The update's package, as the version record's downloadUrl names it.
        s.routeAbsolute("GET", "/files/{name}", req -> {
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
