// Part of the backend stand-in (see BackendServer): the endpoints of the app's customer area
// (customers of an account, their memos, the follow-up reminder level).
// Tables: customers {id, userId, name, phone, sex, level, status, likeCar, likeModel, likeColor,
// idcardNo, idcardAddr, driveCardUrl, callCardUrl, transferExplain, createTime},
// memos {id, customerId, title, memo, createDate}; the reminder rows are the lead's customerHints.
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.CoreApi.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class CustomerApi {
    /** The levels a customer and a reminder can have (the app's AppConstant.CUSTOMER_LEVEL_LIST). */
    static final List<String> LEVELS = Arrays.asList("O", "H", "A", "B", "C");
    /** Code of the reply's "extra" when points were earned (the app shows them). */
    static final int POINTS_EARNED = 482;
    static final int POINTS_ADD_CUSTOMER = 2;

    private CustomerApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "api/customer/select/{userId}", req -> {
            int userId = req.intParam("userId", -1);
            if (s.find("accounts", "id", userId) == null) return fail(CoreApi.ACCOUNT_NOT_EXIST, "账号不存在");
            return ok(s.where("customers", "userId", userId));
        });
        // Adds a customer, or saves an existing one (the body carries its id).
        s.route("POST", "api/customer/insert", req -> {
            JsonObject body = req.json();
            JsonObject account = s.find("accounts", "id", body.has("userId") ? str(body, "userId") : "");
            if (account == null) account = s.account(req);
            if (account == null) return fail(CoreApi.ACCOUNT_NOT_EXIST, "账号不存在");
            int userId = account.get("id").getAsInt();
            String name = str(body, "name").trim();
            String phone = str(body, "phone").trim();
            if (name.isEmpty()) return fail(400, "客户姓名不能为空");
            if (phone.isEmpty()) return fail(400, "客户电话不能为空");
            String level = str(body, "level");
            if (!level.isEmpty() && !LEVELS.contains(level)) return fail(400, "客户等级无效");
            JsonObject customer = null;
            if (body.has("id") && !body.get("id").isJsonNull()) {
                customer = s.find("customers", "id", body.get("id").getAsInt());
                if (customer == null || customer.get("userId").getAsInt() != userId) return fail(404, "客户不存在");
            }
            for (JsonObject other : s.where("customers", "userId", userId)) {
                if (other != customer && str(other, "phone").equals(phone)) return fail(400, "该客户已存在");
            }
            boolean added = customer == null;
            if (added) {
                customer = new JsonObject();
                customer.addProperty("id", s.nextId("customers"));
                customer.addProperty("createTime", System.currentTimeMillis());
                s.table("customers").add(customer);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                switch (e.getKey()) {
                    case "id":
                    case "createTime":
                    case "pinyin":      // worked out by the app from the name
                    case "firstChar":
                    case "isFirstView":
                        break;
                    default:
                        customer.add(e.getKey(), e.getValue());
                }
            }
            customer.addProperty("userId", userId);
            customer.addProperty("name", name);
            customer.addProperty("phone", phone);
            JsonObject reply = ok(customer);
            if (added) reply.add("extra", pointsEarned(s, userId, POINTS_ADD_CUSTOMER, "添加客户"));
            return reply;
        });
        // The memos of a customer, newest first, one page (page from 1).
        s.route("GET", "api/customer/memo/{customerId}", req -> {
            int customerId = req.intParam("customerId", -1);
            if (s.find("customers", "id", customerId) == null) return fail(404, "客户不存在");
            List<JsonObject> memos = s.where("memos", "customerId", customerId);
            memos.sort((a, b) -> {
                int byDate = Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong());
                return byDate != 0 ? byDate : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
            });
            return ok(BackendServer.page(memos, req.intParam("page", 1), req.intParam("size", 10)));
        });
        s.route("POST", "api/customer/memo", req -> {
            JsonObject body = req.json();
            JsonObject customer = s.find("customers", "id", str(body, "customerId"));
            if (customer == null) return fail(404, "客户不存在");
            String title = str(body, "title");
            String text = str(body, "memo");
            if (title.trim().isEmpty() && text.trim().isEmpty()) return fail(400, "备忘内容不能为空");
            JsonObject memo = new JsonObject();
            memo.addProperty("id", s.nextId("memos"));
            memo.addProperty("customerId", customer.get("id").getAsInt());
            memo.addProperty("title", title);
            memo.addProperty("memo", text);
            memo.addProperty("createDate", System.currentTimeMillis());
            s.table("memos").add(memo);
            return ok(memo);
        });
        // Saves the level of customers the reminder asks to contact (the account's customerHints row).
        s.route("POST", "api/customer/hint", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(CoreApi.RELOGIN, "请重新登录");
            JsonObject body = req.json();
            JsonObject hint = s.find("customerHints", "id", str(body, "id"));
            if (hint == null || hint.get("accountId").getAsInt() != account.get("id").getAsInt()) {
                return fail(404, "提醒设置不存在");
            }
            String level = str(body, "hintLevel");
            if (!LEVELS.contains(level)) return fail(400, "客户等级无效");
            hint.addProperty("hintLevel", level);
            return ok();
        });
    }

    /** Adds the points and returns the reply's "extra" that tells the app ({code: 482, data: record}). */
    static JsonObject pointsEarned(BackendServer s, int accountId, int num, String desc) {
        JsonObject record = s.addPoints(accountId, num, desc);
        JsonObject extra = new JsonObject();
        extra.addProperty("code", POINTS_EARNED);
        extra.addProperty("message", "获得积分");
        extra.add("data", record);
        return extra;
    }
}
