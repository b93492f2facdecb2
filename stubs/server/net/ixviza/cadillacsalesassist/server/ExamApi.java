// Part of the backend stand-in (see BackendServer): the endpoints of the app's exam area that a
// taker uses: mock-exam papers and their results, the assigned exams (list, questions, hand-in),
// the ranking, the average, my rank, the review of my paper and the score-sheet page.
// Tables: ksQuestions {code, title, type 1-4, items "a|b", answer "1,3" (type 3 "1"/"0"),
//   answerAnalyze, bank (the bank path, e.g. "轿车->CT5")}; ksPapers {id, title, questionList
//   "code,code", winRate, testTime}; ksResults {id, userId, paperId, paperName, record, isSuccess,
//   createTime}; exams {id, accountId (organiser), title, description, duration, startTime, endTime,
//   answerTime, questionAmount, questions [code], accountCollect [id], command, position,
//   organizationId, createTime}; examRecords {id, examId, accountId, accountName, score,
//   testDetail, area, mac, dealer, submitTime}.
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExamApi {
    static final int RELOGIN = 998;

    private ExamApi() {
    }

    static void register(BackendServer s) {
        // ---- mock exams ----
        s.route("GET", "api/ksunion/paper/select/{accountId}", req -> {
            int userId = req.intParam("accountId", -1);
            if (s.find("accounts", "id", userId) == null) return fail(404, "账号不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("ksPapers")) {
                JsonObject paper = e.getAsJsonObject().deepCopy();
                int best = 0;
                for (JsonObject r : s.where("ksResults", "paperId", paper.get("id").getAsInt())) {
                    if (r.get("userId").getAsInt() == userId) best = Math.max(best, r.get("record").getAsInt());
                }
                int count = codes(paper.get("questionList").getAsString()).size();
                paper.addProperty("count", count);
                paper.addProperty("record", best);
                paper.addProperty("isSuccess", passed(best, count, paper.get("winRate").getAsInt()) ? 1 : 0);
                out.add(paper);
            }
            return ok(out);
        });
        // The body is the paper's questionList as plain text ("code,code,...").
        s.route("POST", "api/ksquestion/select", req -> {
            JsonArray out = new JsonArray();
            for (String code : codes(req.text())) {
                JsonObject q = s.find("ksQuestions", "code", code);
                if (q == null) return fail(404, "题目不存在：" + code);
                out.add(question(q));
            }
            return ok(out);
        });
        s.route("POST", "api/ksunion/result/save", req -> {
            JsonObject body = req.json();
            int userId = req.intParam("userId", -1);
            JsonObject account = s.find("accounts", "id", userId);
            if (account == null) return fail(404, "账号不存在");
            JsonObject paper = s.find("ksPapers", "id", req.intParam("paperId", -1));
            if (paper == null) return fail(404, "试卷不存在");
            int count = codes(paper.get("questionList").getAsString()).size();
            int record = req.intParam("record", -1);
            if (record < 0 || record > count) return fail(400, "成绩无效");
            JsonObject result = new JsonObject();
            result.addProperty("id", s.nextId("ksResults"));
            result.addProperty("userId", userId);
            result.addProperty("paperId", paper.get("id").getAsInt());
            result.addProperty("paperName", body.has("paperName") ? body.get("paperName").getAsString() : paper.get("title").getAsString());
            result.addProperty("record", record);
            // the pass is worked out again from the count, as the app does it
            result.addProperty("isSuccess", passed(record, count, paper.get("winRate").getAsInt()) ? 1 : 0);
            result.addProperty("createTime", System.currentTimeMillis());
            s.table("ksResults").add(result);
            return ok();
        });

        // ---- assigned exams ----
        s.route("GET", "api/organizExamV2/exam/list", req -> {
            JsonObject me = s.account(req);
            if (me == null) return fail(RELOGIN, "请重新登录");
            int myId = me.get("id").getAsInt();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.table("exams")) {
                if (ids(e.getAsJsonObject().get("accountCollect")).contains(myId)) mine.add(e.getAsJsonObject());
            }
            mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject exam : BackendServer.page(mine, req.intParam("page", 1), req.intParam("size", 5))) {
                out.add(myExam(s, exam, myId));
            }
            return ok(out);
        });
        s.route("GET", "api/organizExamV2/examV2", req -> {
            JsonObject me = s.account(req);
            if (me == null) return fail(RELOGIN, "请重新登录");
            JsonObject exam = s.find("exams", "id", req.intParam("organizPaperId", -1));
            String refused = refusal(s, exam, me.get("id").getAsInt());
            if (refused != null) return fail(400, refused);
            return ok(questions(s, exam));
        });
        s.route("POST", "api/organizExamV2/exam/submitPaper", req -> {
            JsonObject me = s.account(req);
            if (me == null) return fail(RELOGIN, "请重新登录");
            int myId = me.get("id").getAsInt();
            JsonObject exam = s.find("exams", "id", req.intParam("paperId", -1));
            String refused = refusal(s, exam, myId);
            if (refused != null) return fail(400, refused);
            JsonObject detail;
            try {
                JsonElement parsed = new JsonParser().parse(String.valueOf(req.param("testDetail")));
                if (!parsed.isJsonObject()) return fail(400, "答题记录无效");
                detail = parsed.getAsJsonObject();
            } catch (RuntimeException e) {
                return fail(400, "答题记录无效");
            }
            // the score is worked out from the answers sent: right answers * 100 / questions
            JsonArray questions = questions(s, exam);
            int right = 0;
            for (JsonElement q : questions) {
                JsonObject question = q.getAsJsonObject();
                JsonElement mine = detail.get(question.get("code").getAsString());
                if (mine != null && !mine.isJsonNull() && isRight(question, mine.getAsString())) right++;
            }
            Set<Integer> done = new HashSet<>();
            for (JsonObject r : s.where("examRecords", "examId", exam.get("id").getAsInt())) done.add(r.get("accountId").getAsInt());
            boolean lastOne = !done.contains(myId) && str(exam, "command").isEmpty();
            JsonObject record = new JsonObject();
            record.addProperty("id", s.nextId("examRecords"));
            record.addProperty("examId", exam.get("id").getAsInt());
            record.addProperty("accountId", myId);
            record.addProperty("accountName", me.get("name").getAsString());
            record.addProperty("score", questions.size() == 0 ? 0 : right * 100 / questions.size());
            record.addProperty("testDetail", detail.toString());
            record.addProperty("area", req.param("area"));
            record.addProperty("mac", req.param("mac"));
            record.addProperty("dealer", req.param("dealer"));
            record.addProperty("submitTime", System.currentTimeMillis());
            s.table("examRecords").add(record);
            // when the last examinee hands in for the first time, the organiser is told the exam is over
            done.add(myId);
            if (lastOne && done.containsAll(ids(exam.get("accountCollect")))) {
                s.pushMessage(exam.get("accountId").getAsInt(), 12, "联合考试结束提示", myExam(s, exam, 0).toString());
            }
            return ok();
        });
        s.route("GET", "api/organizExamV2/exam/checkV2", req -> {
            JsonObject me = s.account(req);
            if (me == null) return fail(RELOGIN, "请重新登录");
            JsonObject exam = s.find("exams", "id", req.intParam("organizPaperId", -1));
            if (exam == null) return fail(404, "考试不存在");
            JsonObject latest = null;
            for (JsonObject r : s.where("examRecords", "examId", exam.get("id").getAsInt())) {
                if (r.get("accountId").getAsInt() == me.get("id").getAsInt()) latest = r;
            }
            if (latest == null) return fail(404, "您还没有参加本场考试");
            JsonObject answerRecord = new JsonObject();
            answerRecord.addProperty("testDetail", latest.get("testDetail").getAsString());
            answerRecord.addProperty("score", latest.get("score").getAsInt());
            JsonObject data = new JsonObject();
            data.add("answerRecord", answerRecord);
            data.add("ksQuestions", questions(s, exam));
            return ok(data);
        });
        s.route("GET", "api/organizExamV2/exam/rank", req -> {
            JsonObject exam = s.find("exams", "id", req.intParam("organizPaperId", -1));
            if (exam == null) return fail(404, "考试不存在");
            return ok(BackendServer.page(ranking(s, exam), req.intParam("page", 1), req.intParam("size", 20)));
        });
        s.route("GET", "api/organizExamV2/exam/avg", req -> {
            JsonObject exam = s.find("exams", "id", req.intParam("organizPaperId", -1));
            if (exam == null) return fail(404, "考试不存在");
            List<JsonObject> rows = ranking(s, exam);
            double sum = 0;
            for (JsonObject r : rows) sum += r.get("score").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("avg", rows.isEmpty() ? "0" : String.format("%.1f", sum / rows.size()));
            return ok(data);
        });
        s.route("GET", "api/organizExamV2/exam/account/rank", req -> {
            JsonObject me = s.account(req);
            if (me == null) return fail(RELOGIN, "请重新登录");
            JsonObject exam = s.find("exams", "id", req.intParam("organizPaperId", -1));
            if (exam == null) return fail(404, "考试不存在");
            int rank = 0;
            for (JsonObject r : ranking(s, exam)) {
                if (r.get("accountId").getAsInt() == me.get("id").getAsInt()) rank = r.get("rank").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("accountRank", rank);
            return ok(data);
        });
        // The score sheet that a shared link opens (Api.PAGE_SCORES_RANKING, with its "//").
        s.route("GET", "/statics/web/MobileWeb/Exam/Ranking.jsp", req -> {
            JsonObject exam = s.find("exams", "id", req.intParam("id", -1));
            if (exam == null) return new BackendServer.Raw(404, "text/html;charset=UTF-8", "<p>考试不存在</p>".getBytes(StandardCharsets.UTF_8));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>考试成绩单</title></head><body>");
            html.append("<h1>").append(escape(str(exam, "title"))).append("</h1><table>")
                    .append("<tr><th>排名</th><th>姓名</th><th>成绩</th><th>大区</th><th>MAC</th><th>经销商</th></tr>");
            for (JsonObject r : ranking(s, exam)) {
                html.append("<tr><td>").append(r.get("rank").getAsInt()).append("</td><td>").append(escape(str(r, "accountName")))
                        .append("</td><td>").append(r.get("score").getAsInt()).append("</td><td>").append(escape(str(r, "area")))
                        .append("</td><td>").append(escape(str(r, "mac"))).append("</td><td>").append(escape(str(r, "dealer"))).append("</td></tr>");
            }
            html.append("</table></body></html>");
            return BackendServer.file("text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Why this account may not take the exam now, or null when it may. */
    private static String refusal(BackendServer s, JsonObject exam, int accountId) {
        if (exam == null) return "考试不存在";
        if (!ids(exam.get("accountCollect")).contains(accountId)) return "您不在本场考试的名单中";
        long now = System.currentTimeMillis();
        if (now < exam.get("startTime").getAsLong()) return "考试未开始";
        if (now > exam.get("endTime").getAsLong()) return "该考试已截止！";
        if (attempts(s, exam, accountId) >= exam.get("answerTime").getAsInt()) return "考试次数已用完";
        return null;
    }

    private static int attempts(BackendServer s, JsonObject exam, int accountId) {
        int n = 0;
        for (JsonObject r : s.where("examRecords", "examId", exam.get("id").getAsInt())) {
            if (r.get("accountId").getAsInt() == accountId) n++;
        }
        return n;
    }

    /** Each taker's best score, highest first, ranked with ties (1, 1, 3). */
    private static List<JsonObject> ranking(BackendServer s, JsonObject exam) {
        Map<Integer, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject r : s.where("examRecords", "examId", exam.get("id").getAsInt())) {
            JsonObject old = best.get(r.get("accountId").getAsInt());
            if (old == null || r.get("score").getAsInt() > old.get("score").getAsInt()) best.put(r.get("accountId").getAsInt(), r);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : best.values()) {
            JsonObject row = new JsonObject();
            row.addProperty("accountId", r.get("accountId").getAsInt());
            row.addProperty("accountName", str(r, "accountName"));
            row.addProperty("score", r.get("score").getAsInt());
            row.addProperty("area", str(r, "area"));
            row.addProperty("mac", str(r, "mac"));
            row.addProperty("dealer", str(r, "dealer"));
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        for (int i = 0; i < rows.size(); i++) {
            int score = rows.get(i).get("score").getAsInt();
            int rank = i > 0 && rows.get(i - 1).get("score").getAsInt() == score ? rows.get(i - 1).get("rank").getAsInt() : i + 1;
            rows.get(i).addProperty("rank", rank);
        }
        return rows;
    }

    /** An exam as the app's MyExam, with the attempts this account has used (testTime). */
    static JsonObject myExam(BackendServer s, JsonObject exam, int accountId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", exam.get("id").getAsInt());
        o.addProperty("title", str(exam, "title"));
        o.addProperty("description", str(exam, "description"));
        o.addProperty("startTime", exam.get("startTime").getAsLong());
        o.addProperty("endTime", exam.get("endTime").getAsLong());
        o.addProperty("questionAmount", exam.get("questions").getAsJsonArray().size());
        o.addProperty("testTime", attempts(s, exam, accountId));
        o.addProperty("answerTime", exam.get("answerTime").getAsInt());
        o.addProperty("duration", exam.get("duration").getAsInt());
        o.addProperty("position", String.valueOf(exam.get("position").getAsInt()));
        return o;
    }

    private static JsonArray questions(BackendServer s, JsonObject exam) {
        JsonArray out = new JsonArray();
        for (JsonElement code : exam.get("questions").getAsJsonArray()) {
            JsonObject q = s.find("ksQuestions", "code", code.getAsString());
            if (q != null) out.add(question(q));
        }
        return out;
    }

    /** A question as the app reads it (KSUnionSubject): no bank, no answer of the taker. */
    static JsonObject question(JsonObject q) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"code", "title", "type", "items", "answer", "answerAnalyze"}) {
            if (q.has(f)) o.add(f, q.get(f));
        }
        return o;
    }

    /** The grading rule: the same set of option numbers (types 1, 2), the same true/false (type 3). */
    static boolean isRight(JsonObject question, String mine) {
        String answer = str(question, "answer");
        switch (question.get("type").getAsInt()) {
            case 1:
            case 2:
                Set<String> a = new HashSet<>(codes(answer));
                return !a.isEmpty() && a.equals(new HashSet<>(codes(mine)));
            case 3:
                return "1".equals(answer.trim()) == "1".equals(mine.trim());
            default:
                return false;
        }
    }

    static boolean passed(int record, int count, int winRate) {
        return record >= winRate * count / 100;
    }

    /** The items of a comma list (a JSON array text is read the same way). */
    static List<String> codes(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        for (String c : text.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!c.trim().isEmpty()) out.add(c.trim());
        }
        return out;
    }

    static List<Integer> ids(JsonElement array) {
        List<Integer> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsInt());
        }
        return out;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
