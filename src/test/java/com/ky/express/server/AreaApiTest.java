/*
 * Checks the stub server's freight quote, delivery-time estimate and branch lookup endpoints.
 * fee() quotes for user 13800000001 with customer code 1001 from start area 075501 and returns the
 * retMsg text; sxRemark() returns the estimate text of the first data row. Parameter arrays are
 * reused and edited in place by index, and each odd index holds the value of the name before it.
 */
package com.ky.express.server;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AreaApiTest extends ServerTest {

    /**
     * Only the destination, weight and service mode vary; mode is sent as its number in text.
     */
    private static String fee(String to, String weight, int mode) throws Exception {
        return obj(ok("Get_TB_CalculateFreight", "strUserID", "13800000001", "customerCode", "1001", "startArea", "075501",
                "endArea", to, "weight", weight, "serviceMode", String.valueOf(mode))).get("retMsg").getAsString();
    }

    @Test
    public void freightFollowsWeightModeAndLine() throws Exception {
        // 次日达: 22 first kg + 8 a started kg, 隔日达: 18 + 6; customer 1001 pays 90 %
        assertEquals("19.80元", fee("021001", "1", 1));
        // 2.5 kg counts as the first kg plus two started kg: (22 + 2 × 8) × 0.9 = 34.20, and in
        // mode 2 (18 + 2 × 6) × 0.9 = 27.00.
        assertEquals("34.20元", fee("021001", "2.5", 1));
        assertEquals("27.00元", fee("021001", "2.5", 2));
        // Mode 4 to 075502 costs 12.60, which is 14 before the 90 % rate. The same mode on the
        // 021001 line is refused.
        assertEquals("12.60元", fee("075502", "2", 4));
        String[] q = {"strUserID", "13800000001", "customerCode", "1001", "startArea", "075501", "endArea", "021001",
                "weight", "2", "serviceMode", "4"};
        assertEquals("该线路暂不支持此服务", fail("Get_TB_CalculateFreight", q));
        // q[11] is the serviceMode value and q[9] the weight. Weights 0 and 101 are both refused.
        q[11] = "1";
        q[9] = "0";
        assertEquals("请输入正确的重量", fail("Get_TB_CalculateFreight", q));
        q[9] = "101";
        assertEquals("请输入正确的重量", fail("Get_TB_CalculateFreight", q));
        // q[1] switches strUserID to 13800000002, who has no bound customer code.
        q[1] = "13800000002";
        q[9] = "1";
        assertEquals("请先绑定客户编码", fail("Get_TB_CalculateFreight", q));
    }

    @Test
    public void deliveryTimeFollowsSendDayAndMode() throws Exception {
        String uuid = login("13800000001", "123456");
        String[] q = {"uuid", uuid, "startAreaCode", "075501", "startArea", "440305", "endAreaCode", "021001", "endArea", "310115",
                "serviceMode", "次日达", "sendTime", "2030-01-01"};
        // Sent on 2030-01-01, 次日达 arrives by 18:00 the next day and 隔日达 a day later. q[11] holds
        // the mode and q[3] the startAreaCode, whose blanking forces a new area choice.
        assertEquals("预计 2030-01-02 18:00 前送达", sxRemark(q));
        q[11] = "隔日达";
        assertEquals("预计 2030-01-03 18:00 前送达", sxRemark(q));
        q[11] = "当天达";
        assertEquals("该线路暂不支持此服务", fail("Find_WEB_LogisticsXDSX", q));
        q[3] = "";
        assertEquals("请重新选择地区", fail("Find_WEB_LogisticsXDSX", q));
    }

    private static String sxRemark(String[] q) throws Exception {
        return obj(ok("Find_WEB_LogisticsXDSX", q)).getAsJsonArray("datas").get(0).getAsJsonObject().get("sXRemark").getAsString();
    }

    @Test
    public void aDistrictWithoutBranchesAnswersWithItself() throws Exception {
        // 南山区 returns two branches. 龙岗区 has none, so its single row describes the district itself,
        // with code 075504 and longitude 114.25. An unknown district is refused.
        assertEquals(2, count(ok("Find_BPointByArea", "uuid", "", "province", "广东省", "city", "深圳市", "area", "南山区")));
        JsonObject own = obj(ok("Find_BPointByArea", "uuid", "", "province", "广东省", "city", "深圳市", "area", "龙岗区"))
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("075504", own.get("col_009").getAsString());
        assertEquals("114.25", own.get("lnglatX").getAsString());
        assertEquals("未找到该地区", fail("Find_BPointByArea", "uuid", "", "province", "广东省", "city", "深圳市", "area", "火星区"));
    }
}
