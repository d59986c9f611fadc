/*
 * Checks the points shops and red-envelope supports against the stub server, setting up state
 * directly in the shared Store instead of through calls. user() puts a user with phone PHONE into
 * store().users, credits points if any, and opens a session. with() appends the value for a
 * trailing parameter name, and order() appends county, uuid and a one-item sku list to a
 * consignee. The JD and KYE cases both convert prices at 200 points per yuan.
 */
package com.ky.express.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The replacement server's points shops (orders, paging, filters) and red-envelope supports. */
public class PointsShopServerTest extends ServerTest {

    /**
     * The phone of the user each test creates; user() puts each new user under this key.
     */
    private static final String PHONE = "13800000777";

    @Test
    public void jdOrderNeedsEnoughPointsAndTakesThemOff() throws Exception {
        String uuid = user("", 50000);
        String[] to = {"name", "张三", "mobile", PHONE, "address", "一路1号", "province", "1", "city", "72"};
        // Balance 50000 can't cover 259800, so the order is refused and the balance stays
        // untouched.
        assertEquals("积分不足", fail("Add_TAPP_JD_Order", order(uuid, to, "2799", "100007")));   // 1299 yuan = 259800 points
        assertEquals(50000, store().balance(PHONE));
        ok("Add_TAPP_JD_Order", order(uuid, to, "2799", "100002"));   // 199 yuan = 39800 points
        JsonObject acc = obj(ok("Find_TAPP_JD_CustomerCheckAcc", "uuid", uuid, "userId", PHONE));
        // The 199-yuan item costs 39800, leaving 50000 − 39800 = 10200 available, while HDJF
        // reports the 39800.
        assertEquals("10200", acc.get("AvbCredit").getAsString());
        assertEquals("39800", acc.get("HDJF").getAsString());
        assertEquals("请完善收货信息", fail("Add_TAPP_JD_Order", order(uuid, to, "2806", "100001")));   // county of another city
    }

    @Test
    public void kyeOrderNeedsBoundUserAndEnoughPoints() throws Exception {
        String[] order = {"sku", "200005", "UserName", "张三", "Phone", PHONE, "Address", "北京朝阳区", "UserAddress", "一路1号", "uuid"};   // 459 yuan
        // An unbound user is refused before points are looked at.
        assertEquals("请先绑定客户编码", fail("Add_TAPP_KYE_Order", with(order, user("", 0))));
        String uuid = user("8001", 91799);
        // 459 yuan is 91800 points, so 91799 is one short. Adding 1 makes it exact, and the order
        // leaves 0.
        assertEquals("积分不足", fail("Add_TAPP_KYE_Order", with(order, uuid)));
        store().addPoints(PHONE, 1, "test", "adjust");
        ok("Add_TAPP_KYE_Order", with(order, uuid));
        assertEquals(0, store().balance(PHONE));
    }

