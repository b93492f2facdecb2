// Part of the backend stand-in (see BackendServer): PK quiz battles and the push service.
// A PK ("pks": the KsPk the app reads, plus winnerId once decided) is sent by the initiator with a
// paper ("pkPapers": the settings and the codes of the questions drawn for it), answered by the
// target within 120 s (accept/refuse) or cancelled by the initiator; each change is pushed to the
// other side (message types 2 invite, 6 cancel, 7 accept, 9 refuse, 8 result). Both players pull
// the same questions, grade them on the device and submit their count of right answers
// ("pkResults"); when both are in, the higher count wins (on a tie the earlier submission), the
// winner gains and the loser gives PK_STAKE points, and both get the result push.
// The push service: GET /push/poll?alias=ID hands the JPush stand-in the messages queued for the
// alias (BackendServer.pushMessage) and clears them. The game's socket: see PkSocket.
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.CoreApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class PkApi {
    /** Points a PK is played for: each player needs them to start, the loser gives them to the winner. */
    static final int PK_STAKE = 20;
    /** Seconds an invitation stays open (PKRequestActivity.REQUEST_TIMEOUT). */
    static final long INVITE_MS = 120_000;
    static final int STARTER_NO_POINT = 480;
    static final int TARGET_NO_POINT = 481;
    /** The question table the papers draw from (ExamApi's questions, types 1-3 here). */
    static final String QUESTIONS = "ksQuestions";

    private static final Random RANDOM = new Random();
    private static final Map<BackendServer, PkSocket> SOCKETS = new LinkedHashMap<>();

    private PkApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "api/ks/pk/challenge/detail", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(404, "账号不存在");
            int id = account.get("id").getAsInt();
            int total = 0;
            int win = 0;
            for (JsonElement e : s.table("pks")) {
                JsonObject pk = e.getAsJsonObject();
                if (!pk.has("winnerId") || !takesPart(pk, id)) continue;
                total++;
                if (pk.get("winnerId").getAsInt() == id) win++;
            }
            JsonObject info = new JsonObject();
            info.addProperty("name", str(account, "name"));
            info.addProperty("total", total);
            info.addProperty("win", win);
            return ok(info);
        });
        s.route("GET", "api/ks/pk/challenge/list", req -> {
            List<JsonObject> received = s.where("pks", "targetId", req.intParam("accountId", -1));
            received.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
            return ok(received);
        });
        s.route("GET", "api/organization/exam/account/search", req -> {
            String word = req.param("keyWord") == null ? "" : req.param("keyWord").trim();
            JsonArray hits = new JsonArray();
            if (word.isEmpty()) return ok(hits);
            for (JsonElement e : s.table("accounts")) {
                JsonObject account = e.getAsJsonObject();
                if (CoreApi.disabled(account) || !str(account, "name").contains(word)) continue;
                JsonObject hit = new JsonObject();
                hit.addProperty("id", account.get("id").getAsInt());
                hit.addProperty("name", str(account, "name"));
                hit.addProperty("position", str(account, "position"));
                // the account's dealer (orgId) and, above it in the organisation, its MAC and area
                List<JsonObject> chain = new ArrayList<>();
                JsonObject org = s.find("organizations", "id", account.has("orgId") ? account.get("orgId").getAsInt() : 0);
                while (org != null && chain.size() < 3) {
                    chain.add(org);
                    org = s.find("organizations", "id", org.get("parentId").getAsInt());
                }
                boolean placed = chain.size() == 3;
                hit.addProperty("dealerName", placed ? str(chain.get(0), "name") : str(account, "orgShort"));
                hit.addProperty("dealerId", placed ? chain.get(0).get("id").getAsInt() : 0);
                hit.addProperty("macId", placed ? chain.get(1).get("id").getAsInt() : 0);
                hit.addProperty("areaId", placed ? chain.get(2).get("id").getAsInt() : 0);
                hits.add(hit);
            }
            return ok(hits);
        });
        s.route("POST", "api/ks/pk/point/check", req -> {
            JsonObject refusal = refusal(s, req.intParam("initiatorId", -1), req.intParam("targetId", -1));
            return refusal != null ? refusal : ok();
        });
        s.route("POST", "api/ks/pk/sponsor", req -> {
            JsonObject body = req.json();
            JsonObject ksPk = body.has("ksPk") && body.get("ksPk").isJsonObject() ? body.getAsJsonObject("ksPk") : new JsonObject();
            JsonObject paper = body.has("ksPkPaper") && body.get("ksPkPaper").isJsonObject() ? body.getAsJsonObject("ksPkPaper") : new JsonObject();
            int initiatorId = ksPk.has("initiatorId") ? ksPk.get("initiatorId").getAsInt() : -1;
            int targetId = ksPk.has("targetId") ? ksPk.get("targetId").getAsInt() : -1;
            JsonObject refusal = refusal(s, initiatorId, targetId);
            if (refusal != null) return refusal;
            if (str(paper, "title").trim().isEmpty()) return fail(400, "标题不能为空");
            Set<String> types = new HashSet<>();
            for (String t : str(paper, "questionType").split(",")) {
                if (!Arrays.asList("1", "2", "3").contains(t.trim())) return fail(400, "题目类型不正确");
                types.add(t.trim());
            }
            int count = paper.has("count") ? paper.get("count").getAsInt() : 0;
            if (count <= 0) return fail(400, "题目数量不正确");
            List<String> codes = new ArrayList<>();
            for (JsonElement e : s.table(QUESTIONS)) {
                JsonObject q = e.getAsJsonObject();
                if (types.contains(str(q, "type"))) codes.add(str(q, "code"));
            }
            if (codes.isEmpty()) return fail(400, "题库中没有所选类型的题目");
            Collections.shuffle(codes, RANDOM);
            codes = new ArrayList<>(codes.subList(0, Math.min(count, codes.size())));

            JsonObject initiator = s.find("accounts", "id", initiatorId);
            JsonObject target = s.find("accounts", "id", targetId);
            JsonObject pk = new JsonObject();
            pk.addProperty("id", s.nextId("pks"));
            pk.addProperty("initiatorId", initiatorId);
            pk.addProperty("targetId", targetId);
            pk.addProperty("initiatorName", str(initiator, "name"));
            pk.addProperty("targetName", str(target, "name"));
            pk.addProperty("initiatorAvatar", str(initiator, "avatar"));
            pk.addProperty("targetAvatar", str(target, "avatar"));
            pk.addProperty("pkStatus", 0);
            pk.addProperty("createDate", System.currentTimeMillis());
            pk.addProperty("pkPaperId", s.nextId("pkPapers"));
            // minutes to answer: 20 seconds a question, at least one minute
            pk.addProperty("duration", Math.max(1, (codes.size() + 2) / 3));
            JsonObject row = new JsonObject();
            row.addProperty("id", pk.get("pkPaperId").getAsInt());
            row.addProperty("pkId", pk.get("id").getAsInt());
            row.addProperty("title", str(paper, "title"));
            row.addProperty("content", str(paper, "content"));
            row.addProperty("questionType", str(paper, "questionType"));
            row.addProperty("count", count);
            JsonArray questions = new JsonArray();
            codes.forEach(questions::add);
            row.add("questions", questions);
            s.table("pkPapers").add(row);
            s.table("pks").add(pk);
            s.pushMessage(targetId, 2, pk.get("initiatorName").getAsString() + "邀请你PK", pk.toString());
            return ok(pk);
        });
        s.route("GET", "api/ks/pk/detail/{pkId}", req -> {
            JsonObject pk = s.find("pks", "id", req.intParam("pkId", -1));
            return pk == null ? fail(404, "PK不存在") : ok(pk);
        });
        s.route("POST", "api/ks/pk/accept", req -> {
            JsonObject pk = s.find("pks", "id", req.intParam("pkId", -1));
            JsonObject refusal = pending(pk);
            if (refusal != null) return refusal;
            if (System.currentTimeMillis() > pk.get("createDate").getAsLong() + INVITE_MS) return fail(400, "邀请已过期");
            pk.addProperty("pkStatus", 1);
            String title = str(pk, "targetName") + "接受了PK邀请";
            s.pushMessage(pk.get("initiatorId").getAsInt(), 7, title, pk.toString());
            s.pushMessage(pk.get("targetId").getAsInt(), 7, title, pk.toString());
            return ok(pk);
        });
        s.route("POST", "api/ks/pk/refuse", req -> {
            JsonObject pk = s.find("pks", "id", req.intParam("pkId", -1));
            JsonObject refusal = pending(pk);
            if (refusal != null) return refusal;
            pk.addProperty("pkStatus", -1);
            s.pushMessage(pk.get("initiatorId").getAsInt(), 9, str(pk, "targetName") + "拒绝了PK邀请", pk.toString());
            return ok(pk);
        });
        s.route("POST", "api/ks/pk/cancel", req -> {
            JsonObject pk = s.find("pks", "id", req.intParam("pkId", -1));
            JsonObject refusal = pending(pk);
            if (refusal != null) return refusal;
            pk.addProperty("pkStatus", 2);
            s.pushMessage(pk.get("targetId").getAsInt(), 6, str(pk, "initiatorName") + "取消了PK邀请", pk.toString());
            return ok(pk);
        });
        s.route("GET", "api/ks/pk/pull", req -> {
            JsonObject paper = s.find("pkPapers", "id", req.intParam("pkPaperId", -1));
            if (paper == null) return fail(404, "PK试卷不存在");
            JsonObject pk = s.find("pks", "id", paper.get("pkId").getAsInt());
            if (pk == null || pk.get("pkStatus").getAsInt() != 1) return fail(400, "PK未开始");
            JsonObject data = new JsonObject();
            data.add("ksPk", pk);
            data.add("ksQuestion", questions(s, paper));
            return ok(data);
        });
        s.route("POST", "api/ks/pk/submitPk", req -> {
            JsonObject pk = s.find("pks", "id", req.intParam("pkId", -1));
            if (pk == null) return fail(404, "PK不存在");
            int accountId = req.intParam("accountId", -1);
            if (!takesPart(pk, accountId)) return fail(403, "您没有参加这场PK");
            if (pk.get("pkStatus").getAsInt() != 1 || pk.has("winnerId")) return fail(400, "PK未开始或已结束");
            JsonObject paper = s.find("pkPapers", "id", pk.get("pkPaperId").getAsInt());
            int quantity = req.intParam("quantity", -1);
            if (quantity < 0 || quantity > paper.getAsJsonArray("questions").size()) return fail(400, "答对题数不正确");
            List<JsonObject> results = s.where("pkResults", "pkId", pk.get("id").getAsInt());
            for (JsonObject r : results) {
                if (r.get("accountId").getAsInt() == accountId) return fail(400, "您已提交过成绩");
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", s.nextId("pkResults"));
            result.addProperty("pkId", pk.get("id").getAsInt());
            result.addProperty("accountId", accountId);
            result.addProperty("quantity", quantity);
            result.addProperty("submitTime", System.currentTimeMillis());
            s.table("pkResults").add(result);
            results.add(result);
            JsonObject reply = ok();
            if (results.size() < 2) {
                reply.addProperty("message", "提交成功，等待对手交卷");
            } else {
                settle(s, pk, results.get(0), results.get(1));
                reply.addProperty("message", "提交成功，PK结果已出");
            }
            return reply;
        });

        // the push service of the JPush stand-in
        s.routeAbsolute("GET", "/push/poll", req -> {
            List<String> queued = s.pushes.remove(String.valueOf(req.param("alias")));
            return "[" + (queued == null ? "" : String.join(",", queued)) + "]";
        });
        // the game's socket: the JDK HttpServer can't upgrade a connection, so the handshake is sent on
        // to PkSocket's own port; OkHttp follows the redirect with the upgrade headers
        s.route("GET", "ws/pk", req -> {
            BackendServer.Raw moved = new BackendServer.Raw(307, "text/plain", new byte[0]);
            moved.headers.put("Location", "http://127.0.0.1:" + socket(s).getPort() + BackendServer.CONTEXT
                    + "ws/pk?accountId=" + req.intParam("accountId", -1));
            return moved;
        });
    }

    /** Why these two can't start a PK (480/481 for too few points), or null. */
    private static JsonObject refusal(BackendServer s, int initiatorId, int targetId) {
        JsonObject initiator = s.find("accounts", "id", initiatorId);
        JsonObject target = s.find("accounts", "id", targetId);
        if (initiator == null || target == null || CoreApi.disabled(target)) return fail(404, "PK对象不存在");
        if (initiatorId == targetId) return fail(400, "请邀请其他人作为PK对象");
        if (points(initiator) < PK_STAKE) return fail(STARTER_NO_POINT, "PK发起人积分不够");
        if (points(target) < PK_STAKE) return fail(TARGET_NO_POINT, "PK接收人积分不够");
        return null;
    }

    /** Why an invitation can't be answered or cancelled any more, or null while it waits. */
    private static JsonObject pending(JsonObject pk) {
        if (pk == null) return fail(404, "PK不存在");
        switch (pk.get("pkStatus").getAsInt()) {
            case 0:
                return null;
            case -1:
                return fail(400, "邀请已拒绝");
            case 1:
                return fail(400, "邀请已经接受");
            default:
                return fail(400, "邀请已经被取消");
        }
    }

    /** Decides the winner, moves the stake and pushes the result to both players. */
    private static void settle(BackendServer s, JsonObject pk, JsonObject first, JsonObject second) {
        boolean firstWins = first.get("quantity").getAsInt() >= second.get("quantity").getAsInt();
        JsonObject win = player(s, firstWins ? first : second);
        JsonObject lose = player(s, firstWins ? second : first);
        int winnerId = win.get("accountId").getAsInt();
        int loserId = lose.get("accountId").getAsInt();
        pk.addProperty("winnerId", winnerId);
        s.addPoints(winnerId, PK_STAKE, "PK获胜");
        s.addPoints(loserId, -PK_STAKE, "PK失败");
        JsonObject outcome = new JsonObject();
        outcome.add("win", win);
        outcome.add("fail", lose);
        String title = "PK结果：" + win.get("name").getAsString() + "获胜";
        s.pushMessage(pk.get("initiatorId").getAsInt(), 8, title, outcome.toString());
        s.pushMessage(pk.get("targetId").getAsInt(), 8, title, outcome.toString());
    }

    private static JsonObject player(BackendServer s, JsonObject result) {
        JsonObject account = s.find("accounts", "id", result.get("accountId").getAsInt());
        JsonObject p = new JsonObject();
        p.addProperty("accountId", result.get("accountId").getAsInt());
        p.addProperty("name", str(account, "name"));
        p.addProperty("avatar", str(account, "avatar"));
        p.addProperty("quantity", result.get("quantity").getAsInt());
        return p;
    }

    /** The paper's questions in its order, as the app reads them (answers included: it grades). */
    private static JsonArray questions(BackendServer s, JsonObject paper) {
        JsonArray out = new JsonArray();
        for (JsonElement code : paper.getAsJsonArray("questions")) {
            JsonObject q = s.find(QUESTIONS, "code", code.getAsString());
            if (q != null) out.add(q);
        }
        return out;
    }

    private static boolean takesPart(JsonObject pk, int accountId) {
        return pk.get("initiatorId").getAsInt() == accountId || pk.get("targetId").getAsInt() == accountId;
    }

    private static int points(JsonObject account) {
        return account.has("points") ? account.get("points").getAsInt() : 0;
    }

    /** The backend's socket server, started on first use. */
    static PkSocket socket(BackendServer s) throws InterruptedException {
        synchronized (SOCKETS) {
            PkSocket socket = SOCKETS.get(s);
            if (socket == null) {
                socket = PkSocket.start(s);
                SOCKETS.put(s, socket);
            }
            return socket;
        }
    }
}
