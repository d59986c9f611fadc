// Stand-in for the JD-style points shop service (http://mall.example/iAPPWebService.asmx/Find_TAPP_JD_*, Add_TAPP_JD_Order)
// and its points/exchange-rate query.
package com.ky.express.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Points and rate, categories, products, images, prices, detail, order, delivery areas. */
final class JdShopApi {

    private final Store store;
    private final ShopCatalog shop;
    private final JsonObject images;
    private final List<String[]> areas = new ArrayList<>();   // code, name, parent code ("0" = province)

    private JdShopApi(StubServer s) {
        store = s.store();
        shop = new ShopCatalog(s.seed(), "jd");
        images = s.seed().has("jdImages") ? s.seed().getAsJsonObject("jdImages") : new JsonObject();
        if (s.seed().has("jdAreas")) {
            for (JsonElement e : s.seed().getAsJsonArray("jdAreas")) {
                JsonArray a = e.getAsJsonArray();
                areas.add(new String[] {a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsString()});
            }
        }
    }

    static void register(StubServer s) {
        JdShopApi api = new JdShopApi(s);
        s.route("Find_TAPP_JD_CustomerCheckAcc", api::customerCheckAcc);
        s.route("Get_Consumption", api::customerCheckAcc);
        s.route("Find_AvailableJF", api::customerCheckAcc);
        s.route("Find_TAPP_JD_ProductType", p -> api.shop.tree());
        s.route("Find_TAPP_JD_Product", api.shop::query);
        s.route("Find_TAPP_JD_SkuImage", api::skuImage);
        s.route("Find_TAPP_JD_JdPrice", api::price);
        s.route("Find_TAPP_JD_Detail", p -> api.shop.product(p.get("sku")));
        s.route("Add_TAPP_JD_Order", api::order);
        s.route("Find_TAPP_JD_Province", p -> api.areas("0"));
        s.route("Find_TAPP_JD_City", p -> api.areas(p.get("id")));
        s.route("Find_TAPP_JD_County", p -> api.areas(p.get("id")));
    }

    /** Points (AvbCredit, Col_003 as integer strings), rate, today's earned/used points, sign-in flag, balance. */
    private Object customerCheckAcc(Map<String, String> p) throws StubServer.ApiError {
        Store.User u = store.session(p.get("uuid"));
        String userId = p.getOrDefault("userId", "");
        if (!userId.isEmpty() && !userId.equals(u.col_004)) {
            throw new StubServer.ApiError("登录已失效，请重新登录");
        }
        String today = Store.now().substring(0, 10);
        int total = 0;
        int earned = 0;
        int used = 0;
        for (Store.Points pt : store.points) {
            if (!pt.phone.equals(u.col_004)) {
                continue;
            }
            boolean isToday = pt.col_002 != null && pt.col_002.startsWith(today);
            total += Math.max(0, pt.col_006);
            earned += isToday ? Math.max(0, pt.col_006) : 0;
            used += isToday ? Math.max(0, -pt.col_006) : 0;
        }
        Store.Customer c = store.customers.get(u.col_008);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("AvbCredit", String.valueOf(store.balance(u.col_004)));
        r.put("ConsRate", ShopCatalog.RATE.toPlainString());
        r.put("HBJF", String.valueOf(earned));
        r.put("HDJF", String.valueOf(used));
        r.put("Col_003", String.valueOf(total));
        r.put("SignInFlag", PointsApi.signedToday(store, u.col_004) ? 1 : 0);
        r.put("UserBalance", c == null ? 0f : Float.parseFloat(c.balance));
        return r;
    }

    /** {sku: [{path, isPrimary, orderSort}]}; a product without seeded images has its list image. */
    private Object skuImage(Map<String, String> p) throws StubServer.ApiError {
        ShopCatalog.Product prod = shop.product(p.get("sku"));
        List<Map<String, Object>> list = new ArrayList<>();
        JsonArray paths = images.has(prod.sku) ? images.getAsJsonArray(prod.sku) : new JsonArray();
        if (paths.size() == 0) {
            paths.add(prod.imagePath);
        }
        for (int i = 0; i < paths.size(); i++) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("path", paths.get(i).getAsString());
            img.put("isPrimary", i == 0 ? 1 : 0);
            img.put("orderSort", i);
            list.add(img);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(prod.sku, list);
        return r;
    }

    /** [{skuId, jdPrice}] for a comma-separated sku list. */
    private Object price(Map<String, String> p) throws StubServer.ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String sku : p.getOrDefault("sku", "").split(",")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("skuId", sku);
            r.put("jdPrice", Float.parseFloat(shop.product(sku).price));
            list.add(r);
        }
        return list;
    }

    /** sku = JSON array of {skuId, num}; consignee name, mobile, address and a valid province/city/county. */
    private Object order(Map<String, String> p) throws StubServer.ApiError {
        Store.User u = store.session(p.get("uuid"));
        Map<String, String> consignee = new LinkedHashMap<>();
        for (String k : new String[] {"name", "mobile", "email", "address", "province", "city", "county", "simpleAddress"}) {
            consignee.put(k, p.getOrDefault(k, "").trim());
        }
        if (consignee.get("name").isEmpty() || consignee.get("mobile").isEmpty() || consignee.get("address").isEmpty()
                || !isArea(consignee.get("province"), "0") || !isArea(consignee.get("city"), consignee.get("province"))
                || !isArea(consignee.get("county"), consignee.get("city"))) {
            throw new StubServer.ApiError("请完善收货信息");
        }
        List<ShopCatalog.Product> items = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("sku", "")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                items.add(shop.product(o.get("skuId").getAsString()));
                nums.add(o.has("num") ? o.get("num").getAsInt() : 1);
            }
        } catch (RuntimeException e) {
            throw new StubServer.ApiError("商品不存在");
        }
        if (items.isEmpty()) {
            throw new StubServer.ApiError("商品不存在");
        }
        String no = shop.order(store, u, "JD", items, nums, consignee);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("retMsg", "下单成功");
        r.put("orderNo", no);
        return r;
    }

    private boolean isArea(String code, String parent) {
        for (String[] a : areas) {
            if (a[0].equals(code) && a[2].equals(parent)) {
                return true;
            }
        }
        return false;
    }

    /** {code: name} of the areas under a parent, in seed order. */
    private Map<String, String> areas(String parent) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String[] a : areas) {
            if (a[2].equals(parent)) {
                r.put(a[0], a[1]);
            }
        }
        return r;
    }
}
