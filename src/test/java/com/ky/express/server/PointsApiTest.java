/*
 * Checks daily sign-in points and the points history of user 13800000001. records() lists entries
 * between two days; passing the same day for both finds that day's entry. A start later than the
 * end is refused with a date-format message.
 */
package com.ky.express.server;

import com.google.gson.JsonArray;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PointsApiTest extends ServerTest {

    private static JsonArray records(String from, String to) throws Exception {
        return obj(ok("Get_ConsumptionByZCMobileNo", "mobile", "13800000001", "stime", from, "etime", to, "logintype", "2"))
                .getAsJsonArray("datas");
    }

    @Test
    public void signInOnceADay() throws Exception {
        String uuid = login("13800000001", "123456");
        // Reads the balance from the store, then expects sign-in to add exactly 10. A second
        // sign-in the same day is refused, and today's history starts with the 每日签到 entry.
        int before = StubServer.get().store().balance("13800000001");
        assertEquals(String.valueOf(before + 10), obj(ok("Upload_Consumption", "uuid", uuid, "consCode", "")).get("points").getAsString());
        assertEquals("今天已经签到过了", fail("Upload_Consumption", "uuid", uuid, "consCode", ""));
        assertEquals("每日签到", records(day(0), day(0)).get(0).getAsJsonObject().get("col_001").getAsString());
    }

    @Test
    public void recordsLieBetweenTheDatesNewestFirst() throws Exception {
        JsonArray week = records(day(-4), day(-1));
        // Seed data holds three entries between four days and one day ago, with yesterday's first,
        // and two between 13 and 7 days ago.
        assertEquals(3, week.size());
        assertEquals(day(-1), Store.day(week.get(0).getAsJsonObject().get("col_002").getAsString()));
        JsonArray earlier = records(day(-13), day(-7));
        assertEquals(2, earlier.size());
        assertEquals("日期格式错误", fail("Get_ConsumptionByZCMobileNo", "mobile", "13800000001", "stime", day(0), "etime", day(-1)));
    }
}
