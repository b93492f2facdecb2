// Part of the backend stand-in (see BackendServer): endpoints of the app's Organise jobs: the exams
// I organised, the question banks (tree, counts, questions), the organisation (tree, the people of a
// node, the managers), publishing an exam to picked people or behind a command, and finding a
// command exam by its command.
// Tables: ksBanks {id, parentId (top 0), name, level}; organizations {id, parentId, name,
//   principal}; staff {id, orgId, name, position} (people without a login; the login accounts are
//   placed by their orgId); and ExamApi's ksQuestions (field bank = the bank path) and exams.
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.ExamApi.codes;
import static net.ixviza.cadillacsalesassist.server.ExamApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class OrganiseApi {
    private static final String COMMAND_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random RANDOM = new Random();

    private OrganiseApi() {
    }

    static void register(BackendServer s) {
        s.route("POST", "api/organizExam/selectEaxmlist", req -> {
            int organiser = req.intParam("accountId", -1);
            if (s.find("accounts", "id", organiser) == null) return fail(404, "账号不存在");
            List<JsonObject> mine = new ArrayList<>(s.where("exams", "accountId", organiser));
            mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            int pageNum = req.intParam("pageNum", 1);
            int pageSize = req.intParam("pageSize", 20);
            JsonArray list = new JsonArray();
            for (JsonObject exam : BackendServer.page(mine, pageNum, pageSize)) list.add(ExamApi.myExam(s, exam, organiser));
            JsonObject paging = new JsonObject();
            paging.add("list", list);
            paging.addProperty("total", mine.size());
            paging.addProperty("pageNum", pageNum);
            paging.addProperty("pageSize", pageSize);
            return ok(paging);
        });

        // ---- question banks ----
        s.route("GET", "api/ksquestion/v2/tier", req -> ok(s.table("ksBanks")));
        s.route("GET", "api/organizExamV2/question/quantity", req -> {
            JsonArray out = new JsonArray();
            for (String path : codes(req.param("levelConditions"))) {
                JsonObject row = new JsonObject();
                row.addProperty("levelItem", path);
                row.addProperty("quantity", inBank(s, path, "1,2,3").size());
                out.add(row);
            }
            return ok(out);
        });
        s.route("GET", "api/organizExamV2/question", req -> {
            String path = req.param("levelConditions");
            if (path == null || path.trim().isEmpty()) return fail(400, "请选择题库");
            JsonArray out = new JsonArray();
            for (JsonObject q : inBank(s, path.trim(), "1,2,3")) out.add(ExamApi.question(q));
            return ok(out);
        });

        // ---- the organisation ----
        s.route("GET", "api/organization/tree/list", req -> ok(s.table("organizations")));
        s.route("GET", "api/organization/account", req -> {
            int orgId = req.intParam("organizationId", -1);
            if (s.find("organizations", "id", orgId) == null) return fail(404, "机构不存在");
            JsonArray out = new JsonArray();
            for (JsonObject p : people(s)) {
                if (p.get("parentId").getAsInt() == orgId) out.add(p);
            }
            return ok(out);
        });
        // The app sends the literal queries ?area=area, ?mac=mac or both: the managers asked for.
        s.route("GET", "api/organization/account/manager", req -> {
            Set<String> wanted = new LinkedHashSet<>();
            if ("area".equals(req.param("area"))) wanted.add("大区经理");
            if ("mac".equals(req.param("mac"))) wanted.add("MAC经理");
            if (wanted.isEmpty()) return fail(400, "请选择管理人员类别");
            JsonArray out = new JsonArray();
            for (JsonObject p : people(s)) {
                if (wanted.contains(str(p, "principal"))) out.add(p);
            }
            return ok(out);
        });

        // ---- publishing ----
        s.route("POST", "api/organizExamV2/createExamV2", req -> {
            JsonObject me = s.account(req);
            if (me == null) return fail(ExamApi.RELOGIN, "请重新登录");
            List<Integer> takers = new ArrayList<>();
            for (String id : codes(req.param("accountCollect"))) {
                int personId;
                try {
                    personId = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    return fail(400, "考试人员无效：" + id);
                }
                if (person(s, personId) == null) return fail(404, "考试人员不存在：" + id);
                if (!takers.contains(personId)) takers.add(personId);
            }
            if (takers.isEmpty()) return fail(400, "请选择考试人员");
            Object made = newExam(s, req, me, takers, "");
            if (made instanceof String) return fail(400, (String) made);
            JsonObject exam = (JsonObject) made;
            for (int taker : takers) {
                s.pushMessage(taker, 1, "考试邀请", ExamApi.myExam(s, exam, taker).toString());
            }
            return ok();
        });
        s.route("POST", "api/organizExamV2/createExam/commandV2", req -> {
            JsonObject me = s.account(req);
            if (me == null) return fail(ExamApi.RELOGIN, "请重新登录");
            String command;
            do {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < 6; i++) b.append(COMMAND_CHARS.charAt(RANDOM.nextInt(COMMAND_CHARS.length())));
                command = b.toString();
            } while (s.find("exams", "command", command) != null);
            Object made = newExam(s, req, me, new ArrayList<>(), command);
            if (made instanceof String) return fail(400, (String) made);
            JsonObject data = new JsonObject();
            data.addProperty("title", str((JsonObject) made, "title"));
            data.addProperty("command", command);
            return ok(data);
        });
        // A command read from the clipboard: the exam it opens; the reader joins its examinees.
        s.route("GET", "api/organizExamV2/commandV2", req -> {
            JsonObject me = s.account(req);
            if (me == null) return fail(ExamApi.RELOGIN, "请重新登录");
            String command = req.param("command");
            JsonObject exam = command == null || command.trim().isEmpty() ? null : s.find("exams", "command", command.trim());
            if (exam == null) return fail(404, "考试口令无效");
            if (System.currentTimeMillis() > exam.get("endTime").getAsLong()) return fail(400, "该考试已截止！");
            int myId = me.get("id").getAsInt();
            if (!ExamApi.ids(exam.get("accountCollect")).contains(myId)) exam.getAsJsonArray("accountCollect").add(myId);
            return ok(ExamApi.myExam(s, exam, myId));
        });
    }

    /** Checks the exam form and stores the exam (a String tells what is wrong). */
    private static Object newExam(BackendServer s, BackendServer.Req req, JsonObject me, List<Integer> takers, String command) {
        String title = req.param("title");
        if (title == null || title.trim().isEmpty()) return "标题不能为空";
        int duration = req.intParam("duration", 0);
        if (duration <= 0 || duration > 500) return "考试时长无效";
        long endTime;
        try {
            endTime = Long.parseLong(String.valueOf(req.param("endTime")).trim());
        } catch (NumberFormatException e) {
            return "考试结束时间不能为空";
        }
        long now = System.currentTimeMillis();
        if (endTime <= now) return "考试结束时间不能早于当前时间";
        int answerTime = req.intParam("answerTime", 0);
        if (answerTime <= 0 || answerTime > 10) return "考试次数无效";
        int amount = req.intParam("questionAmount", 0);
        if (amount <= 0) return "题目数量不能为空";
        String types = req.param("questionType") == null ? "1,2,3" : req.param("questionType");

        List<String> chosen = new ArrayList<>();
        for (String code : codes(req.param("questionCollect"))) {
            if (s.find("ksQuestions", "code", code) == null) return "题目不存在：" + code;
            if (!chosen.contains(code)) chosen.add(code);
        }
        String random = req.param("queRandomCollection");
        if (random != null && !random.trim().isEmpty()) {
            JsonElement parsed;
            try {
                parsed = new JsonParser().parse(random);
            } catch (RuntimeException e) {
                return "随机抽题参数无效";
            }
            if (!parsed.isJsonObject()) return "随机抽题参数无效";
            for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                List<String> pool = new ArrayList<>();
                for (JsonObject q : inBank(s, e.getKey(), types)) {
                    if (!chosen.contains(q.get("code").getAsString())) pool.add(q.get("code").getAsString());
                }
                int count = e.getValue().getAsInt();
                if (count > pool.size()) return "题库“" + e.getKey() + "”题目不足";
                Collections.shuffle(pool, RANDOM);
                chosen.addAll(pool.subList(0, count));
            }
        }
        if (chosen.size() < amount) return "已选题目数量不足";

        JsonObject exam = new JsonObject();
        exam.addProperty("id", s.nextId("exams"));
        exam.addProperty("accountId", me.get("id").getAsInt());
        exam.addProperty("title", title.trim());
        exam.addProperty("description", str(req.json(), "description"));
        exam.addProperty("duration", duration);
        exam.addProperty("startTime", now);
        exam.addProperty("endTime", endTime);
        exam.addProperty("answerTime", answerTime);
        exam.addProperty("questionAmount", amount);
        JsonArray questions = new JsonArray();
        for (String code : chosen.subList(0, amount)) questions.add(code);
        exam.add("questions", questions);
        JsonArray collect = new JsonArray();
        for (int id : takers) collect.add(id);
        exam.add("accountCollect", collect);
        exam.addProperty("command", command);
        exam.addProperty("position", req.intParam("position", 3));
        exam.addProperty("organizationId", req.intParam("organizationId", 0));
        exam.addProperty("createTime", now);
        s.table("exams").add(exam);
        return exam;
    }

    /** The questions of a bank path (the bank itself and the banks under it) of the given types. */
    private static List<JsonObject> inBank(BackendServer s, String path, String types) {
        List<String> wanted = codes(types);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("ksQuestions")) {
            JsonObject q = e.getAsJsonObject();
            String bank = str(q, "bank");
            if ((bank.equals(path) || bank.startsWith(path + "->")) && wanted.contains(q.get("type").getAsString())) out.add(q);
        }
        return out;
    }

    /** Everyone placed in the organisation, as the app's Personnel (principal = the position). */
    private static List<JsonObject> people(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("disabled") && a.get("disabled").getAsBoolean()) continue;
            out.add(personnel(a.get("id").getAsInt(), a.has("orgId") ? a.get("orgId").getAsInt() : 0, str(a, "name"), str(a, "position")));
        }
        for (JsonElement e : s.table("staff")) {
            JsonObject p = e.getAsJsonObject();
            out.add(personnel(p.get("id").getAsInt(), p.get("orgId").getAsInt(), str(p, "name"), str(p, "position")));
        }
        return out;
    }

    private static JsonObject person(BackendServer s, int id) {
        for (JsonObject p : people(s)) {
            if (p.get("id").getAsInt() == id) return p;
        }
        return null;
    }

    private static JsonObject personnel(int id, int orgId, String name, String position) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("parentId", orgId);
        o.addProperty("name", name);
        o.addProperty("principal", position);
        return o;
    }
}
