// Stand-in for the points shops' product database (JD-style shop and company shop): products, category trees, points cost.
package com.ky.express.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One shop's products and categories, loaded from the seed sections {@code <shop>Products} and {@code <shop>Categories}. */
final class ShopCatalog {

    /** Points are price / RATE (200 points per yuan), as the client displays them. */
    static final BigDecimal RATE = new BigDecimal("0.005");

    /** A product; field names are the keys the client reads (JDProduct, JDProductOther). */
    static class Product {
        String sku;
        String productName;
        String imagePath;
        String price;
        String classID;
        String skuType = "0";
        int productType = 2;
        int recomdFlag = 1;
        String productData;
        String param;
        String introduction;
        String brandName;
        String productArea;
        String saleUnit;
        String state;
        String weight;
        String upc;
        String category;
    }

    /** A category; ID/ParentID/Nodes as the client's ClassItem. */
    static class Category {
        int ID;
        String ClassName;
        String ParentID = "0";
        String imagePath = "";
        String recomdFlag = "1";
        int minPrice;
        int maxPrice;
        List<Category> Nodes = new ArrayList<>();
    }

    final List<Product> products;
    final List<Category> categories;
    /** Placed orders: order no, phone, skus, points, consignee. */
    final List<Map<String, String>> orders = new ArrayList<>();

    ShopCatalog(JsonObject seed, String shop) {
        products = seed.has(shop + "Products")
                ? StubServer.GSON.fromJson(seed.get(shop + "Products"), new TypeToken<List<Product>>() { }.getType())
                : new ArrayList<>();
        categories = seed.has(shop + "Categories")
                ? StubServer.GSON.fromJson(seed.get(shop + "Categories"), new TypeToken<List<Category>>() { }.getType())
                : new ArrayList<>();
        for (Product p : products) {
            fill(p);
        }
    }

    /** Detail fields a seed entry leaves out get plain values made from its name. */
    private static void fill(Product p) {
        p.brandName = p.brandName != null ? p.brandName : "优选";
        p.productArea = p.productArea != null ? p.productArea : "中国大陆";
        p.saleUnit = p.saleUnit != null ? p.saleUnit : "件";
        p.state = p.state != null ? p.state : "有货";
        p.weight = p.weight != null ? p.weight : "0.50";
        p.upc = p.upc != null ? p.upc : p.sku;
        p.category = p.category != null ? p.category : p.classID;
        p.param = p.param != null ? p.param : "<table><tr><td>商品名称</td><td>" + p.productName + "</td></tr><tr><td>品牌</td><td>"
                + p.brandName + "</td></tr><tr><td>产地</td><td>" + p.productArea + "</td></tr></table>";
        p.introduction = p.introduction != null ? p.introduction : "<p>" + p.productName + "，积分兑换专享。</p>";
        p.productData = p.productData != null ? p.productData : p.param + p.introduction;
    }

    /** The product with this sku, or "商品不存在". */
    Product product(String sku) throws StubServer.ApiError {
        for (Product p : products) {
            if (p.sku.equals(sku)) {
                return p;
            }
        }
        throw new StubServer.ApiError("商品不存在");
    }

    /**
     * Places an order of the given products (one each, or the counts) for the user: refuses with "积分不足" when
     * the points balance is below their cost, else stores it, takes the points off and returns the order no.
     */
    String order(Store store, Store.User u, String prefix, List<Product> items, List<Integer> nums,
            Map<String, String> consignee) throws StubServer.ApiError {
        int points = 0;
        StringBuilder names = new StringBuilder();
        StringBuilder skus = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            points += cost(items.get(i)) * nums.get(i);
            names.append(i == 0 ? "" : ",").append(items.get(i).productName);
            skus.append(i == 0 ? "" : ",").append(items.get(i).sku);
        }
        if (store.balance(u.col_004) < points) {
            throw new StubServer.ApiError("积分不足");
        }
        String no = prefix + Store.now().replaceAll("\\D", "") + String.format("%03d", orders.size() + 1);
        Map<String, String> o = new LinkedHashMap<>(consignee);
        o.put("orderNo", no);
        o.put("phone", u.col_004);
        o.put("skus", skus.toString());
        o.put("points", String.valueOf(points));
        o.put("createdAt", Store.now());
        orders.add(o);
        store.addPoints(u.col_004, -points, "兑换:" + names, "exchange").col_004 = no;
        return no;
    }

    /** The points a product costs: price / RATE, rounded up. */
    static int cost(Product p) {
        return new BigDecimal(p.price).divide(RATE, 0, RoundingMode.CEILING).intValue();
    }

    /**
     * Products matching the query fields (uuid, sku, productName, classID, pageSize, pageNum, recomdFlag,
     * minPrice, maxPrice; "" or -1 = no condition), also read from a {@code params} JSON string.
     */
    List<Product> query(Map<String, String> params) {
        Map<String, String> q = new HashMap<>(params);
        if (q.containsKey("params") && !q.get("params").isEmpty()) {
            Map<String, String> json = StubServer.GSON.fromJson(q.get("params"), new TypeToken<Map<String, String>>() { }.getType());
            q.putAll(json);
        }
        String sku = q.getOrDefault("sku", "");
        String name = q.getOrDefault("productName", "");
        List<String> classes = q.getOrDefault("classID", "").isEmpty() || q.get("classID").equals("-1")
                ? null : withDescendants(q.get("classID"));
        int flag = number(q.get("recomdFlag"));
        int min = number(q.get("minPrice"));
        int max = number(q.get("maxPrice"));
        List<Product> found = new ArrayList<>();
        for (Product p : products) {
            float price = Float.parseFloat(p.price);
            if ((sku.isEmpty() || p.sku.equals(sku)) && (name.isEmpty() || p.productName.contains(name))
                    && (classes == null || classes.contains(p.classID)) && (flag < 0 || p.recomdFlag == flag)
                    && (min < 0 || price >= min) && (max < 0 || price <= max)) {
                found.add(p);
            }
        }
        int size = Math.max(1, number(q.get("pageSize")));
        int page = Math.max(1, number(q.get("pageNum")));
        int from = Math.min(found.size(), (page - 1) * size);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
    }

    /** The top categories with their children in {@code Nodes}. */
    List<Category> tree() {
        Map<String, Category> byId = new LinkedHashMap<>();
        for (Category c : categories) {
            Category copy = StubServer.GSON.fromJson(StubServer.GSON.toJson(c), Category.class);
            copy.Nodes = new ArrayList<>();
            byId.put(String.valueOf(c.ID), copy);
        }
        List<Category> top = new ArrayList<>();
        for (Category c : byId.values()) {
            Category parent = byId.get(c.ParentID);
            if (parent == null) {
                top.add(c);
            } else {
                parent.Nodes.add(c);
            }
        }
        return top;
    }

    private List<String> withDescendants(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (int i = 0; i < ids.size(); i++) {
            for (Category c : categories) {
                if (c.ParentID.equals(ids.get(i))) {
                    ids.add(String.valueOf(c.ID));
                }
            }
        }
        return ids;
    }

    /** An integer form field; "" or absent = -1 (no condition). */
    static int number(String s) {
        if (s == null || s.trim().isEmpty()) {
            return -1;
        }
        return new BigDecimal(s.trim()).intValue();
    }
}
