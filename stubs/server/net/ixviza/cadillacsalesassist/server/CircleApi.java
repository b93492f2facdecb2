// Part of the backend stand-in (see BackendServer): the endpoints of the app's circle area.
// News ("news": type 1 凯迪动态 / 2 行业资讯, recommend 1 = on the recommended list) with their views,
// the likes ("newsGoods") and collections ("newsFavs") of each account, and the posts published;
// Q&A: "questions", "answers" and the collections of questions ("questionFavs"); the experts are
// the accounts whose position names 专家老师 or 高级专家. This area's replies are read whole by the
// app ({code, data} with data [] when empty; the question detail holds question and answer at the
// top level).
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.CoreApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;


final class CircleApi {
    static final String[] EXPERT_POSITIONS = {"专家老师", "高级专家"};
    /** Message types of the app's MessageEnum. */
    static final int MSG_QUESTION_INVITE = 4;
    static final int MSG_QUESTION_RESPONSE = 5;
    static final int MSG_CIRCLE_NEWS = 22;

    private CircleApi() {
    }

    static void register(BackendServer s) {
        // ---- news ----
        s.route("POST", "api/information/recommend/", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(400, "用户不存在");
            int type = req.intParam("type", -1);
            if (type < 0 || type > 2) return fail(400, "资讯类型有误");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.table("news")) {
                JsonObject n = e.getAsJsonObject();
                if (type == 0 ? num(n, "recommend") == 1 : num(n, "type") == type) list.add(n);
            }
            list.sort(newestFirst());
            return newsPage(s, list, account, req);
        });
        s.route("GET", "api/information/fav/list/{userId}", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(400, "用户不存在");
            List<JsonObject> favs = s.where("newsFavs", "userId", account.get("id").getAsInt());
            favs.sort(newestFirst());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : favs) {
                JsonObject n = s.find("news", "id", f.get("inforId").getAsInt());
                if (n != null) list.add(n);
            }
            return newsPage(s, list, account, req);
        });
        s.route("POST", "api/information/views", req -> {
            JsonObject news = s.find("news", "id", req.intParam("id", -1));
            if (news == null) return fail(404, "资讯不存在");
            news.addProperty("views", num(news, "views") + 1);
            return ok();
        });
        s.route("POST", "api/information/good/add", req -> mark(s, req, "newsGoods", true, "已经点过赞了"));
        s.route("POST", "api/information/good/cancel", req -> mark(s, req, "newsGoods", false, "尚未点赞"));
        s.route("POST", "api/information/fav/add", req -> mark(s, req, "newsFavs", true, "已经收藏过了"));
        s.route("POST", "api/information/fav/cancel", req -> mark(s, req, "newsFavs", false, "尚未收藏"));
        s.route("POST", "api/information/save", req -> {
            JsonObject body = req.json();
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(400, "用户不存在");
            int type = req.intParam("type", -1);
            if (type == 1 && num(account, "infoPublisher") != 1) return fail(403, "您没有发布凯迪动态的权限");
            if (type == 2 && !isExpert(account)) return fail(403, "只有专家可以发布行业资讯");
            if (type != 1 && type != 2) return fail(400, "资讯类型有误");
            if (str(body, "title").trim().isEmpty() || str(body, "content").trim().isEmpty()) return fail(400, "标题和内容不能为空");
            JsonObject news = new JsonObject();
            news.addProperty("id", s.nextId("news"));
            news.addProperty("title", str(body, "title"));
            news.addProperty("content", str(body, "content"));
            news.addProperty("contentType", req.intParam("contentType", 1));
            news.addProperty("imgList", str(body, "imgList"));
            news.addProperty("dealer", str(body, "dealer"));
            news.addProperty("createTime", System.currentTimeMillis());
            news.addProperty("views", 0);
            news.addProperty("love", 0);
            news.addProperty("type", type);
            news.addProperty("recommend", 0);
            news.addProperty("userId", account.get("id").getAsInt());
            s.table("news").add(news);
            // a new 凯迪动态 post is announced to everybody else (MyReceiver: CadiCircleInfo)
            if (type == 1) {
                for (JsonElement e : s.table("accounts")) {
                    JsonObject other = e.getAsJsonObject();
                    if (other.get("id").getAsInt() != account.get("id").getAsInt() && !CoreApi.disabled(other)) {
                        s.pushMessage(other.get("id").getAsInt(), MSG_CIRCLE_NEWS, "有新文章发布了，赶快查看一下", newsItem(s, news, null).toString());
                    }
                }
            }
            return ok(newsItem(s, news, account));
        });
        // the page a shared essay links to
        s.route("GET", "api/information/jsp/{id}", req -> {
            JsonObject news = s.find("news", "id", req.intParam("id", -1));
            if (news == null) return new BackendServer.Raw(404, "text/html;charset=UTF-8", "<p>资讯不存在</p>".getBytes(StandardCharsets.UTF_8));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(str(news, "title"))).append("</title></head><body><h3>")
                    .append(escape(str(news, "title"))).append("</h3><p>").append(escape(str(news, "content"))).append("</p>");
            for (String img : str(news, "imgList").split(",")) {
                if (!img.isEmpty() && !img.equals("[]")) html.append("<img src=\"").append(escape(img)).append("\" width=\"100%\">");
            }
            return BackendServer.file("text/html;charset=UTF-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        // the pictures the seeded news and questions name: a plain picture of the size in its name (name-WxH.png)
        s.route("GET", "api/information/img/{name}", req -> {
            String name = req.vars.get("name");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(".*-(\\d{1,4})x(\\d{1,4})\\.png").matcher(name);
            if (!m.matches()) return new BackendServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return BackendServer.picture(name, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), 0.4f, 0.9f);
        });

        // ---- questions and answers ----
        s.route("GET", "api/qa/question/recommend/{userId}", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(400, "用户不存在");
            List<JsonObject> list = rows(s, "questions");
            list.sort(newestFirst());
            return questionPage(s, list, account, req);
        });
        s.route("GET", "api/qa/fav/list/{userId}", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(400, "用户不存在");
            List<JsonObject> favs = s.where("questionFavs", "userId", account.get("id").getAsInt());
            favs.sort(newestFirst());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : favs) {
                JsonObject q = s.find("questions", "id", f.get("questionId").getAsInt());
                if (q != null) list.add(q);
            }
            return questionPage(s, list, account, req);
        });
        s.route("GET", "api/qa/question/noanswer/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : rows(s, "questions")) {
                if (s.where("answers", "questionId", q.get("id").getAsInt()).isEmpty()) list.add(q);
            }
            list.sort(newestFirst());
            JsonArray data = new JsonArray();
            for (JsonObject q : BackendServer.page(list, req.intParam("page", 1), req.intParam("size", 5))) {
                data.add(question(s, q, null));
            }
            return ok(data);
        });
        s.route("POST", "api/qa/fav/add", req -> markQuestion(s, req, true));
        s.route("POST", "api/qa/fav/cancel", req -> markQuestion(s, req, false));
        s.route("GET", "api/qa/detail/{questionId}", req -> {
            JsonObject q = s.find("questions", "id", req.intParam("questionId", -1));
            if (q == null) return fail(404, "问题不存在");
            JsonObject reply = ok();
            reply.add("question", question(s, q, null));
            reply.add("answer", answers(s, q));
            return reply;
        });
        s.route("POST", "api/qa/answer/save", req -> {
            JsonObject body = req.json();
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(400, "用户不存在");
            if (!isExpert(account)) return fail(403, "只有专家可以解答问题");
            JsonObject q = s.find("questions", "id", req.intParam("questionId", -1));
            if (q == null) return fail(404, "问题不存在");
            String content = str(body, "content").trim();
            if (content.isEmpty()) return fail(400, "解答内容不能为空");
            long now = System.currentTimeMillis();
            JsonObject answer = new JsonObject();
            answer.addProperty("id", s.nextId("answers"));
            answer.addProperty("questionId", q.get("id").getAsInt());
            answer.addProperty("userId", account.get("id").getAsInt());
            answer.addProperty("name", account.get("name").getAsString());
            answer.addProperty("avatar", str(account, "avatar"));
            answer.addProperty("position", account.get("position").getAsString());
            answer.addProperty("content", content);
            answer.addProperty("createTime", now);
            s.table("answers").add(answer);
            q.addProperty("status", 1);
            q.addProperty("updateTime", now);
            if (q.get("userId").getAsInt() != account.get("id").getAsInt()) {
                s.pushMessage(q.get("userId").getAsInt(), MSG_QUESTION_RESPONSE, "专家已经回复了您的问答,快来看看吧！", answer.toString());
            }
            return ok(answer);
        });
        s.route("POST", "api/qa/question/save", req -> {
            JsonObject body = req.json();
            JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
            if (account == null) return fail(400, "用户不存在");
            if (str(body, "title").trim().isEmpty() || str(body, "content").trim().isEmpty()) return fail(400, "标题和问题描述不能为空");
            int type = req.intParam("type", -1);
            if (type < 1) return fail(400, "请选择问题分类");
            List<JsonObject> invited = new ArrayList<>();
            for (String id : str(body, "inviteUsers").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject expert = s.find("accounts", "id", id.trim());
                if (expert == null || !isExpert(expert) || CoreApi.disabled(expert)) return fail(400, "邀请的专家不存在: " + id);
                invited.add(expert);
            }
            long now = System.currentTimeMillis();
            JsonObject q = new JsonObject();
            q.addProperty("id", s.nextId("questions"));
            q.addProperty("userId", account.get("id").getAsInt());
            q.addProperty("name", account.get("name").getAsString());
            q.addProperty("org", str(account, "orgShort"));
            q.addProperty("title", str(body, "title").trim());
            q.addProperty("content", str(body, "content").trim());
            q.addProperty("avatar", str(account, "avatar"));
            q.addProperty("imgList", str(body, "imgList"));
            q.addProperty("type", type);
            q.addProperty("status", 0);
            q.addProperty("reason", "");
            q.addProperty("inviteUsers", str(body, "inviteUsers"));
            q.addProperty("createTime", now);
            q.addProperty("updateTime", now);
            s.table("questions").add(q);
            for (JsonObject expert : invited) {
                s.pushMessage(expert.get("id").getAsInt(), MSG_QUESTION_INVITE, "有人邀请您解答疑惑，请不吝赐教", question(s, q, null).toString());
            }
            return ok(question(s, q, account));
        });
        s.route("GET", "api/account/expert/", req -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : rows(s, "accounts")) {
                if (!isExpert(a) || CoreApi.disabled(a)) continue;
                JsonObject expert = new JsonObject();
                for (String f : Arrays.asList("id", "name", "username", "nickName", "position", "dealerCode", "avatar", "sex",
                        "phone", "email", "userWx", "createTime", "updateTime", "latestTime")) {
                    if (a.has(f)) expert.add(f, a.get(f));
                }
                expert.addProperty("accumulatePoint", a.has("points") ? a.get("points").getAsInt() : 0);
                data.add(expert);
            }
            return ok(data);
        });
    }

    static boolean isExpert(JsonObject account) {
        for (String p : str(account, "position").split(",")) {
            if (Arrays.asList(EXPERT_POSITIONS).contains(p.trim())) return true;
        }
        return false;
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private static List<JsonObject> rows(BackendServer s, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.<JsonObject>comparingLong(o -> o.get("createTime").getAsLong())
                .thenComparingInt(o -> o.has("id") ? o.get("id").getAsInt() : 0).reversed();
    }

    /** One row of a (userId, key) relation, or null. */
    private static JsonObject relation(BackendServer s, String table, int userId, String key, int id) {
        for (JsonObject r : s.where(table, "userId", userId)) {
            if (r.get(key).getAsInt() == id) return r;
        }
        return null;
    }

    /** A news item as the app reads it, with the account's own like and collect flags. */
    static JsonObject newsItem(BackendServer s, JsonObject news, JsonObject account) {
        JsonObject item = news.deepCopy();
        int id = news.get("id").getAsInt();
        item.addProperty("isGood", account != null && relation(s, "newsGoods", account.get("id").getAsInt(), "inforId", id) != null ? 1 : 0);
        item.addProperty("isFav", account != null && relation(s, "newsFavs", account.get("id").getAsInt(), "inforId", id) != null ? 1 : 0);
        return item;
    }

    private static JsonObject newsPage(BackendServer s, List<JsonObject> list, JsonObject account, BackendServer.Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject n : BackendServer.page(list, req.intParam("page", 1), req.intParam("size", 5))) {
            data.add(newsItem(s, n, account));
        }
        return ok(data);
    }

    /** Adds or removes the account's like/collection of a news item; the like count follows. */
    private static JsonObject mark(BackendServer s, BackendServer.Req req, String table, boolean add, String refusal) {
        JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
        if (account == null) return fail(400, "用户不存在");
        JsonObject news = s.find("news", "id", req.intParam("inforId", -1));
        if (news == null) return fail(404, "资讯不存在");
        int userId = account.get("id").getAsInt();
        int id = news.get("id").getAsInt();
        JsonObject existing = relation(s, table, userId, "inforId", id);
        if (add == (existing != null)) return fail(400, refusal);
        if (add) {
            JsonObject r = new JsonObject();
            r.addProperty("id", s.nextId(table));
            r.addProperty("userId", userId);
            r.addProperty("inforId", id);
            r.addProperty("createTime", System.currentTimeMillis());
            s.table(table).add(r);
        } else {
            s.table(table).remove(existing);
        }
        if (table.equals("newsGoods")) {
            int love = 0;
            for (JsonElement e : s.table(table)) {
                if (e.getAsJsonObject().get("inforId").getAsInt() == id) love++;
            }
            news.addProperty("love", love);
        }
        return ok();
    }

    /** A question as the app reads it (isFav for the account, 0 without one). */
    static JsonObject question(BackendServer s, JsonObject q, JsonObject account) {
        JsonObject item = q.deepCopy();
        item.addProperty("isFav", account != null && relation(s, "questionFavs", account.get("id").getAsInt(), "questionId", q.get("id").getAsInt()) != null ? 1 : 0);
        return item;
    }

    /** The answers of a question, oldest first. */
    private static JsonArray answers(BackendServer s, JsonObject q) {
        List<JsonObject> list = s.where("answers", "questionId", q.get("id").getAsInt());
        list.sort(Comparator.comparingLong(o -> o.get("createTime").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject a : list) out.add(a);
        return out;
    }

    private static JsonObject questionPage(BackendServer s, List<JsonObject> list, JsonObject account, BackendServer.Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject q : BackendServer.page(list, req.intParam("page", 1), req.intParam("size", 5))) {
            JsonObject item = new JsonObject();
            item.add("question", question(s, q, account));
            item.add("answer", answers(s, q));
            data.add(item);
        }
        return ok(data);
    }

    private static JsonObject markQuestion(BackendServer s, BackendServer.Req req, boolean add) {
        JsonObject account = s.find("accounts", "id", req.intParam("userId", -1));
        if (account == null) return fail(400, "用户不存在");
        JsonObject q = s.find("questions", "id", req.intParam("questionId", -1));
        if (q == null) return fail(404, "问题不存在");
        int userId = account.get("id").getAsInt();
        JsonObject existing = relation(s, "questionFavs", userId, "questionId", q.get("id").getAsInt());
        if (add == (existing != null)) return fail(400, add ? "已经收藏过了" : "尚未收藏");
        if (add) {
            JsonObject r = new JsonObject();
            r.addProperty("id", s.nextId("questionFavs"));
            r.addProperty("userId", userId);
            r.addProperty("questionId", q.get("id").getAsInt());
            r.addProperty("createTime", System.currentTimeMillis());
            s.table("questionFavs").add(r);
        } else {
            s.table("questionFavs").remove(existing);
        }
        return ok();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
