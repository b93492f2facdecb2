// Part of the backend stand-in (see BackendServer): endpoints of the app's Home jobs.
// The home banner ("ads" {id, imgUrl, title, type 1 picture / 2 video / 3 web page, content, sort}; its
// pictures api/adrecommend/img/<name>.png and web pages api/adrecommend/page/<id> are made here), the daily
// sign-in ("pointSigns" {id, accountId, createTime}), online time uploaded by KpiManager ("kpiOnline"
// {userId, deviceCode, onlineTime minutes, createTime}, summed by MeApi's KPI pages), feature statistics
// ("statistics" {id, userId, deviceCode, statistics {feature: [count, seconds]}, createTime}), points
// earned by keyword such as a share ("shares" {id, userId, keyword, createTime}) and the search over the
// tables that other parts own: "customers" (the account's own), "cars", "news" and "questions".
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.CoreApi.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;


final class HomeApi {
    /** Points of the daily sign-in. */
    static final int SIGN_POINTS = 5;
    /** Online minutes of one day that earn points, and how many (once a day). */
    static final int ONLINE_DAY_MINUTES = 30;
    static final int ONLINE_POINTS = 5;
    static final String ONLINE_DESC = "今日在线满" + ONLINE_DAY_MINUTES + "分钟";
    /** The reply code that carries points (KpiManager). */
    static final int POINTS_AWARDED = 482;
    /** Points of the first share of a day (CommonUtils.postSharePoint: keyword "share"). */
    static final int SHARE_POINTS = 5;

    private HomeApi() {
    }

