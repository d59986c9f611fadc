// Stand-in for the company's points shop service (http://mall.example/iAPPWebService.asmx/Find_TAPP_KYE_*, Add_TAPP_KYE_Order).
package com.ky.express.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Products, the category tree and orders. */
final class KyeShopApi {

    private final Store store;
    private final ShopCatalog shop;

    private KyeShopApi(StubServer s) {
        store = s.store();
        shop = new ShopCatalog(s.seed(), "kye");
    }

    static void register(StubServer s) {
        KyeShopApi api = new KyeShopApi(s);
        s.route("Find_TAPP_KYE_Product", api.shop::query);
        s.route("Find_TAPP_KYE_ProductType", p -> api.shop.tree());
        s.route("Add_TAPP_KYE_Order", api::order);
    }

    /** KyeProductSubmit's fields; the user must be bound to a customer code and name the consignee. */
    private Object order(Map<String, String> p) throws StubServer.ApiError {
        Store.User u = store.session(p.get("uuid"));
        if (u.col_008 == null || u.col_008.isEmpty()) {
            throw new StubServer.ApiError("请先绑定客户编码");
        }
        Map<String, String> consignee = new LinkedHashMap<>();
        for (String k : new String[] {"UserName", "Phone", "Tel", "Address", "UserAddress", "DeptName", "Email", "Post"}) {
            consignee.put(k, p.getOrDefault(k, "").trim());
        }
        if (consignee.get("UserName").isEmpty() || consignee.get("Address").isEmpty() || consignee.get("UserAddress").isEmpty()) {
            throw new StubServer.ApiError("请完善收货信息");
        }
        ShopCatalog.Product item = shop.product(p.get("sku"));
        String no = shop.order(store, u, "KY", Collections.singletonList(item), Collections.singletonList(1), consignee);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("retMsg", "下单成功");
        r.put("orderNo", no);
        return r;
    }
}
