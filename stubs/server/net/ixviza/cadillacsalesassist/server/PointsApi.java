// Part of the backend stand-in (see BackendServer): endpoints of the app's Points jobs.
// An account's balance is accounts.points, every earn and spend a row of "pointRecords" (addPoints).
// Tables: "pointPrizes" {id, prizeName, prizeImg, point} (the points shop), "ticketTypes" {ticketType
// 1 month / 4 season / 12 year, ticketName, ticketPoint}, "lotteryTickets" {accountId, ticketType,
// ticketAmount} (what each account holds), "lotteryPrizes" {id, setPrize (= ticketType), sequence,
// prizeName, prizeImg} (the wheel of each kind, in sequence order), "prizeRecords" {id, accountId,
// prizeId, prizeName, prizeImg, source "exchange"/"lottery", addressId, accountAddress ("" until
// claimed), expressCompany, expressNum, status (0 shipped, 1 not yet), createTime}.
// Pictures of prizes: api/ap/img/<name>.png, a plain picture drawn here.
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.CoreApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;


final class PointsApi {
    /** The kinds of lottery tickets, in the order the app reads them (month, season, year). */
    static final int[] TICKET_TYPES = {1, 4, 12};
    private static final Random RANDOM = new Random();

    private PointsApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "api/ap/img/{name}", req -> {
            String name = req.vars.get("name");
            if (!name.endsWith(".png")) return new BackendServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return BackendServer.picture(name, 96, 96, 0.5f, 0.9f);
        });

        // ---- points ----
        s.route("POST", "api/ap/selectAccountPoint", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(404, "账号不存在");
            int id = account.get("id").getAsInt();
            long today = startOfToday();
            int pointDay = 0;
            for (JsonObject r : s.where("pointRecords", "accountId", id)) {
                if (r.get("createTime").getAsLong() >= today && r.get("pointNum").getAsInt() > 0) pointDay += r.get("pointNum").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("accountId", id);
            data.addProperty("pointAll", points(account));
            data.addProperty("pointDay", pointDay);
            return ok(data);
        });
        // all the points ever earned: the balance plus what was spent
        s.route("POST", "api/ap/selectAccumulatePoint", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(404, "账号不存在");
            int spent = 0;
            for (JsonObject r : s.where("pointRecords", "accountId", account.get("id").getAsInt())) {
                if (r.get("pointNum").getAsInt() < 0) spent -= r.get("pointNum").getAsInt();
            }
            return ok(points(account) + spent);
        });
        s.route("POST", "api/ap/selectPoint", req -> {
            List<JsonObject> records = s.where("pointRecords", "accountId", req.intParam("accountId", -1));
            records.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
            return ok(pageOf(records, req));
        });

        // ---- the points shop ----
        s.route("POST", "api/ap/selectPointPrize", req -> ok(s.table("pointPrizes")));
        s.route("POST", "api/ap/exchangePrizeCheck", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            JsonObject prize = s.find("pointPrizes", "id", req.intParam("prizeId", -1));
            return checkExchange(account, prize);
        });
        s.route("POST", "api/ap/exchangePrize", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            JsonObject prize = s.find("pointPrizes", "id", req.intParam("prizeId", -1));
            JsonObject refused = checkExchange(account, prize);
            if (refused.get("code").getAsInt() != 200) return refused;
            JsonObject address = ownAddress(s, account, req.intParam("addressId", -1));
            if (address == null) return fail(400, "请先选择收货地址");
            int accountId = account.get("id").getAsInt();
            s.addPoints(accountId, -prize.get("point").getAsInt(), "兑换" + str(prize, "prizeName"));
            JsonObject record = record(s, accountId, prize, "exchange");
            claim(record, address);
            return ok(record);
        });
        s.route("POST", "api/ap/selectMyPrize", req -> {
            List<JsonObject> records = s.where("prizeRecords", "accountId", req.intParam("accountId", -1));
            records.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
            return ok(pageOf(records, req));
        });
        // a won (or not yet claimed) prize gets its shipping address
        s.route("POST", "api/ap/insertEnSureTake", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(404, "账号不存在");
            JsonObject record = s.find("prizeRecords", "id", req.intParam("id", -1));
            if (record == null || record.get("accountId").getAsInt() != account.get("id").getAsInt()
                    || record.get("prizeId").getAsInt() != req.intParam("prizeId", -1)) {
                return fail(404, "中奖记录不存在");
            }
            if (!str(record, "accountAddress").isEmpty()) return fail(400, "该奖品已领取");
            JsonObject address = ownAddress(s, account, req.intParam("addressId", -1));
            if (address == null) return fail(400, "请先选择收货地址");
            claim(record, address);
            return ok(record);
        });

        // ---- lottery ----
        s.route("POST", "api/ap/selectMyLotteryTicket", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(404, "账号不存在");
            JsonArray data = new JsonArray();
            for (int type : TICKET_TYPES) {
                JsonObject kind = s.find("ticketTypes", "ticketType", type);
                JsonObject ticket = new JsonObject();
                ticket.addProperty("ticketType", type);
                ticket.addProperty("ticketAmount", held(s, account.get("id").getAsInt(), type));
                ticket.addProperty("ticketPoint", kind == null ? 0 : kind.get("ticketPoint").getAsInt());
                data.add(ticket);
            }
            return ok(data);
        });
        s.route("POST", "api/ap/exchangeLotteryTicket", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(404, "账号不存在");
            JsonObject kind = s.find("ticketTypes", "ticketType", req.intParam("ticketType", -1));
            if (kind == null) return fail(400, "抽奖券类型不存在");
            int cost = kind.get("ticketPoint").getAsInt();
            if (points(account) < cost) return fail(400, "积分不足，兑换" + str(kind, "ticketName") + "需要" + cost + "积分");
            int accountId = account.get("id").getAsInt();
            s.addPoints(accountId, -cost, "兑换" + str(kind, "ticketName"));
            JsonObject ticket = holding(s, accountId, kind.get("ticketType").getAsInt());
            ticket.addProperty("ticketAmount", ticket.get("ticketAmount").getAsInt() + 1);
            return ok(ticket);
        });
        s.route("POST", "api/ap/selectPrize", req -> ok(wheel(s, req.intParam("setPrize", -1))));
        s.route("POST", "api/ap/drawAPrize", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(404, "账号不存在");
            int setPrize = req.intParam("setPrize", -1);
            List<JsonObject> wheel = wheel(s, setPrize);
            if (wheel.isEmpty()) return fail(400, "该抽奖暂无奖品");
            int accountId = account.get("id").getAsInt();
            JsonObject ticket = holding(s, accountId, setPrize);
            if (ticket.get("ticketAmount").getAsInt() < 1) return fail(400, "抽奖券不足");
            ticket.addProperty("ticketAmount", ticket.get("ticketAmount").getAsInt() - 1);
            int sequence = RANDOM.nextInt(wheel.size());
            JsonObject record = record(s, accountId, wheel.get(sequence), "lottery");
            JsonObject data = new JsonObject();
            data.addProperty("id", record.get("id").getAsInt());
            data.addProperty("sequence", sequence);
            return ok(data);
        });
    }

    private static int points(JsonObject account) {
        return account.has("points") ? account.get("points").getAsInt() : 0;
    }

    private static JsonObject checkExchange(JsonObject account, JsonObject prize) {
        if (account == null) return fail(404, "账号不存在");
        if (prize == null) return fail(404, "奖品不存在");
        int cost = prize.get("point").getAsInt();
        if (points(account) < cost) {
            return fail(400, "积分不足，兑换" + str(prize, "prizeName") + "需要" + cost + "积分，当前" + points(account) + "积分");
        }
        return ok();
    }

    private static JsonObject ownAddress(BackendServer s, JsonObject account, int addressId) {
        JsonObject address = s.find("addresses", "id", addressId);
        return address != null && address.get("accountId").getAsInt() == account.get("id").getAsInt() ? address : null;
    }

    private static JsonObject record(BackendServer s, int accountId, JsonObject prize, String source) {
        JsonObject record = new JsonObject();
        record.addProperty("id", s.nextId("prizeRecords"));
        record.addProperty("accountId", accountId);
        record.addProperty("prizeId", prize.get("id").getAsInt());
        record.addProperty("prizeName", str(prize, "prizeName"));
        record.addProperty("prizeImg", str(prize, "prizeImg"));
        record.addProperty("source", source);
        record.add("addressId", JsonNull.INSTANCE);
        record.addProperty("accountAddress", "");
        record.add("expressCompany", JsonNull.INSTANCE);
        record.add("expressNum", JsonNull.INSTANCE);
        record.addProperty("status", 1);
        record.addProperty("createTime", System.currentTimeMillis());
        s.table("prizeRecords").add(record);
        return record;
    }

    private static void claim(JsonObject record, JsonObject address) {
        record.addProperty("addressId", address.get("id").getAsInt());
        record.addProperty("accountAddress", MeApi.addressLine(address));
    }

    /** The prizes of a wheel in their sequence order. */
    private static List<JsonObject> wheel(BackendServer s, int setPrize) {
        List<JsonObject> prizes = s.where("lotteryPrizes", "setPrize", setPrize);
        prizes.sort((a, b) -> Integer.compare(a.get("sequence").getAsInt(), b.get("sequence").getAsInt()));
        return prizes;
    }

    private static int held(BackendServer s, int accountId, int type) {
        for (JsonObject t : s.where("lotteryTickets", "accountId", accountId)) {
            if (t.get("ticketType").getAsInt() == type) return t.get("ticketAmount").getAsInt();
        }
        return 0;
    }

    /** The account's row of a ticket kind (added with none held). */
    private static JsonObject holding(BackendServer s, int accountId, int type) {
        for (JsonObject t : s.where("lotteryTickets", "accountId", accountId)) {
            if (t.get("ticketType").getAsInt() == type) return t;
        }
        JsonObject t = new JsonObject();
        t.addProperty("accountId", accountId);
        t.addProperty("ticketType", type);
        t.addProperty("ticketAmount", 0);
        s.table("lotteryTickets").add(t);
        return t;
    }

    /** {list, total} of one page (pageNum, pageSize of the request; all when absent). */
    private static JsonObject pageOf(List<JsonObject> all, BackendServer.Req req) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : BackendServer.page(all, req.intParam("pageNum", 1), req.intParam("pageSize", all.size()))) list.add(e);
        data.add("list", list);
        data.addProperty("total", all.size());
        return data;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
