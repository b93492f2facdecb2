// Part of the backend stand-in (see BackendServer): endpoints of the app's Product jobs (resource hub,
// competitor price comparison, selling points, self-training) and the pictures and pages they name.
// Tables: prodbSections {id, baseType "1" product / "2" competitor / "3" third-party, sectionName,
// sectionType 1 cards / 2 news, sectionExtra (news type), linkCarMap (JSON text of the car chips)},
// prodbContents {id, sectionId, carType, carModel, contentType "1".."4", content, coverName, coverImg},
// competionGroups {id, sourceType, sourceModel, targetType, targetModel, imgUrl, carImg, targetImg, createTime},
// competionPrices {id, dealerId (0 = guide price), carType, carModel, carAllPrice, carConfPrice},
// carAdvantages {id, carType, title, content, imgUrl}, trainPics {id, carModel, section, feature,
// coverUrl, type, url}, trainPicDetails {id, carModel, feature, type 1 image / 2 video, url},
// trainVideos {id, title, imgUrl, videoUrl}. Car series and own models come from the lead's "cars".
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.CoreApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;


final class ProductApi {
    private ProductApi() {
    }

    static void register(BackendServer s) {
        // ---- resource hub ----
        s.route("POST", "api/prodb/section/list", req -> {
            String baseType = req.param("baseType");
            if (baseType == null || baseType.isEmpty()) return fail(400, "资料类型不能为空");
            List<JsonObject> sections = s.where("prodbSections", "baseType", baseType);
            // newest first (the app shows them reversed)
            sections.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return ok(sections);
        });
        s.route("POST", "api/prodb/content/list", req -> {
            JsonObject section = s.find("prodbSections", "id", req.param("sectionId"));
            if (section == null) return fail(404, "栏目不存在");
            String carType = req.param("carType");
            String carModel = req.param("carModel");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.where("prodbContents", "sectionId", section.get("id").getAsString())) {
                if (carType != null && !carType.equals(str(c, "carType"))) continue;
                if (carModel != null && !carModel.equals(str(c, "carModel"))) continue;
                list.add(c);
            }
            return ok(list);
        });
        // the web pages that web contents (contentType "4") name
        s.route("GET", "statics/page/{name}", req -> {
            for (JsonElement e : s.table("prodbContents")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "content").endsWith("/statics/page/" + req.vars.get("name"))) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + str(c, "coverName") + "</title></head><body><h3>"
                            + str(c, "coverName") + "</h3><p>" + str(c, "carType") + " " + str(c, "carModel") + "</p></body></html>";
                    return BackendServer.file("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
            return notFound();
        });
        s.route("GET", "statics/img/{name}", req -> picture(req.vars.get("name")));
        // the document viewer page of the history tasting (J44): it names and links the document it shows
        s.route("GET", "statics/lib/pdfjs/web/viewer.html", req -> {
            String file = req.param("file");
            if (file == null || file.isEmpty()) return notFound();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + file.substring(file.lastIndexOf('/') + 1)
                    + "</title></head><body><a href=\"" + file + "\">" + file + "</a></body></html>";
            return BackendServer.file("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // ---- competitor price comparison ----
        s.route("GET", "api/competion/source", req -> {
            JsonArray types = new JsonArray();
            JsonObject models = new JsonObject();
            for (String series : series(s)) {
                JsonObject type = new JsonObject();
                type.addProperty("carName", series);
                types.add(type);
                // a series is offered for comparison once one of its models has a competitor
                if (s.where("competionGroups", "sourceType", series).isEmpty()) continue;
                JsonArray list = new JsonArray();
                for (JsonObject car : s.where("cars", "carName", series)) {
                    JsonObject model = new JsonObject();
                    model.addProperty("carName", str(car, "carModel"));
                    JsonObject group = group(s, series, str(car, "carModel"), null, null);
                    model.addProperty("carImg", group != null ? str(group, "carImg") : str(car, "carImg"));
                    list.add(model);
                }
                models.add(series, list);
            }
            JsonObject data = new JsonObject();
            data.add("carType", types);
            data.add("carModel", models);
            return ok(data);
        });
        s.route("POST", "api/competion/group/", req -> {
            String sourceType = req.param("sourceType");
            String sourceModel = req.param("sourceModel");
            if (sourceType == null || sourceModel == null) return fail(400, "请选择车型和配置");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : s.where("competionGroups", "sourceType", sourceType)) {
                if (sourceModel.equals(str(g, "sourceModel"))) list.add(g);
            }
            return ok(list);
        });
        s.route("POST", "api/competion/price/", req -> {
            JsonObject body = req.json();
            JsonObject group = group(s, str(body, "sourceType"), str(body, "sourceModel"),
                    str(body, "targetType"), str(body, "targetModel"));
            if (group == null) return fail(404, "未找到该竞品方案");
            int dealerId = req.intParam("dealerId", 0);
            JsonObject source = price(s, dealerId, str(group, "sourceType"), str(group, "sourceModel"));
            JsonObject target = price(s, dealerId, str(group, "targetType"), str(group, "targetModel"));
            // a pair without both prices has no comparison yet
            if (source == null || target == null) return ok(null);
            JsonObject data = new JsonObject();
            data.addProperty("dealerId", dealerId);
            for (String f : new String[]{"sourceType", "sourceModel", "targetType", "targetModel"}) {
                data.addProperty(f, str(group, f));
            }
            data.addProperty("sourceAllPrice", source.get("carAllPrice").getAsInt());
            data.addProperty("sourceConfPrice", source.get("carConfPrice").getAsInt());
            data.addProperty("targetAllPrice", target.get("carAllPrice").getAsInt());
            data.addProperty("targetConfPrice", target.get("carConfPrice").getAsInt());
            return ok(data);
        });
        // a dealer's own price of one car, used by its next comparisons instead of the guide price
        s.route("POST", "api/competion/price/save", req -> {
            JsonObject body = req.json();
            int dealerId = req.intParam("dealerId", 0);
            if (dealerId <= 0 || s.find("accounts", "orgId", dealerId) == null) return fail(400, "经销商不存在");
            String carType = str(body, "carType");
            String carModel = str(body, "carModel");
            if (price(s, 0, carType, carModel) == null) return fail(404, "车型不存在：" + carType + " " + carModel);
            int allPrice = req.intParam("carAllPrice", -1);
            int confPrice = req.intParam("carConfPrice", -1);
            if (allPrice <= 0) return fail(400, "价格必须大于0");
            if (confPrice < 0) return fail(400, "配置价格不能为负");
            JsonObject row = null;
            for (JsonObject p : s.where("competionPrices", "dealerId", dealerId)) {
                if (carType.equals(str(p, "carType")) && carModel.equals(str(p, "carModel"))) row = p;
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", s.nextId("competionPrices"));
                row.addProperty("dealerId", dealerId);
                row.addProperty("carType", carType);
                row.addProperty("carModel", carModel);
                s.table("competionPrices").add(row);
            }
            row.addProperty("carAllPrice", allPrice);
            row.addProperty("carConfPrice", confPrice);
            return ok();
        });

        // ---- selling points ----
        s.route("GET", "api/sale/advantage/{carName}", req -> {
            String carName = req.vars.get("carName");
            if (!series(s).contains(carName)) return fail(404, "车型不存在：" + carName);
            return ok(s.where("carAdvantages", "carType", carName));
        });

        // ---- self training ----
        s.route("POST", "api/selftrain/pic/v2/title", req -> {
            String carModel = req.param("carModel");
            if (carModel == null || carModel.isEmpty()) return fail(400, "车型不能为空");
            List<JsonObject> pics = s.where("trainPics", "carModel", carModel);
            Set<String> sections = new LinkedHashSet<>();
            for (JsonObject p : pics) sections.add(str(p, "section"));
            JsonObject reply = ok();
            reply.add("list", BackendServer.GSON.toJsonTree(pics));
            reply.add("sections", BackendServer.GSON.toJsonTree(sections));
            return reply;
        });
        s.route("POST", "api/selftrain/pic/detail", req -> {
            String carModel = req.param("carModel");
            String feature = req.param("feature");
            if (carModel == null || feature == null) return fail(400, "车型和功能不能为空");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : s.where("trainPicDetails", "carModel", carModel)) {
                if (feature.equals(str(d, "feature"))) list.add(d);
            }
            return ok(list);
        });
        s.route("POST", "api/selftrain/video", req -> ok(s.table("trainVideos")));
    }

