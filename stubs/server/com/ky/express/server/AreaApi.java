// Stand-in for the company's area, branch (网点), freight and time-limit service.
package com.ky.express.server;

import com.ky.express.server.StubServer.ApiError;
import com.ky.express.server.Store.Customer;
import com.ky.express.server.Store.User;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.p;

/** Admin_GetHelpInfo (the weight help text) is served by ContentApi, with the other help texts. */
final class AreaApi {
    /** A district: province, city, district, region code (col_005), network area code (col_009; "" where the company has no service), centre. */
    static class Area {
        String p, c, d, code, net;
        double lng, lat;
    }

    /** A branch (网点) in the district whose network area code is {@code net}. */
    static class Branch {
        String id, net, name, addr, man, tel, time;
        double lng, lat;
    }

    /** Freight and time limit of a service mode; scope "province"/"city" limits it to lines within one. */
    static class Rule {
        String mode, scope = "";
        double firstKg, firstPrice, stepPrice, maxKg;
        int hours;
    }

    private final Store store;
    private final List<Area> areas;
    private final List<Branch> branches;
    private final List<String> modes;
    private final List<Rule> rules;
    private final List<String> hot;

    AreaApi(StubServer s) {
        store = s.store();
        areas = Api.seed(s, "areas", Area.class);
        branches = Api.seed(s, "branches", Branch.class);
        modes = Api.seed(s, "serviceModes", String.class);
        rules = Api.seed(s, "freightRules", Rule.class);
        hot = Api.seed(s, "hotCities", String.class);
        s.route("Find_TWEBCitys", this::cities);
        for (String name : new String[] {"Find_BPointByArea", "Find_BPoint", "Find_BDomainSETCP"}) {
            s.route(name, this::branches);
        }
        s.route("Find_TB_CompanyJJ", q -> {
            Customer c = CustomerApi.customer(store, p(q, "customerCode"));
            Area a = byNet(c.areaNo);
            return map("datas", List.of(map("areaNo", c.areaNo, "addressForShort", c.addressForShort.isEmpty() ? a.c + a.d : c.addressForShort,
                    "col_009", c.areaNo)));
        });
        s.route("Get_TB_QuotePriceType", q -> {
            store.session(p(q, "uuid"));
            Rule r = rule(p(q, "startArea"), p(q, "endArea"), mode(p(q, "serviceMode")));
            return map("message", String.format("首重%skg %s元，续重%s元/kg，最大%skg", n(r.firstKg), n(r.firstPrice), n(r.stepPrice), n(r.maxKg)));
        });
        s.route("Get_TB_CalculateFreight", q -> {
            User u = store.user(p(q, "strUserID"));
            Customer c = CustomerApi.customer(store, p(q, "customerCode"));
            if (!c.code.equals(u.col_008)) {
                throw new ApiError("请先绑定客户编码");
            }
            Rule r = rule(p(q, "startArea"), p(q, "endArea"), mode(p(q, "serviceMode")));
            return map("retMsg", String.format("%.2f元", fee(r, p(q, "weight")) * c.discount));
        });
        s.route("Find_WEB_LogisticsXDSX", q -> {
            store.session(p(q, "uuid"));
            String from = p(q, "startAreaCode");
            String to = p(q, "endAreaCode");
            if (from.isEmpty() || to.isEmpty() || "null".equals(from) || "null".equals(to)) {
                throw new ApiError("请重新选择地区");
            }
            Rule r = rule(from, to, p(q, "serviceMode"));
            LocalDateTime sent = Store.parse(p(q, "sendTime"));
            if (sent == null) {
                throw new ApiError("请选择寄件时间");
            }
            LocalDateTime arrival = sent.toLocalDate().atStartOfDay().plusHours(r.hours);
            return map("datas", List.of(map("sXRemark", "预计 " + arrival.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) + " 前送达")));
        });
    }

    /** Provinces (+ hot cities), a province's cities, a city's districts, or the one district named. */
    private Object cities(Map<String, String> q) throws ApiError {
        String prov = p(q, "province");
        String city = p(q, "city");
        String dist = p(q, "area");
        List<Object> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        List<Object> hotCitys = new ArrayList<>();
        for (Area a : areas) {
            if (prov.isEmpty()) {
                if (seen.add(a.p)) {
                    list.add(map("col_001", "", "col_002", a.p));
                }
                if (hot.contains(a.c) && seen.add("hot:" + a.c)) {
                    hotCitys.add(map("col_001", a.c, "col_002", a.p, "col_003", a.c));
                }
            } else if (city.isEmpty()) {
                if (a.p.equals(prov) && seen.add(a.c)) {
                    list.add(map("col_001", a.c, "col_002", a.p, "col_003", a.c));
                }
            } else if (a.p.equals(prov) && a.c.equals(city) && (dist.isEmpty() || a.d.equals(dist))) {
                list.add(vo(a));
            }
        }
        if (!dist.isEmpty() && list.isEmpty()) {
            throw new ApiError("未找到该地区");
        }
        return map("datas", list, "hotCitys", hotCitys);
    }

    /** The branches of the named district, or one record for the district itself when it has none but is served. */
    private Object branches(Map<String, String> q) throws ApiError {
        String prov = p(q, "province");
        String city = p(q, "city");
        String dist = p(q, "area");
        for (Area a : areas) {
            if (a.d.equals(dist) && (prov.isEmpty() || a.p.equals(prov)) && (city.isEmpty() || a.c.equals(city))) {
                List<Object> list = new ArrayList<>();
                for (Branch b : branches) {
                    if (b.net.equals(a.net)) {
                        list.add(point(a, b.id, b.name, b.addr, b.man, b.tel, b.time, b.lng, b.lat));
                    }
                }
                if (list.isEmpty() && !a.net.isEmpty()) {
                    list.add(point(a, a.net, a.d + "服务区", a.p + a.c + a.d, "", "4001234567", "09:00-18:00", a.lng, a.lat));
                }
                return map("datas", list);
            }
        }
        throw new ApiError("未找到该地区");
    }

    private static Map<String, Object> point(Area a, String id, String name, String addr, String man, String tel, String time,
            double lng, double lat) {
        return map("Id", id, "cityId", a.code.substring(0, 4) + "0", "Col_005", "KY" + a.net, "Col_009", a.c + "分公司",
                "pointName", name, "pointArea", a.d, "pointAddress", addr, "pointContactmen", man, "pointLxdh", tel,
                "pointTime", time, "pointServiceContent", "收件、派件、代收货款", "lnglatX", String.valueOf(lng),
                "lnglatY", String.valueOf(lat), "col_009", a.net);
    }

    private static Map<String, Object> vo(Area a) {
        return map("col_001", a.c, "col_002", a.p, "col_003", a.c, "col_004", a.d, "col_005", a.code, "col_006", "",
                "col_007", a.p + a.c + a.d, "col_008", a.code.substring(0, 4) + "0", "col_009", a.net);
    }

    /** The district with this network area code, or 未找到该地区. */
    Area byNet(String net) throws ApiError {
        for (Area a : areas) {
            if (!a.net.isEmpty() && a.net.equals(net)) {
                return a;
            }
        }
        throw new ApiError("未找到该地区");
    }

    /**
     * Whether a district has this region code (col_005) or this label (province + city + district): the goods
     * screen sends the code after a pick and the label it shows when it was reopened without a new pick.
     */
    boolean hasRegion(String code) {
        return areas.stream().anyMatch(a -> a.code.equals(code) || (a.p + a.c + a.d).equals(code));
    }

    boolean isMode(String name) {
        return modes.contains(name);
    }

    /** The name of the service mode at this index of the app's service_mode list. */
    private String mode(String index) throws ApiError {
        int i = Api.num(index, -1);
        if (i < 0 || i >= modes.size()) {
            throw new ApiError("请选择服务方式");
        }
        return modes.get(i);
    }

    /** The rule of the mode on the line from one network area to another, or 该线路暂不支持此服务. */
    private Rule rule(String fromNet, String toNet, String mode) throws ApiError {
        Area from = byNet(fromNet);
        Area to = byNet(toNet);
        for (Rule r : rules) {
            if (r.mode.equals(mode) && (r.scope.isEmpty() || r.scope.equals("province") && from.p.equals(to.p)
                    || r.scope.equals("city") && from.c.equals(to.c))) {
                return r;
            }
        }
        throw new ApiError("该线路暂不支持此服务");
    }

    /** firstPrice + ceil(weight − firstKg) × stepPrice, for 0 < weight ≤ maxKg. */
    static double fee(Rule r, String weight) throws ApiError {
        double w;
        try {
            w = Double.parseDouble(weight);
        } catch (NumberFormatException e) {
            w = -1;
        }
        if (!(w > 0 && w <= r.maxKg)) {
            throw new ApiError("请输入正确的重量");
        }
        return r.firstPrice + Math.ceil(Math.max(0, w - r.firstKg)) * r.stepPrice;
    }

    private static String n(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