    static void register(BackendServer s) {
        // ---- the home banner ----
        s.route("GET", "api/adrecommend/select/", req -> {
            List<JsonObject> ads = rows(s, "ads");
            ads.sort((a, b) -> Integer.compare(num(a, "sort"), num(b, "sort")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ad : ads) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "imgUrl", "title", "type", "content"}) item.add(key, ad.get(key));
                out.add(item);
            }
            return ok(out);
        });
        s.route("GET", "api/adrecommend/img/{name}", req -> picture(req.vars.get("name")));
        s.route("GET", "api/adrecommend/page/{id}", req -> {
            JsonObject ad = s.find("ads", "id", req.intParam("id", -1));
            if (ad == null) return new BackendServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            String html = "<html><head><meta charset=\"utf-8\"><title>" + str(ad, "title") + "</title></head><body><h3>"
                    + str(ad, "title") + "</h3><p>" + str(ad, "text") + "</p></body></html>";
            return BackendServer.file("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // ---- daily sign-in (SignView) ----
        s.route("POST", "api/ap/pointSign", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(CoreApi.RELOGIN, "请重新登录");
            int id = account.get("id").getAsInt();
            long now = System.currentTimeMillis();
            int signDays = 0;
            for (JsonObject sign : s.where("pointSigns", "accountId", id)) {
                long time = sign.get("createTime").getAsLong();
                if (time >= startOfDay(now)) return fail(400, "今天已经签到过了，明天再来吧");
                if (time >= startOfMonth(now)) signDays++;
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("id", s.nextId("pointSigns"));
            sign.addProperty("accountId", id);
            sign.addProperty("createTime", now);
            s.table("pointSigns").add(sign);
            s.addPoints(id, SIGN_POINTS, "每日签到");
            JsonObject data = new JsonObject();
            data.addProperty("pointNum", SIGN_POINTS);
            data.addProperty("signDays", signDays + 1);
            return ok(data);
        });

        // ---- online time (KpiManager) ----
        s.route("POST", "api/userkpi/v2/online", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null || CoreApi.disabled(account)) return fail(CoreApi.RELOGIN, "请重新登录");
            int minutes = req.intParam("onlineTime", 0);
            if (minutes <= 0) return fail(400, "在线时长无效");
            int id = account.get("id").getAsInt();
            long now = System.currentTimeMillis();
            int before = 0;
            for (JsonObject row : s.where("kpiOnline", "userId", id)) {
                if (row.get("createTime").getAsLong() >= startOfDay(now)) before += row.get("onlineTime").getAsInt();
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", id);
            row.addProperty("deviceCode", req.param("deviceCode"));
            row.addProperty("onlineTime", minutes);
            row.addProperty("createTime", now);
            s.table("kpiOnline").add(row);
            if (before < ONLINE_DAY_MINUTES && before + minutes >= ONLINE_DAY_MINUTES) {
                JsonObject record = s.addPoints(id, ONLINE_POINTS, ONLINE_DESC);
                JsonObject reply = ok(record);
                reply.addProperty("code", POINTS_AWARDED);
                reply.addProperty("message", ONLINE_DESC + "，获得积分");
                return reply;
            }
            return ok();
        });

        // ---- feature statistics (App.postStatisticData) ----
        s.route("POST", "api/statistics/save", req -> {
            JsonObject body = req.json();
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(CoreApi.RELOGIN, "请重新登录");
            JsonElement statistics = body.get("statistics");
            if (statistics == null || !statistics.isJsonObject()) return fail(400, "统计数据格式不正确");
            for (java.util.Map.Entry<String, JsonElement> e : statistics.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray() || e.getValue().getAsJsonArray().size() != 2) {
                    return fail(400, "统计数据格式不正确: " + e.getKey());
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("statistics"));
            row.addProperty("userId", account.get("id").getAsInt());
            row.addProperty("deviceCode", str(body, "deviceCode"));
            row.add("statistics", statistics);
            row.addProperty("createTime", System.currentTimeMillis());
            s.table("statistics").add(row);
            return ok();
        });

        // ---- points by keyword (CommonUtils.postSharePoint) ----
        s.route("POST", "api/userpoint/save", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(CoreApi.RELOGIN, "请重新登录");
            String keyword = String.valueOf(req.param("keyword"));
            if (!"share".equals(keyword)) return fail(400, "没有这一项积分: " + keyword);
            int id = account.get("id").getAsInt();
            long now = System.currentTimeMillis();
            boolean first = true;
            for (JsonObject share : s.where("shares", "userId", id)) {
                if (share.get("createTime").getAsLong() >= startOfDay(now)) first = false;
            }
            JsonObject share = new JsonObject();
            share.addProperty("id", s.nextId("shares"));
            share.addProperty("userId", id);
            share.addProperty("keyword", keyword);
            share.addProperty("createTime", now);
            s.table("shares").add(share);
            JsonObject data = new JsonObject();
            data.addProperty("pointNum", first ? s.addPoints(id, SHARE_POINTS, "每日分享").get("pointNum").getAsInt() : 0);
            return ok(data);
        });

        // ---- search ----
        s.route("GET", "api/search/{accountId}", req -> {
            int accountId = req.intParam("accountId", -1);
            if (s.find("accounts", "id", accountId) == null) return fail(404, "账号不存在");
            return ok(searchAll(s, accountId, req.param("keyword")));
        });
        // the older search screen (ui.home.SearchResultActivity): the keyword in a JSON body, the account by token
        s.route("POST", "api/search/", req -> {
            JsonObject account = s.account(req);
            return ok(searchAll(s, account == null ? -1 : account.get("id").getAsInt(), req.param("keyword")));
        });
        s.route("GET", "api/search//customer/{accountId}", req ->
                ok(paged(req, customers(s, req.intParam("accountId", -1), req.param("keyword")))));
        s.route("GET", "api/search//car", req -> ok(paged(req, cars(s, req.param("keyword")))));
        s.route("GET", "api/search//information/{accountId}", req ->
                ok(paged(req, matching(s, "news", req.param("keyword")))));
        s.route("GET", "api/search//infoQuestion/{accountId}", req ->
                ok(paged(req, matching(s, "questions", req.param("keyword")))));
    }

    /** All four groups, each present (an empty keyword finds nothing). */
    static JsonObject searchAll(BackendServer s, int accountId, String keyword) {
        JsonObject data = new JsonObject();
        data.add("customer", BackendServer.GSON.toJsonTree(customers(s, accountId, keyword)));
        data.add("car", BackendServer.GSON.toJsonTree(cars(s, keyword)));
        data.add("information", BackendServer.GSON.toJsonTree(matching(s, "news", keyword)));
        data.add("infoQuestion", BackendServer.GSON.toJsonTree(matching(s, "questions", keyword)));
        return data;
    }

    /** The account's own customers whose name, phone or wished-for car holds the keyword. */
    static List<JsonObject> customers(BackendServer s, int accountId, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.where("customers", "userId", accountId)) {
            if (holds(keyword, str(c, "name"), str(c, "phone"), str(c, "likeCar"), str(c, "likeModel"))) out.add(c);
        }
        return out;
    }

    /** Car models whose series or model name holds the keyword, as SearchCar rows. */
    static List<JsonObject> cars(BackendServer s, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : rows(s, "cars")) {
            if (!holds(keyword, str(car, "carName"), str(car, "carModel"))) continue;
            JsonObject row = new JsonObject();
            row.add("id", car.get("id"));
            row.addProperty("carSeries", str(car, "carName"));
            row.addProperty("carVersion", str(car, "carModel"));
            row.addProperty("carImg", str(car, "carImg"));
            out.add(row);
        }
        return out;
    }

    /** Rows of a news or question table whose title or content holds the keyword, newest first. */
    static List<JsonObject> matching(BackendServer s, String table, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(s, table)) {
            if (holds(keyword, str(row, "title"), str(row, "content"))) out.add(row);
        }
        out.sort((a, b) -> Long.compare(time(b), time(a)));
        return out;
    }

    /** A page when the request names one (page, size), else the whole list. */
    private static List<JsonObject> paged(BackendServer.Req req, List<JsonObject> all) {
        if (req.param("page") == null) return all;
        return BackendServer.page(all, req.intParam("page", 1), req.intParam("size", 20));
    }

    private static boolean holds(String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return false;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            if (f.toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    private static List<JsonObject> rows(BackendServer s, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private static long time(JsonObject o) {
        return o.has("createTime") && !o.get("createTime").isJsonNull() ? o.get("createTime").getAsLong() : 0;
    }

    static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long startOfMonth(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(millis));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** A plain picture for a banner (its colour from the name). */
    private static Object picture(String name) throws java.io.IOException {
        if (!name.endsWith(".png")) return new BackendServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return BackendServer.picture(name, 160, 80, 0.5f, 0.8f);
    }
}