    /** The car series of the lead's "cars" table, in their order. */
    private static Set<String> series(BackendServer s) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement e : s.table("cars")) names.add(str(e.getAsJsonObject(), "carName"));
        return names;
    }

    /** The comparison of a source car with a target car (any target when targetType is null). */
    private static JsonObject group(BackendServer s, String sourceType, String sourceModel, String targetType, String targetModel) {
        for (JsonObject g : s.where("competionGroups", "sourceType", sourceType)) {
            if (!sourceModel.equals(str(g, "sourceModel"))) continue;
            if (targetType == null || targetType.equals(str(g, "targetType")) && targetModel.equals(str(g, "targetModel"))) return g;
        }
        return null;
    }

    /** A car's price at a dealer: the dealer's own row, else the guide price (dealerId 0), else null. */
    private static JsonObject price(BackendServer s, int dealerId, String carType, String carModel) {
        JsonObject guide = null;
        for (JsonElement e : s.table("competionPrices")) {
            JsonObject p = e.getAsJsonObject();
            if (!carType.equals(str(p, "carType")) || !carModel.equals(str(p, "carModel"))) continue;
            int dealer = p.get("dealerId").getAsInt();
            if (dealer == dealerId && dealerId != 0) return p;
            if (dealer == 0) guide = p;
        }
        return guide;
    }

    /** A plain picture for every .png the seed names (its colour from the name). */
    private static Object picture(String name) throws IOException {
        if (!name.endsWith(".png")) return notFound();
        return BackendServer.picture(name, 360, 240, 0.4f, 0.85f);
    }

    private static BackendServer.Raw notFound() {
        return new BackendServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
