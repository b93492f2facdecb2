// Part of the backend stand-in (see BackendServer): endpoints of the app's TestDrive jobs.
// Experience items per car series ("carDrives", each with a generated audio guide), saved routes per
// account ("carDriveRoutes": saved, renamed, reordered, deleted), the dealer's sales consultants (from
// "accounts"), customers looked up by phone ("customers") and the recorded test drives ("carDriveRecords":
// started, ended, with the files handed to the storage upload).
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TestDriveApi {
    static final int RELOGIN = 998;

    private TestDriveApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "api/sale/drive/list/{carName}", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : s.where("carDrives", "carType", req.vars.get("carName"))) items.add(item(item));
            return ok(items);
        });
        // The audio guide of an item: a short generated WAV as long as the item's voiceSeconds.
        s.route("GET", "api/sale/drive/voice/{name}", req -> {
            String name = req.vars.get("name");
            JsonObject item = s.find("carDrives", "id", name.replace(".wav", ""));
            if (item == null) return new BackendServer.Raw(404, "text/plain", "not found".getBytes());
            return BackendServer.file("audio/wav", wav(item.get("voiceSeconds").getAsInt()));
        });
        s.route("GET", "api/sale/drive/route", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            JsonArray out = new JsonArray();
            for (JsonObject route : s.where("carDriveRoutes", "accountId", account.get("id").getAsInt())) {
                out.add(routeReply(s, route));
            }
            return ok(out);
        });
        s.route("POST", "api/sale/drive/route", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            JsonObject body = req.json();
            JsonObject given = body.has("carDriveRoute") && body.get("carDriveRoute").isJsonObject()
                    ? body.getAsJsonObject("carDriveRoute") : new JsonObject();
            String name = CoreApi.str(given, "routeName").trim();
            if (name.isEmpty()) return fail(400, "线路名称不能为空");
            if (nameTaken(s, account, name, -1)) return fail(400, "线路名称已存在");
            JsonArray ids = body.has("carDriveIds") && body.get("carDriveIds").isJsonArray()
                    ? body.getAsJsonArray("carDriveIds") : new JsonArray();
            if (ids.size() == 0) return fail(400, "未选择体验项目");
            String carType = CoreApi.str(given, "carType");
            Set<String> seen = new HashSet<>();
            for (JsonElement id : ids) {
                JsonObject item = s.find("carDrives", "id", id.getAsString());
                if (item == null) return fail(400, "体验项目不存在：" + id.getAsString());
                if (!CoreApi.str(item, "carType").equals(carType)) return fail(400, "体验项目与车型不符");
                if (!seen.add(id.getAsString())) return fail(400, "体验项目重复");
            }
            JsonObject route = new JsonObject();
            route.addProperty("id", s.nextId("carDriveRoutes"));
            route.addProperty("accountId", account.get("id").getAsInt());
            route.addProperty("routeName", name);
            route.addProperty("carType", carType);
            route.addProperty("sort", CoreApi.str(given, "sort"));
            route.add("carDriveIds", ids.deepCopy());
            s.table("carDriveRoutes").add(route);
            return ok(routeReply(s, route));
        });
        // Rename ({carDriveRoute:{id, routeName}}) or reorder ({carDriveRoute:{id, routeSort}, carDriveIds}).
        s.route("PATCH", "api/sale/drive/route", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            JsonObject body = req.json();
            JsonObject given = body.has("carDriveRoute") && body.get("carDriveRoute").isJsonObject()
                    ? body.getAsJsonObject("carDriveRoute") : new JsonObject();
            JsonObject route = own(s, account, CoreApi.str(given, "id"));
            if (route == null) return fail(404, "线路不存在");
            if (given.has("routeName")) {
                String name = CoreApi.str(given, "routeName").trim();
                if (name.isEmpty()) return fail(400, "线路名称不能为空");
                if (nameTaken(s, account, name, route.get("id").getAsInt())) return fail(400, "线路名称已存在");
                route.addProperty("routeName", name);
            }
            if (body.has("carDriveIds")) {
                JsonArray ids = body.getAsJsonArray("carDriveIds");
                Set<String> now = new HashSet<>();
                for (JsonElement e : route.getAsJsonArray("carDriveIds")) now.add(e.getAsString());
                Set<String> next = new HashSet<>();
                for (JsonElement e : ids) next.add(e.getAsString());
                if (ids.size() != now.size() || !now.equals(next)) return fail(400, "排序的体验项目与线路不符");
                route.add("carDriveIds", ids.deepCopy());
            }
            return ok(routeReply(s, route));
        });
        s.route("DELETE", "api/sale/drive/route/batch", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            String text = req.text().trim();
            JsonElement parsed = text.isEmpty() ? new JsonArray() : new JsonParser().parse(text);
            if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) return fail(400, "未选择要删除的线路");
            List<JsonObject> doomed = new ArrayList<>();
            for (JsonElement id : parsed.getAsJsonArray()) {
                JsonObject route = own(s, account, id.getAsString());
                if (route == null) return fail(404, "线路不存在：" + id.getAsString());
                doomed.add(route);
            }
            for (JsonObject route : doomed) s.table("carDriveRoutes").remove(route);
            return ok(doomed.size());
        });
        s.route("GET", "api/customer/queryCustomer/{phone}", req -> ok(s.where("customers", "phone", req.vars.get("phone"))));
        // The dealer's sales consultants: its active accounts whose position is a sales one.
        s.route("GET", "api/account/getAccoutnByDealerCode", req -> {
            String code = req.param("dealerCode");
            if (code == null || code.trim().isEmpty()) return fail(400, "经销商代码不能为空");
            JsonArray out = new JsonArray();
            for (JsonObject a : s.where("accounts", "dealerCode", code)) {
                if (CoreApi.disabled(a) || !CoreApi.str(a, "position").contains("销售")) continue;
                JsonObject clerk = new JsonObject();
                clerk.addProperty("id", a.get("id").getAsInt());
                clerk.addProperty("name", CoreApi.str(a, "name"));
                out.add(clerk);
            }
            return ok(out);
        });
        s.route("POST", "api/CarDrive/startCarDriveRecord", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            JsonObject body = req.json();
            if (body.get("driverId") == null || body.get("driverId").getAsInt() != account.get("id").getAsInt()) {
                return fail(403, "试驾专员与登录账号不符");
            }
            JsonObject consultant = s.find("accounts", "id", CoreApi.str(body, "accountId"));
            if (consultant == null || !CoreApi.str(consultant, "dealerCode").equals(CoreApi.str(account, "dealerCode"))) {
                return fail(400, "销售顾问不存在");
            }
            if (s.find("customers", "id", CoreApi.str(body, "customerId")) == null) return fail(400, "客户不存在");
            if (CoreApi.str(body, "carSeries").isEmpty()) return fail(400, "车系不能为空");
            if (!s.stored(CoreApi.str(body, "customerDrivePic"))) return fail(400, "驾照图片未上传");
            if (!s.stored(CoreApi.str(body, "customerNamePic"))) return fail(400, "客户签名未上传");
            JsonObject record = body.deepCopy();
            record.addProperty("id", s.nextId("carDriveRecords"));
            record.addProperty("startTime", System.currentTimeMillis());
            s.table("carDriveRecords").add(record);
            JsonObject data = new JsonObject();
            data.addProperty("id", record.get("id").getAsInt());
            data.addProperty("startTime", record.get("startTime").getAsLong());
            return ok(data);
        });
        s.route("POST", "api/CarDrive/endCarDriveRecord", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(RELOGIN, "请重新登录");
            JsonObject body = req.json();
            JsonObject record = s.find("carDriveRecords", "id", CoreApi.str(body, "id"));
            if (record == null || record.get("driverId").getAsInt() != account.get("id").getAsInt()) {
                return fail(404, "试驾记录不存在");
            }
            if (record.has("endTime")) return fail(400, "试驾已结束");
            if (!s.stored(CoreApi.str(body, "driveSound"))) return fail(400, "试驾录音未上传");
            record.addProperty("driveSound", CoreApi.str(body, "driveSound"));
            record.addProperty("endTime", System.currentTimeMillis());
            return ok();
        });
    }

    /** An item as the app receives it (without the state-only voiceSeconds). */
    private static JsonObject item(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("voiceSeconds");
        return copy;
    }

    private static JsonObject routeReply(BackendServer s, JsonObject route) {
        JsonObject head = new JsonObject();
        head.addProperty("id", route.get("id").getAsInt());
        head.addProperty("routeName", CoreApi.str(route, "routeName"));
        head.addProperty("carType", CoreApi.str(route, "carType"));
        JsonArray items = new JsonArray();
        for (JsonElement id : route.getAsJsonArray("carDriveIds")) {
            JsonObject item = s.find("carDrives", "id", id.getAsString());
            if (item != null) items.add(item(item));
        }
        JsonObject out = new JsonObject();
        out.add("carDriveRoute", head);
        out.add("carDrives", items);
        return out;
    }

    private static JsonObject own(BackendServer s, JsonObject account, String routeId) {
        JsonObject route = s.find("carDriveRoutes", "id", routeId);
        return route != null && route.get("accountId").getAsInt() == account.get("id").getAsInt() ? route : null;
    }

    private static boolean nameTaken(BackendServer s, JsonObject account, String name, int exceptId) {
        for (JsonObject r : s.where("carDriveRoutes", "accountId", account.get("id").getAsInt())) {
            if (r.get("id").getAsInt() != exceptId && CoreApi.str(r, "routeName").equals(name)) return true;
        }
        return false;
    }

    /** A mono 8 kHz 8-bit WAV of the given length holding a 440 Hz tone. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int n = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + n, 4);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        le(out, n, 4);
        for (int i = 0; i < n; i++) out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((value >> (8 * i)) & 0xff);
    }
}
