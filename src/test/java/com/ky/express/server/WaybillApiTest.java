/*
 * Checks the waybill endpoints against the seed data restored by reset. Tracking returns only
 * known numbers, with their latest route text, dispatch details and receipt lookup. A waybill can
 * be graded once, and only with a valid service kind and customer code. The shipment list filters
 * by send day, direction and the user's bound customer code.
 */
package com.ky.express.server;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WaybillApiTest extends ServerTest {

    @Test
    public void trackingReturnsTheKnownWaybillsWithTheirRoute() throws Exception {
        // Only 300100000002 of the two numbers is known, so recordcount is 1; the unknown number
        // is left out without an error.
        JsonObject r = obj(ok("Find_WEB_LogisticsYD", "strUserID", "", "strYDList", "300100000002,123"));
        assertEquals(1, r.get("recordcount").getAsInt());
        JsonObject w = r.getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("深圳福田分公司 派件中", w.get("col_329").getAsString());
        assertEquals("派件员 刘师傅 13900000005", obj(ok("Find_PaiJianDist", "strYDList", "300100000002")).get("retMsg").getAsString());
        assertEquals("暂无回单", fail("Upolad_TA_LogisticsImageYD", "yDNo", "300100000002"));
    }

    @Test
    public void aSignedWaybillIsGradedOnce() throws Exception {
        // A satisfyType of -1 goes with a refused grade, as the next call shows. A value of 0 goes
        // with a waybill that can still be graded.
        assertEquals(-1, obj(ok("Upload_TB_BSatisfyCheck", "mYDNo", "300100000002")).get("satisfyType").getAsInt());
        fail("Upload_TB_BSatisfyApp", "mYDNo", "300100000002", "mCompanyNo", "1001", "intSVRKnd", "1");
        assertEquals(0, obj(ok("Upload_TB_BSatisfyCheck", "mYDNo", "300100000001")).get("satisfyType").getAsInt());
        // Service kind 5 is refused while 2 is accepted.
        fail("Upload_TB_BSatisfyApp", "mYDNo", "300100000001", "mCompanyNo", "1001", "intSVRKnd", "5");
        assertEquals("客户编码不存在", fail("Upload_TB_BSatisfyApp", "mYDNo", "300100000001", "mCompanyNo", "42", "intSVRKnd", "2"));
        ok("Upload_TB_BSatisfyApp", "mYDNo", "300100000001", "mCompanyNo", "1001", "intSVRKnd", "2");
        assertEquals("该运单已评价", fail("Upload_TB_BSatisfyApp", "mYDNo", "300100000001", "mCompanyNo", "1001", "intSVRKnd", "1"));
        // After one grade, the check returns -1 again, so a second grade is refused.
        assertEquals(-1, obj(ok("Upload_TB_BSatisfyCheck", "mYDNo", "300100000001")).get("satisfyType").getAsInt());
    }

    @Test
    public void shipmentsAreListedBySendDayAndDirection() throws Exception {
        String uuid = login("13800000001", "123456");
        String[] q = {"strUserID", "13800000001", "userName", "张三", "uuid", uuid, "customerCode", "1001",
                "startTime", day(0) + " 12:00:00", "endTime", day(0) + " 12:00:00", "state", "0", "qType", "0"};
        assertEquals("300100000002", obj(ok("Find_AllNeedWeb_logisticsYD", q)).getAsJsonArray("datas").get(0)
                .getAsJsonObject().get("col_003").getAsString());
        // qType 1 lists the other direction and gives a different waybill.
        q[15] = "1";
        assertEquals("300100000003", obj(ok("Find_AllNeedWeb_logisticsYD", q)).getAsJsonArray("datas").get(0)
                .getAsJsonObject().get("col_003").getAsString());
        // With the start moved three days back and the end still today, the list comes back empty.
        q[9] = day(-3) + " 12:00:00";
        assertEquals(0, count(ok("Find_AllNeedWeb_logisticsYD", q)));
        // 1002 is not the user's bound code, so the query is refused instead of returning an empty
        // list.
        q[7] = "1002";
        assertEquals("请先绑定客户编码", fail("Find_AllNeedWeb_logisticsYD", q));
    }
}
