// Stand-in for the company's points (积分) service: records, daily sign-in, red-packet points.
package com.ky.express.server;

import com.ky.express.server.StubServer.ApiError;
import com.ky.express.server.Store.Points;
import com.ky.express.server.Store.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.p;

/** The customer balance (Find_CusMainPrestore) is served by CustomerApi. */
final class PointsApi {
    static final int SIGN_IN_POINTS = 10;
    private final Store store;

    PointsApi(StubServer s) {
        store = s.store();
        s.route("Get_ConsumptionByZCMobileNo", q -> {
            LocalDateTime from = Store.parse(p(q, "stime"));
            LocalDateTime to = Store.parse(p(q, "etime"));
            if (from == null || to == null || from.isAfter(to)) {
                throw new ApiError("日期格式错误");
            }
            String phone = p(q, "mobile");
            List<Points> rows = new ArrayList<>();
            for (Points pt : store.points) {
                LocalDate day = LocalDate.parse(Store.day(pt.col_002));
                if (pt.phone.equals(phone) && !day.isBefore(from.toLocalDate()) && !day.isAfter(to.toLocalDate())) {
                    rows.add(pt);
                }
            }
            rows.sort(Comparator.comparing((Points pt) -> pt.col_002).reversed());
            List<Object> list = new ArrayList<>();
            for (Points pt : rows) {
                String end = LocalDate.parse(Store.day(pt.col_002)).plusYears(1).toString();
                list.add(map("col_001", pt.col_001, "col_002", pt.col_002, "col_003", end + " 23:59:59", "col_004", pt.col_004,
                        "col_005", "", "col_006", String.valueOf(pt.col_006), "exchangeCash", end, "sys_guid", pt.sys_guid));
            }
            return map("datas", list);
        });
        s.route("Upload_Consumption", q -> {
            User u = store.session(p(q, "uuid"));
            if (!p(q, "consCode").isEmpty()) {
                throw new ApiError("兑换码无效");
            }
            if (signedToday(store, u.col_004)) {
                throw new ApiError("今天已经签到过了");
            }
            store.addPoints(u.col_004, SIGN_IN_POINTS, "每日签到", "signin");
            return map("retMsg", "签到成功，获得" + SIGN_IN_POINTS + "积分", "points", String.valueOf(store.balance(u.col_004)));
        });
        s.route("Upload_ConsumptionACCHDSum", q -> {
            User u = store.user(p(q, "mobileNo"));
            int sum = 0;
            for (Points pt : store.points) {
                if (pt.phone.equals(u.col_004) && "hongbao".equals(pt.kind)) {
                    sum += pt.col_006;
                }
            }
            return map("points", String.valueOf(sum));
        });
    }

    /** Whether the phone has a sign-in row dated today. */
    static boolean signedToday(Store store, String phone) {
        String today = LocalDate.now().toString();
        return store.points.stream().anyMatch(pt -> pt.phone.equals(phone) && "signin".equals(pt.kind) && pt.col_002.startsWith(today));
    }
}
