package com.ky.express.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** The replacement server's points shops (orders, paging, filters) and red-envelope supports. */
public class PointsShopServerTest {

    private static final String PHONE = "13800000777";
    private Store store;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        store = StubServer.get().store();
    }

    @Test
    public void jdOrderNeedsEnoughPointsAndTakesThemOff() throws Exception {
        String uuid = user("", 50000);
        String consignee = "&name=张三&mobile=13800000777&address=一路1号&province=1&city=72&county=2799";
        JsonObject refused = call("/iAPPWebService.asmx/Add_TAPP_JD_Order", "uuid=" + uuid + consignee
                + "&sku=" + enc("[{\"skuId\":\"100007\",\"num\":1}]"));   // 1299 yuan = 259800 points
        assertEquals("积分不足", refused.get("errMsg").getAsString());
        assertEquals(50000, store.balance(PHONE));

        JsonObject ok = call("/iAPPWebService.asmx/Add_TAPP_JD_Order", "uuid=" + uuid + consignee
                + "&sku=" + enc("[{\"skuId\":\"100002\",\"num\":1}]"));   // 199 yuan = 39800 points
        assertEquals(1, ok.get("retStatus").getAsInt());
        JsonObject acc = call("/iAPPWebService.asmx/Find_TAPP_JD_CustomerCheckAcc", "uuid=" + uuid + "&userId=" + PHONE)
                .getAsJsonObject("result");
        assertEquals("10200", acc.get("AvbCredit").getAsString());
        assertEquals("39800", acc.get("HDJF").getAsString());

        JsonObject badArea = call("/iAPPWebService.asmx/Add_TAPP_JD_Order", "uuid=" + uuid
                + consignee.replace("county=2799", "county=2806") + "&sku=" + enc("[{\"skuId\":\"100001\",\"num\":1}]"));
        assertEquals("请完善收货信息", badArea.get("errMsg").getAsString());
    }

    @Test
    public void kyeOrderNeedsBoundUserAndEnoughPoints() throws Exception {
        String order = "&sku=200005&UserName=张三&Phone=13800000777&Address=北京朝阳区&UserAddress=一路1号";   // 459 yuan
        assertEquals("请先绑定客户编码", call("/iAPPWebService.asmx/Add_TAPP_KYE_Order", "uuid=" + user("", 0) + order)
                .get("errMsg").getAsString());
        String uuid = user("8001", 91799);
        assertEquals("积分不足", call("/iAPPWebService.asmx/Add_TAPP_KYE_Order", "uuid=" + uuid + order).get("errMsg").getAsString());
        store.addPoints(PHONE, 1, "test", "adjust");
        assertEquals(1, call("/iAPPWebService.asmx/Add_TAPP_KYE_Order", "uuid=" + uuid + order).get("retStatus").getAsInt());
        assertEquals(0, store.balance(PHONE));
    }

    @Test
    public void productsPageAndFilterByPriceBandAndCategory() throws Exception {
        String list = "/iAPPWebService.asmx/Find_TAPP_JD_Product";
        String page = "uuid=&sku=&productName=&classID=&pageSize=16&recomdFlag=1&minPrice=-1&maxPrice=-1&pageNum=";
        JsonArray first = call(list, page + "1").getAsJsonArray("result");
        JsonArray second = call(list, page + "2").getAsJsonArray("result");
        assertEquals(16, first.size());
        assertFalse(second.size() == 0);
        Set<String> skus = new HashSet<>();
        for (JsonElement e : first) {
            skus.add(e.getAsJsonObject().get("sku").getAsString());
        }
        assertFalse(skus.contains(second.get(0).getAsJsonObject().get("sku").getAsString()));

        JsonArray band = call("/iAPPWebService.asmx/Find_TAPP_KYE_Product", "params=" + enc(
                "{\"ky_sign\":\"\",\"uuid\":\"\",\"recomdFlag\":\"\",\"minPrice\":\"300\",\"maxPrice\":\"500\",\"pageSize\":\"10\",\"pageNum\":\"1\"}"))
                .getAsJsonArray("result");
        assertFalse(band.size() == 0);
        for (JsonElement e : band) {
            float price = e.getAsJsonObject().get("price").getAsFloat();
            assertTrue(price >= 300 && price <= 500);
        }

        JsonArray tree = call("/iAPPWebService.asmx/Find_TAPP_JD_ProductType", "parentID=&keyword=&recomdFlag=-1").getAsJsonArray("result");
        JsonObject top = tree.get(0).getAsJsonObject();
        Set<String> ids = new HashSet<>();
        ids.add(top.get("ID").getAsString());
        for (JsonElement n : top.getAsJsonArray("Nodes")) {
            ids.add(n.getAsJsonObject().get("ID").getAsString());
        }
        JsonArray inClass = call(list, "pageSize=16&pageNum=1&recomdFlag=-1&classID=" + top.get("ID").getAsString()).getAsJsonArray("result");
        assertFalse(inClass.size() == 0);
        for (JsonElement e : inClass) {
            assertTrue(ids.contains(e.getAsJsonObject().get("classID").getAsString()));
        }
    }

    @Test
    public void redEnvelopeSupportNeedsTheIssuedCodeAndIsCounted() throws Exception {
        user("", 0);
        String friend = "13900000888";
        int before = call("/openapi/Get_ConsumptionACCHDTotal", "mobileNo=" + PHONE).getAsJsonObject("result").get("recordCount").getAsInt();
        String support = "zcMobileNo=" + friend + "&bzcMobileNo=" + PHONE + "&code=";
        assertEquals("验证码错误", call("/openapi/Upload_ConsumptionACCHD", support + "123456").get("errMsg").getAsString());

        String code = call("/openapi/Upload_SendMsgToMobileNoNotKYE", "mobileNo=" + friend).getAsJsonObject("result")
                .get("identifingCode").getAsString();
        JsonObject ok = call("/openapi/Upload_ConsumptionACCHD", support + code).getAsJsonObject("result");
        assertEquals(ok.get("bzCreward").getAsInt(), store.balance(PHONE));
        assertEquals(before + 1, call("/openapi/Get_ConsumptionACCHDTotal", "mobileNo=" + PHONE).getAsJsonObject("result")
                .get("recordCount").getAsInt());
        assertEquals("验证码错误", call("/openapi/Upload_ConsumptionACCHD", support + code).get("errMsg").getAsString());
    }

    /** A user with this many points (and customer code, "" = unbound), logged in; returns the uuid. */
    private String user(String customerCode, int points) {
        Store.User u = new Store.User();
        u.col_004 = PHONE;
        u.col_003 = "张三";
        u.col_008 = customerCode;
        store.users.put(PHONE, u);
        if (points != 0) {
            store.addPoints(PHONE, points, "test", "adjust");
        }
        return store.login(u);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
