// Stand-in for the company's order (下单) service: placing pick-up orders and listing them by day.
package com.ky.express.server;

import com.ky.express.server.StubServer.ApiError;
import com.ky.express.server.Store.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.p;

final class OrderApi {
    /** A pick-up order; state "0" not yet reviewed / "3" reviewed, picked "1" once the parcel was collected. */
    static class Order {
        String no, code, user, mobile, contact, addr, city, goods, mode, ready, created, state = "0", picked = "0";
        int weight;
    }

    private final Store store;
    private final AreaApi areas;
    private final List<Order> orders;

    OrderApi(StubServer s, AreaApi areas) {
        this.store = s.store();
        this.areas = areas;
        orders = Api.seed(s, "orders", Order.class);
        for (Order o : orders) {
            o.created = Store.seedDate(o.created);
        }
        s.route("Upload_WEB_LogisticsXD", this::place);
        s.route("Find_TA_LogisticsXDByState", q -> {
            User u = CustomerApi.bound(store, p(q, "uuid"), p(q, "customerCode"));
            String day = Store.day(p(q, "startTime"));
            List<Object> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if ((o.code.equals(u.col_008) || o.user.equals(u.col_004)) && Store.day(o.created).equals(day)) {
                    list.add(map("orderNo", o.no, "dd_102", o.mobile, "dd_108", o.addr, "dd_110", o.city,
                            "dd_133", o.picked, "dd_State", o.state));
                }
            }
            return Api.datas(list);
        });
    }

    /** The PlaceOrderVO fields come as form fields of the same names. */
    private Object place(Map<String, String> q) throws ApiError {
        User u = CustomerApi.bound(store, p(q, "uuid"), p(q, "col_002"));
        Order o = new Order();
        o.mobile = p(q, "col_004");
        if (!Api.isMobile(o.mobile)) {
            throw new ApiError("请填写寄件人信息");
        }
        o.mode = p(q, "col_014");
        if (!areas.isMode(o.mode)) {
            throw new ApiError("请填服务方式信息");
        }
        if (!areas.hasRegion(p(q, "col_013"))) {
            throw new ApiError("未找到该地区");
        }
        o.weight = Api.num(p(q, "col_015"), 0);
        if (o.weight <= 0) {
            throw new ApiError("请输入正确的重量");
        }
        LocalDateTime ready = Store.parse(p(q, "col_009"));
        if (ready == null || ready.isBefore(LocalDateTime.now().withSecond(0).withNano(0).minusMinutes(1))) {
            throw new ApiError("货好时间必须大或等于当前时间");
        }
        o.ready = ready.format(Store.TIME);
        o.created = Store.parse(p(q, "col_012")) == null ? Store.now() : Store.parse(p(q, "col_012")).format(Store.TIME);
        o.code = u.col_008;
        o.user = u.col_004;
        o.contact = p(q, "col_003");
        o.addr = p(q, "col_008");
        o.goods = p(q, "col_023");
        o.city = cityOf(p(q, "col_008"));
        String prefix = "XD" + LocalDate.now().toString().replace("-", "");
        o.no = prefix + String.format("%04d", orders.stream().filter(x -> x.no.startsWith(prefix)).count() + 1);
        orders.add(o);
        store.notify(u.col_004, "下单成功", "您的订单 " + o.no + "（" + o.mode + "，" + o.goods + "）已提交，货好时间 " + o.ready + "，请等待审核。");
        return map("retMsg", "下单成功，订单号：" + o.no, "orderNo", o.no);
    }

    /** The city named at the start of an address ("深圳市南山区…" → "深圳市"), else the address itself. */
    private static String cityOf(String addr) {
        int i = addr.indexOf('市');
        int j = addr.indexOf('省');
        return i < 0 ? addr : addr.substring(j < 0 || j > i ? 0 : j + 1, i + 1);
    }
}
