// Stand-in for the company's API and shop service: registers every endpoint of the replacement server.
package com.ky.express.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Registers each area's endpoints, and holds the small helpers they share. */
final class Api {
    private Api() {
    }

    static void registerAll(StubServer s) {
        AreaApi areas = new AreaApi(s);
        new AccountApi(s);
        new CustomerApi(s);
        new WaybillApi(s);
        new OrderApi(s, areas);
        new RecipientApi(s);
        new PointsApi(s);
        new ContentApi(s);
        new ProfileApi(s);
        HbApi.register(s);
        JdShopApi.register(s);
        KyeShopApi.register(s);
    }

    /** The first of the named form fields that was sent (names are aliases), trimmed; "" when none was. */
    static String p(Map<String, String> params, String... names) {
        for (String n : names) {
            if (params.get(n) != null) {
                return params.get(n).trim();
            }
        }
        return "";
    }

    /** The value, or the failure {@code msg} when it is empty. */
    static String need(String value, String msg) throws StubServer.ApiError {
        if (value == null || value.isEmpty()) {
            throw new StubServer.ApiError(msg);
        }
        return value;
    }

    static int num(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A JSON object from key, value pairs, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Page {@code pageNum} (from 1) of {@code pageSize} items; beyond the end an empty list. */
    static <T> List<T> page(List<T> all, Map<String, String> params, int defaultSize) {
        int size = Math.max(1, num(p(params, "pageSize"), defaultSize));
        int from = (Math.max(1, num(p(params, "pageNum"), 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A seed section as a list of T (empty when absent). */
    static <T> List<T> seed(StubServer s, String section, Class<T> type) {
        JsonElement e = s.seed().get(section);
        List<T> list = e == null ? null : StubServer.GSON.fromJson(e, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** A seed object's string member, "" when absent. */
    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The "datas" wrapper most list answers use. */
    static Map<String, Object> datas(List<?> list) {
        return map("datas", list, "recordCount", list.size());
    }

    /** Escapes text for an HTML page. */
    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