    @Test
    public void productsPageAndFilterByPriceBandAndCategory() throws Exception {
        // pageNum is the trailing name and with() supplies its value; -1 for minPrice and maxPrice
        // is sent for both pages.
        String[] page = {"uuid", "", "sku", "", "productName", "", "classID", "", "pageSize", "16", "recomdFlag", "1",
            "minPrice", "-1", "maxPrice", "-1", "pageNum"};
        JsonArray first = ok("Find_TAPP_JD_Product", with(page, "1")).getAsJsonArray();
        JsonArray second = ok("Find_TAPP_JD_Product", with(page, "2")).getAsJsonArray();
        assertEquals(16, first.size());
        assertFalse(second.size() == 0);
        // The first item of page 2 does not appear on page 1.
        assertFalse(first.toString().contains(obj(second.get(0)).get("sku").toString()));

        // The KYE shop takes its filters as one JSON string in params. Every returned price must
        // lie in 300..500.
        JsonArray band = ok("Find_TAPP_KYE_Product", "params", "{\"ky_sign\":\"\",\"uuid\":\"\",\"recomdFlag\":\"\",\"minPrice\":\"300\","
                + "\"maxPrice\":\"500\",\"pageSize\":\"10\",\"pageNum\":\"1\"}").getAsJsonArray();
        assertFalse(band.size() == 0);
        for (JsonElement e : band) {
            float price = obj(e).get("price").getAsFloat();
            assertTrue(price >= 300 && price <= 500);
        }

        // Gathers the first top category's ID and the IDs of its direct child nodes. Products
        // queried by the top ID must each carry one of these class IDs.
        JsonObject top = obj(ok("Find_TAPP_JD_ProductType", "parentID", "", "keyword", "", "recomdFlag", "-1").getAsJsonArray().get(0));
        Set<String> ids = new HashSet<>();
        ids.add(top.get("ID").getAsString());
        for (JsonElement n : top.getAsJsonArray("Nodes")) {
            ids.add(obj(n).get("ID").getAsString());
        }
        JsonArray inClass = ok("Find_TAPP_JD_Product", "pageSize", "16", "pageNum", "1", "classID", top.get("ID").getAsString())
                .getAsJsonArray();
        assertFalse(inClass.size() == 0);
        for (JsonElement e : inClass) {
            assertTrue(ids.contains(obj(e).get("classID").getAsString()));
        }
    }

    @Test
    public void redEnvelopeSupportNeedsTheIssuedCodeAndIsCounted() throws Exception {
        user("", 0);
        String friend = "13900000888";
        int before = obj(ok("Get_ConsumptionACCHDTotal", "mobileNo", PHONE)).get("recordCount").getAsInt();
        String[] support = {"zcMobileNo", friend, "bzcMobileNo", PHONE, "code"};
        // A code never issued to the friend is refused. Sending a message stores the friend's code
        // under hongbao:<friend>.
        assertEquals("验证码错误", fail("Upload_ConsumptionACCHD", with(support, "123456")));
        ok("Upload_SendMsgToMobileNoNotKYE", "mobileNo", friend);
        String code = store().codes.get("hongbao:" + friend).code;
        JsonObject reward = obj(ok("Upload_ConsumptionACCHD", with(support, code)));
        // The test expects the balance to equal the reward, so the supported user holds only that
        // reward. The support count rises by one, and reusing the code is refused.
        assertEquals(reward.get("bzCreward").getAsInt(), store().balance(PHONE));
        assertEquals(before + 1, obj(ok("Get_ConsumptionACCHDTotal", "mobileNo", PHONE)).get("recordCount").getAsInt());
        assertEquals("验证码错误", fail("Upload_ConsumptionACCHD", with(support, code)));
    }

    private static Store store() {
        return StubServer.get().store();
    }

    /** A user with this many points (and customer code, "" = unbound), logged in; returns the uuid. */
    private static String user(String customerCode, int points) {
        Store.User u = new Store.User();
        u.col_004 = PHONE;
        u.col_003 = "张三";
        u.col_008 = customerCode;
        store().users.put(PHONE, u);
        // Zero credits nothing, so the user starts without a points entry.
        if (points != 0) {
            store().addPoints(PHONE, points, "test", "adjust");
        }
        return store().login(u);
    }

    /** The name, value pairs with the last name's value appended. */
    private static String[] with(String[] kv, String value) {
        // The copy is one slot longer, and the value fills that slot after the last name.
        String[] all = Arrays.copyOf(kv, kv.length + 1);
        all[kv.length] = value;
        return all;
    }

    private static String[] order(String uuid, String[] consignee, String county, String sku) {
        // Appends six entries after the consignee pairs. sku is a JSON array with one item of
        // quantity 1.
        String[] all = Arrays.copyOf(consignee, consignee.length + 6);
        System.arraycopy(new String[] {"county", county, "uuid", uuid, "sku", "[{\"skuId\":\"" + sku + "\",\"num\":1}]"}, 0,
                all, consignee.length, 6);
        return all;
    }
}
