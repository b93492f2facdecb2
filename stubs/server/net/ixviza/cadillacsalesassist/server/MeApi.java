// Part of the backend stand-in (see BackendServer): the endpoints of the app's me area.
// The version history (the lead's appVersions), the account's avatar and password, shipping
// addresses ("addresses" {id, accountId, name, phone, provinceCity, detailAddress, setDefault "1"/"0"}:
// at most one default per account, listed first), feedback ("feedbacks", each answered at once with
// an automatic acknowledgement sent as a FeedBack message, type 3) and the online-time KPI: the
// uploads of KpiManager (HomeApi's "kpiOnline" {userId, onlineTime minutes, createTime}) summed per
// day of this month and per month of this year, with the logins of the period (the lead's "kpiLogins").
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.CoreApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class MeApi {
    /** Message type of a feedback reply (the app's MessageEnum.FeedBack). */
    static final int MSG_FEEDBACK = 3;

    private MeApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "api/appversion/history", req -> {
            List<JsonObject> versions = new ArrayList<>();
            for (JsonElement e : s.table("appVersions")) versions.add(e.getAsJsonObject());
            versions.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return ok(versions);
        });

        // ---- the account ----
        s.route("PATCH", "api/account", req -> {
            JsonObject body = req.json();
            JsonObject account = s.find("accounts", "id", str(body, "id"));
            if (account == null) return fail(404, "账号不存在");
            String avatar = str(body, "avatar");
            if (!s.stored(avatar)) {
                return fail(400, "头像文件不存在");
            }
            account.addProperty("avatar", avatar);
            return ok();
        });
        s.route("PATCH", "api/account/updatePassword", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(404, "账号不存在");
            String oldPassword = req.param("oldPassword");
            String newPassword = req.param("newPassword");
            if (!str(account, "password").equals(oldPassword)) return fail(400, "原密码错误");
            if (newPassword == null || newPassword.trim().isEmpty()) return fail(400, "新密码不能为空");
            account.addProperty("password", newPassword);
            return ok();
        });

        // ---- shipping addresses ----
        s.route("POST", "api/ap/selectAddress", req -> ok(addresses(s, req.intParam("accountId", -1))));
        s.route("POST", "api/ap/insertAddress", req -> {
            JsonObject body = req.json();
            int accountId = req.intParam("accountId", -1);
            if (s.find("accounts", "id", accountId) == null) return fail(404, "账号不存在");
            String refused = checkAddress(body);
            if (refused != null) return fail(400, refused);
            JsonObject address = new JsonObject();
            address.addProperty("id", s.nextId("addresses"));
            address.addProperty("accountId", accountId);
            fillAddress(s, address, body);
            s.table("addresses").add(address);
            return ok(address);
        });
        s.route("POST", "api/ap/updateAddress", req -> {
            JsonObject body = req.json();
            JsonObject address = s.find("addresses", "id", req.intParam("id", -1));
            if (address == null || address.get("accountId").getAsInt() != req.intParam("accountId", -1)) {
                return fail(404, "地址不存在");
            }
            String refused = checkAddress(body);
            if (refused != null) return fail(400, refused);
            fillAddress(s, address, body);
            return ok(address);
        });
        s.route("POST", "api/ap/deleteAddress", req -> {
            JsonObject address = s.find("addresses", "id", req.intParam("id", -1));
            if (address == null) return fail(404, "地址不存在");
            s.table("addresses").remove(address);
            return ok();
        });

        // ---- feedback ----
        s.route("POST", "api/feedback/save", req -> {
            JsonObject body = req.json();
            int userId = req.intParam("userId", -1);
            if (s.find("accounts", "id", userId) == null) return fail(404, "账号不存在");
            String content = str(body, "content").trim();
            if (content.isEmpty()) return fail(400, "反馈内容不能为空");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", s.nextId("feedbacks"));
            for (String key : new String[]{"userId", "name", "phone", "org", "module", "type"}) {
                feedback.addProperty(key, str(body, key));
            }
            feedback.addProperty("content", content);
            feedback.addProperty("createTime", System.currentTimeMillis());
            // the automatic acknowledgement, sent back as the reply the app shows (FeedBack JSON)
            feedback.addProperty("feedback", "感谢您的反馈！您在“" + str(body, "module") + "”反馈的“"
                    + str(body, "type") + "”问题已收到，我们会尽快处理。");
            s.table("feedbacks").add(feedback);
            JsonObject reply = new JsonObject();
            for (String key : new String[]{"id", "content", "feedback", "createTime"}) reply.add(key, feedback.get(key));
            s.pushMessage(userId, MSG_FEEDBACK, "反馈回复", reply.toString());
            return ok();
        });

        // ---- online time ----
        s.route("GET", "api/userkpi/data/month/{accountId}", req -> kpi(s, req.intParam("accountId", -1), false));
        s.route("GET", "api/userkpi/data/year/{accountId}", req -> kpi(s, req.intParam("accountId", -1), true));
    }

    /** The account's addresses, the default one first, then in the order they were added. */
    static List<JsonObject> addresses(BackendServer s, int accountId) {
        List<JsonObject> list = s.where("addresses", "accountId", accountId);
        list.sort((a, b) -> "1".equals(str(a, "setDefault")) != "1".equals(str(b, "setDefault"))
                ? ("1".equals(str(a, "setDefault")) ? -1 : 1)
                : Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()));
        return list;
    }

    /** The address as one line (what a prize record keeps as its shipping address). */
    static String addressLine(JsonObject address) {
        return str(address, "name") + " " + str(address, "phone") + " " + str(address, "provinceCity") + str(address, "detailAddress");
    }

    private static String checkAddress(JsonObject body) {
        if (str(body, "name").trim().isEmpty()) return "收货人姓名不能为空";
        if (!str(body, "phone").matches("1[3-9]\\d{9}")) return "手机号码格式不正确";
        if (str(body, "provinceCity").trim().isEmpty()) return "请选择省市区";
        if (str(body, "detailAddress").trim().isEmpty()) return "请填写详细地址";
        return null;
    }

    private static void fillAddress(BackendServer s, JsonObject address, JsonObject body) {
        for (String key : new String[]{"name", "phone", "provinceCity", "detailAddress"}) {
            address.addProperty(key, str(body, key).trim());
        }
        boolean isDefault = "1".equals(str(body, "setDefault"));
        if (isDefault) {
            // one default per account: the new one replaces the old
            for (JsonObject other : s.where("addresses", "accountId", address.get("accountId").getAsInt())) {
                other.addProperty("setDefault", "0");
            }
        }
        address.addProperty("setDefault", isDefault ? "1" : "0");
    }

    /**
     * The KPI of this month (per day) or of this year (per month): {code, totalLogin, totalOnline,
     * data: [{recordDay|recordMonth: start of the period in ms, onlineTime: minutes}]}.
     */
    private static JsonObject kpi(BackendServer s, int accountId, boolean year) {
        if (s.find("accounts", "id", accountId) == null) return fail(404, "账号不存在");
        long from = periodStart(System.currentTimeMillis(), year ? Calendar.YEAR : Calendar.MONTH);
        Map<Long, Integer> slots = new TreeMap<>();
        int totalOnline = 0;
        for (JsonObject row : s.where("kpiOnline", "userId", accountId)) {
            long time = row.get("createTime").getAsLong();
            if (time < from) continue;
            int minutes = row.get("onlineTime").getAsInt();
            slots.merge(periodStart(time, year ? Calendar.MONTH : Calendar.DAY_OF_MONTH), minutes, Integer::sum);
            totalOnline += minutes;
        }
        int totalLogin = 0;
        for (JsonObject login : s.where("kpiLogins", "userId", accountId)) {
            if (login.get("loginTime").getAsLong() >= from) totalLogin++;
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<Long, Integer> slot : slots.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(year ? "recordMonth" : "recordDay", slot.getKey());
            o.addProperty("onlineTime", slot.getValue());
            data.add(o);
        }
        JsonObject reply = ok(data);
        reply.addProperty("totalLogin", totalLogin);
        reply.addProperty("totalOnline", totalOnline);
        return reply;
    }

    /** The first millisecond of the year, month or day that holds the time. */
    private static long periodStart(long time, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.MONTH || field == Calendar.YEAR) c.set(Calendar.DAY_OF_MONTH, 1);
        if (field == Calendar.YEAR) c.set(Calendar.MONTH, Calendar.JANUARY);
        return c.getTimeInMillis();
    }
}
