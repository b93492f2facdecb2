// Part of the backend stand-in (see BackendServer): the cars (from the lead's "cars" table) and the
// price tools: an account's own model prices, its fee items of a price trial, the finance offers,
// and the trials and loan plans saved to customers.
// Tables: carPrices {id, accountId, carId, carPrice, accountPosition, updateTime} (the price table),
// priceItems {id, accountId, carType, carModel, carCost, carPrice, priceItem},
// financeProducts {id, orgId (0 = every dealer), carType, carModel ("" = every model of the series),
// bank, financeName, startPayRate, endPayRate, deadLine, customerRate, serviceRate, serviceIn}: one
// offer (one term) each, customerCarPrices and customerFinances (what was saved to a customer).
package net.ixviza.cadillacsalesassist.server;

import static net.ixviza.cadillacsalesassist.server.BackendServer.fail;
import static net.ixviza.cadillacsalesassist.server.BackendServer.ok;
import static net.ixviza.cadillacsalesassist.server.CoreApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PriceApi {
    static final int POINTS_SAVE_PRICE = 2;
    static final int POINTS_SAVE_FINANCE = 2;

    private PriceApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "api/car/getCarType/", req -> {
            Map<String, JsonObject> series = new LinkedHashMap<>();
            for (JsonElement e : s.table("cars")) {
                JsonObject car = e.getAsJsonObject();
                series.computeIfAbsent(str(car, "carName"), name -> {
                    JsonObject type = new JsonObject();
                    type.addProperty("carName", name);
                    type.addProperty("carImg", str(car, "carImg"));
                    return type;
                });
            }
            return ok(new ArrayList<>(series.values()));
        });
        // Series, models by series and the price table of the account (by token here).
        s.route("GET", "api/car/getAllCar/", req -> ok(allCars(s, s.account(req))));
        s.route("GET", "api/car/v2/getAllCar/{accountId}", req -> {
            JsonObject account = s.find("accounts", "id", req.intParam("accountId", -1));
            if (account == null) return fail(CoreApi.ACCOUNT_NOT_EXIST, "账号不存在");
            return ok(allCars(s, account));
        });
        // An account's own price of a model: the one its price trials and loan plans start from.
        s.route("POST", "api/car/updateCalculatePrice", req -> {
            JsonObject body = req.json();
            JsonObject account = s.find("accounts", "id", str(body, "accountId"));
            if (account == null) return fail(CoreApi.ACCOUNT_NOT_EXIST, "账号不存在");
            JsonObject car = s.find("cars", "id", str(body, "carId"));
            if (car == null) return fail(404, "车款不存在");
            int price = body.has("carPrice") ? body.get("carPrice").getAsInt() : 0;
            if (price <= 0) return fail(400, "价格无效");
            JsonObject row = null;
            for (JsonObject p : s.where("carPrices", "accountId", account.get("id").getAsInt())) {
                if (p.get("carId").getAsInt() == car.get("id").getAsInt()) row = p;
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", s.nextId("carPrices"));
                row.addProperty("accountId", account.get("id").getAsInt());
                row.addProperty("carId", car.get("id").getAsInt());
                s.table("carPrices").add(row);
            }
            row.addProperty("carPrice", price);
            row.addProperty("accountPosition", str(body, "accountPosition"));
            row.addProperty("updateTime", System.currentTimeMillis());
            return ok(row);
        });
        // The fee items the account saved last for a series and model (data null when none).
        s.route("GET", "api/account/carPrice", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(CoreApi.RELOGIN, "请重新登录");
            return ok(priceItems(s, account, req.param("carType"), req.param("carModel")));
        });
        s.route("POST", "api/account/carPrice", req -> {
            JsonObject account = s.account(req);
            if (account == null) return fail(CoreApi.RELOGIN, "请重新登录");
            JsonObject body = req.json();
            if (str(body, "carType").isEmpty() || str(body, "carModel").isEmpty()) return fail(400, "请选择车型车款");
            if (!validPriceItem(str(body, "priceItem"))) return fail(400, "价格条目格式错误");
            JsonObject row = priceItems(s, account, str(body, "carType"), str(body, "carModel"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", s.nextId("priceItems"));
                row.addProperty("accountId", account.get("id").getAsInt());
                row.addProperty("carType", str(body, "carType"));
                row.addProperty("carModel", str(body, "carModel"));
                s.table("priceItems").add(row);
            }
            row.addProperty("carCost", str(body, "carCost"));
            row.addProperty("carPrice", body.has("carPrice") ? body.get("carPrice").getAsInt() : 0);
            row.addProperty("priceItem", str(body, "priceItem"));
            return ok(row);
        });
        // The loan products, then their lenders, then the offers (one per term) of a product and lender.
        s.route("POST", "api/finance/v3/financeName", req -> {
            JsonObject body = req.json();
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject offer : offers(s, body)) {
                int orgId = offer.get("orgId").getAsInt();
                if (orgId == 0 || str(body, "orgId").equals(String.valueOf(orgId))) names.add(str(offer, "financeName"));
            }
            JsonArray data = new JsonArray();
            for (String name : names) {
                JsonObject o = new JsonObject();
                o.addProperty("financeName", name);
                data.add(o);
            }
            return ok(data);
        });
        s.route("POST", "api/finance/bankName", req -> {
            JsonObject body = req.json();
            Map<String, JsonObject> banks = new LinkedHashMap<>();
            for (JsonObject offer : offers(s, body)) {
                if (str(offer, "financeName").equals(str(body, "financeName"))) {
                    banks.putIfAbsent(str(offer, "bank"), shown(s, req, offer, body));
                }
            }
            return ok(new ArrayList<>(banks.values()));
        });
        s.route("POST", "api/finance/finance", req -> {
            JsonObject body = req.json();
            List<JsonObject> terms = new ArrayList<>();
            for (JsonObject offer : offers(s, body)) {
                if (str(offer, "financeName").equals(str(body, "financeName")) && str(offer, "bank").equals(str(body, "bank"))) {
                    terms.add(shown(s, req, offer, body));
                }
            }
            terms.sort((a, b) -> Integer.compare(a.get("deadLine").getAsInt(), b.get("deadLine").getAsInt()));
            return ok(terms);
        });
        // A loan plan or a price trial saved to a customer, and the lists the customer's file shows.
        s.route("POST", "api/customer/finance/save", req -> {
            JsonObject body = req.json();
            JsonObject customer = s.find("customers", "id", str(body, "customerId"));
            if (customer == null) return fail(404, "客户不存在");
            if (str(body, "financeName").isEmpty() || str(body, "bank").isEmpty()) return fail(400, "请先完成方案试算");
            return savedForCustomer(s, "customerFinances", customer, body, POINTS_SAVE_FINANCE, "添加金融方案");
        });
        s.route("POST", "api/customer/carprice/save", req -> {
            JsonObject body = req.json();
            JsonObject customer = s.find("customers", "id", str(body, "customerId"));
            if (customer == null) return fail(404, "客户不存在");
            if (str(body, "carModel").isEmpty() || str(body, "carCost").isEmpty()) return fail(400, "请先计算价格");
            if (!validPriceItem(str(body, "priceItem"))) return fail(400, "价格条目格式错误");
            return savedForCustomer(s, "customerCarPrices", customer, body, POINTS_SAVE_PRICE, "添加汽车报价");
        });
        s.route("GET", "api/customer/finance/{customerId}", req -> {
            if (s.find("customers", "id", req.intParam("customerId", -1)) == null) return fail(404, "客户不存在");
            return ok(s.where("customerFinances", "customerId", req.intParam("customerId", -1)));
        });
        s.route("GET", "api/customer/carprice/{customerId}", req -> {
            if (s.find("customers", "id", req.intParam("customerId", -1)) == null) return fail(404, "客户不存在");
            return ok(s.where("customerCarPrices", "customerId", req.intParam("customerId", -1)));
        });
        // The 3X3 payment plan platform (a web page the price tools open; both entries share it), at
        // "/carApp" and "/carApp/" (the FAQ and the online-time rules name pages after its "#").
        BackendServer.Handler carApp = req -> BackendServer.file("text/html;charset=UTF-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>3X3</title></head><body>"
                        + "<h3>3X3支付方案</h3><p>首付3成、3年期、3种尾款方式的支付方案。</p>"
                        + "<p><a href=\"#/easyGo\">3X3 Easygo</a></p></body></html>").getBytes(StandardCharsets.UTF_8));
        s.routeAbsolute("GET", "/carApp", carApp);
        s.routeAbsolute("GET", "/carApp/", carApp);
    }

    /** {carType: [{carName}], carModel: {series: [{id, carName, price}]}, carPrice: [{carId, carPrice}]}. */
    static JsonObject allCars(BackendServer s, JsonObject account) {
        JsonArray types = new JsonArray();
        JsonObject models = new JsonObject();
        for (JsonElement e : s.table("cars")) {
            JsonObject car = e.getAsJsonObject();
            String series = str(car, "carName");
            if (!models.has(series)) {
                JsonObject type = new JsonObject();
                type.addProperty("carName", series);
                types.add(type);
                models.add(series, new JsonArray());
            }
            JsonObject model = new JsonObject();
            model.addProperty("id", str(car, "id"));
            model.addProperty("carName", str(car, "carModel"));
            model.addProperty("price", str(car, "price"));
            models.getAsJsonArray(series).add(model);
        }
        JsonArray prices = new JsonArray();
        if (account != null) {
            for (JsonObject p : s.where("carPrices", "accountId", account.get("id").getAsInt())) {
                JsonObject price = new JsonObject();
                price.addProperty("carId", p.get("carId").getAsInt());
                price.addProperty("carPrice", p.get("carPrice").getAsInt());
                prices.add(price);
            }
        }
        JsonObject data = new JsonObject();
        data.add("carType", types);
        data.add("carModel", models);
        data.add("carPrice", prices);
        return data;
    }

    /** The price of a model for an account: its own from the price table, else the model's. */
    static int carPrice(BackendServer s, JsonObject account, JsonObject car) {
        if (account != null) {
            for (JsonObject p : s.where("carPrices", "accountId", account.get("id").getAsInt())) {
                if (p.get("carId").getAsInt() == car.get("id").getAsInt()) return p.get("carPrice").getAsInt();
            }
        }
        return car.get("price").getAsInt();
    }

    private static JsonObject priceItems(BackendServer s, JsonObject account, String carType, String carModel) {
        for (JsonObject row : s.where("priceItems", "accountId", account.get("id").getAsInt())) {
            if (str(row, "carType").equals(carType) && str(row, "carModel").equals(carModel)) return row;
        }
        return null;
    }

    /** The offers for the body's series and model. */
    private static List<JsonObject> offers(BackendServer s, JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject offer : s.where("financeProducts", "carType", str(body, "carType"))) {
            String model = str(offer, "carModel");
            if (model.isEmpty() || model.equals(str(body, "carModel"))) out.add(offer);
        }
        return out;
    }

    /** An offer as the app reads it (CarFinance): for the asked model, at the account's price of it. */
    private static JsonObject shown(BackendServer s, BackendServer.Req req, JsonObject offer, JsonObject body) {
        JsonObject o = offer.deepCopy();
        o.addProperty("carModel", str(body, "carModel"));
        for (JsonObject car : s.where("cars", "carName", str(body, "carType"))) {
            if (str(car, "carModel").equals(str(body, "carModel"))) o.addProperty("carPrice", carPrice(s, s.account(req), car));
        }
        return o;
    }

    private static JsonObject savedForCustomer(BackendServer s, String table, JsonObject customer, JsonObject body,
                                               int points, String desc) {
        JsonObject row = body.deepCopy();
        row.addProperty("id", s.nextId(table));
        row.addProperty("customerId", customer.get("id").getAsInt());
        row.addProperty("userId", customer.get("userId").getAsInt());
        row.addProperty("createTime", System.currentTimeMillis());
        s.table(table).add(row);
        JsonObject reply = ok(row);
        reply.add("extra", CustomerApi.pointsEarned(s, customer.get("userId").getAsInt(), points, desc));
        return reply;
    }

    /** Fee items as the app writes and reads them: a JSON object of name -> whole number as text. */
    private static boolean validPriceItem(String text) {
        try {
            JsonElement items = new JsonParser().parse(text);
            if (!items.isJsonObject()) return false;
            for (Map.Entry<String, JsonElement> e : items.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return false;
                Integer.parseInt(v.getAsString());
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
