/*
 * Places and lists pickup orders on the stub server. order() builds the form with customer code
 * col_002, service mode col_014 and ready time col_009, formatted with Store.TIME, and stamps
 * col_012 with Store.now(). orders() lists user 13800000001's state-0 orders and passes the same
 * 08:00:00 instant as start and end. The counts for yesterday and tomorrow show that the listing
 * is by day. A test takes the order number from the success message and finds it among the user's
 * notices.
 */
package com.ky.express.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.time.LocalDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderApiTest extends ServerTest {

    private static String[] order(String uuid, String code, String mode, LocalDateTime ready) {
        return new String[] {"uuid", uuid, "col_002", code, "col_003", "张三", "col_004", "13800000001", "col_008", "深圳市南山区科技园",
                "col_013", "310115", "col_014", mode, "col_015", "3", "col_009", ready.format(Store.TIME), "col_012", Store.now(),
                "col_023", "衣服"};
    }

    private static JsonArray orders(String uuid, String day) throws Exception {
        return obj(ok("Find_TA_LogisticsXDByState", "strUserID", "13800000001", "userName", "张三", "uuid", uuid,
                "customerCode", "1001", "startTime", day + " 08:00:00", "endTime", day + " 08:00:00", "state", "0")).getAsJsonArray("datas");
    }

    @Test
    public void aPlacedOrderIsListedOnItsDayAndNotified() throws Exception {
        String uuid = login("13800000001", "123456");
        // Counting today's orders first keeps the test independent of how many orders already
        // exist.
        int before = orders(uuid, day(0)).size();
        String msg = obj(ok("Upload_WEB_LogisticsXD", order(uuid, "1001", "次日达", LocalDateTime.now().plusHours(2)))).get("retMsg").getAsString();
        assertTrue(msg, msg.startsWith("下单成功，订单号：XD"));
        // The order number is the tail of the message from "XD" on.
        String no = msg.substring(msg.indexOf("XD"));
        JsonArray today = orders(uuid, day(0));
        assertEquals(before + 1, today.size());
        // Index 0 is the new order, so today's list shows it first with address dd_108 and state
        // 0.
        assertEquals("深圳市南山区科技园", today.get(0).getAsJsonObject().get("dd_108").getAsString());
        assertEquals("0", today.get(0).getAsJsonObject().get("dd_State").getAsString());
        // Seed data holds one order yesterday and none tomorrow.
        assertEquals(1, orders(uuid, day(-1)).size());
        assertEquals(0, orders(uuid, day(1)).size());
        JsonArray notes = ok("Admin_QueryMsgInfoList", "type", "2", "userID", "13800000001", "pageNum", "1", "pageSize", "10").getAsJsonArray();
        // seed notices of today may be dated later than now: the new one is looked up by its title and order
        assertTrue(notes.toString(), notes.asList().stream().map(JsonElement::getAsJsonObject).anyMatch(n ->
                n.get("msgTitle").getAsString().equals("下单成功") && n.get("msgContent").getAsString().contains(no)));
    }

    @Test
    public void anOrderNeedsBindingModeAndAFutureReadyTime() throws Exception {
        String uuid = login("13800000001", "123456");
        // Refused in turn: a ready time an hour in the past, an empty service mode, code 1002 that
        // isn't this user's binding, and an unbound user with an empty code.
        assertEquals("货好时间必须大或等于当前时间",
                fail("Upload_WEB_LogisticsXD", order(uuid, "1001", "次日达", LocalDateTime.now().minusHours(1))));
        assertEquals("请填服务方式信息", fail("Upload_WEB_LogisticsXD", order(uuid, "1001", "", LocalDateTime.now().plusHours(1))));
        assertEquals("请先绑定客户编码", fail("Upload_WEB_LogisticsXD", order(uuid, "1002", "次日达", LocalDateTime.now().plusHours(1))));
        String unbound = login("13800000002", "123456");
        assertEquals("请先绑定客户编码", fail("Upload_WEB_LogisticsXD", order(unbound, "", "次日达", LocalDateTime.now().plusHours(1))));
    }
}
