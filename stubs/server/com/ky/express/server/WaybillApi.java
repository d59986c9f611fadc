// Stand-in for the company's waybill (运单) service: tracking, dispatch, receipt photo, grading, shipment queries.
package com.ky.express.server;

import com.ky.express.server.StubServer.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.p;

final class WaybillApi {
    /** A waybill as the seed writes it; events are [time, text] pairs, oldest first (at most 6). */
    static class Waybill {
        String no, mode, from, to, sender, senderCode, senderCompany, receiver, receiverCode, receiverCompany;
        String cod = "0", send, sign = "", signer = "", courier = "", receipt = "", lng = "", lat = "";
        List<List<String>> events = new ArrayList<>();
    }

    /** Express keys of the route pairs (time, record), in event order. */
    private static final String[][] ROUTE = {{"col_076", "col_106"}, {"col_107", "col_112"}, {"col_113", "col_108"},
            {"col_282", "col_281"}, {"col_328", "col_329"}, {"col_379", "col_380"}};

    private final Store store;
    private final Map<String, Waybill> waybills = new LinkedHashMap<>();
    private final Map<String, Integer> grades = new HashMap<>();

    WaybillApi(StubServer s) {
        store = s.store();
        for (Waybill w : Api.seed(s, "waybills", Waybill.class)) {
            w.send = Store.seedDate(w.send);
            w.sign = Store.seedDate(w.sign);
            for (List<String> e : w.events) {
                e.set(0, Store.seedDate(e.get(0)));
            }
            waybills.put(w.no, w);
        }
        s.route("Find_WEB_LogisticsYD", q -> {
            List<Object> found = new ArrayList<>();
            for (String no : p(q, "strYDList").split(",")) {
                if (waybills.containsKey(no.trim())) {
                    found.add(express(waybills.get(no.trim())));
                }
            }
            return map("datas", found, "recordcount", found.size());
        });
        s.route("Find_PaiJianDist", q -> {
            Waybill w = waybill(p(q, "strYDList"));
            if (w.courier.isEmpty()) {
                throw new ApiError("暂无派件信息");
            }
            return map("retMsg", "派件员 " + w.courier);
        });
        s.route("Upolad_TA_LogisticsImageYD", q -> {
            Waybill w = waybill(p(q, "yDNo"));
            if (w.receipt.isEmpty()) {
                throw new ApiError("暂无回单");
            }
            return map("col_001", w.no, "col_002", w.receipt);
        });
        s.route("Upload_TB_BSatisfyCheck", q -> {
            Waybill w = waybills.get(p(q, "mYDNo"));
            boolean can = w != null && !w.sign.isEmpty() && !grades.containsKey(w.no);
            return map("satisfyType", can ? 0 : -1, "retMsg", can ? "" : "该运单不能评价");
        });
        s.route("Upload_TB_BSatisfyApp", q -> {
            int score = Api.num(p(q, "intSVRKnd"), 0);
            if (score < 1 || score > 4) {
                throw new ApiError("请选择评分");
            }
            Waybill w = waybill(p(q, "mYDNo"));
            CustomerApi.customer(store, p(q, "mCompanyNo"));
            if (w.sign.isEmpty()) {
                throw new ApiError("运单未签收，暂不能评价");
            }
            if (grades.containsKey(w.no)) {
                throw new ApiError("该运单已评价");
            }
            grades.put(w.no, score);
            return map("retMsg", "评分成功");
        });
        s.route("Find_AllNeedWeb_logisticsYD", q -> {
            String code = p(q, "customerCode");
            CustomerApi.bound(store, p(q, "uuid"), code);
            String day = Store.day(p(q, "startTime"));
            boolean received = "1".equals(p(q, "qType"));
            List<Object> list = new ArrayList<>();
            for (Waybill w : waybills.values()) {
                boolean mine = received ? code.equals(w.receiverCode) && Double.parseDouble(w.cod) > 0 : code.equals(w.senderCode);
                if (mine && Store.day(w.send).equals(day)) {
                    list.add(express(w));
                }
            }
            return Api.datas(list);
        });
    }

    private Waybill waybill(String no) throws ApiError {
        Waybill w = waybills.get(no);
        if (w == null) {
            throw new ApiError("运单不存在");
        }
        return w;
    }

    /** The waybill with the Express keys (tracking) and the SenderOrderVO keys (shipment queries). */
    private static Map<String, Object> express(Waybill w) {
        Map<String, Object> m = map("col_003", w.no, "col_007", w.mode, "col_049", w.from, "col_060", w.to,
                "col_062", w.sign, "col_063", w.signer, "col_064", w.send, "col_068", w.sender,
                "col_109", w.sign.isEmpty() ? "" : "已签收，签收人：" + w.signer, "col_324", w.to,
                "col_043", w.senderCompany, "col_046", w.sender, "col_051", w.receiverCompany, "col_054", w.receiver,
                "cod", w.cod, "longitude", w.lng, "latitude", w.lat,
                "col_283", w.lng, "col_284", w.lat);
        for (int i = 0; i < ROUTE.length; i++) {
            boolean has = i < w.events.size();
            m.put(ROUTE[i][0], has ? w.events.get(i).get(0) : "");
            m.put(ROUTE[i][1], has ? w.events.get(i).get(1) : "");
        }
        return m;
    }
}
