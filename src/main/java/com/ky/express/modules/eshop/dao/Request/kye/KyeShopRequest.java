/*
 * Issues the product list, category and order requests for the second shop. They use the same HOST
 * as JDEshopAction1 but three endpoint paths of their own. All three product-list variants fill a
 * form map and funnel into postProducts, which decodes results as ArrayList<JDProduct>, so both
 * shops share one product model. Categories decode as ArrayList<ClassItem>. The two field-based
 * list calls and the category call are static, while the JSON-filter list call and order
 * submission need the instance from getInstance.
 */
package com.ky.express.modules.eshop.dao.Request.kye;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.jd.JDProduct;
import com.ky.express.modules.eshop.bean.kye.KyeProductSubmit;
import com.ky.express.modules.eshop.dao.Request.jd.JDEshopAction1;
import com.ky.express.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 跨越商城网络请求（与京东商城同一服务）
 */
public class KyeShopRequest {

    /** 跨越商品列表 */
    private static final String HTTP_REQUEST_GET_KYE_PRODUCT_LIST = JDEshopAction1.HOST + "/iAPPWebService.asmx/Find_TAPP_KYE_Product";
    /** 跨越商品分类 */
    private static final String HTTP_REQUEST_GET_KYE_PRODUCT_TYPE = JDEshopAction1.HOST + "/iAPPWebService.asmx/Find_TAPP_KYE_ProductType";
    /** 提交跨越商品订单 */
    private static final String HTTP_REQUEST_SUBMIT_KYE_PRODUCT = JDEshopAction1.HOST + "/iAPPWebService.asmx/Add_TAPP_KYE_Order";

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static KyeShopRequest mInstance = null;

    private KyeShopRequest() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized KyeShopRequest getInstance() {
        if (mInstance == null) {
            mInstance = new KyeShopRequest();
        }
        return mInstance;
    }

    /**
     * 商品列表；价格为 -1 时不限
     */
    public static void obtainProducts(String uuid, String sku, String productName, String classID, int pageSize,
                                      int pageNum, int recomdFlag, int minPrice, int maxPrice,
                                      HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sku", sku);
        params.put("productName", productName);
        params.put("classID", classID);
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        params.put("recomdFlag", recomdFlag + "");
        // Price bounds are sent as given, so -1 goes out as "-1". No client check treats it
        // specially.
        params.put("minPrice", minPrice + "");
        params.put("maxPrice", maxPrice + "");
        postProducts(params, callback);
    }

    /**
     * 按 sku 等条件查询商品
     */
    public static void obtainProducts(String uuid, String sku, String productName, String classID, int pageSize,
                                      int pageNum, String recomdFlag, HttpRequest.ResponseCallback callback) {
        // Unlike the int overload, recomdFlag is sent exactly as given. No minPrice or maxPrice
        // fields are sent at all.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("sku", sku);
        params.put("productName", productName);
        params.put("classID", classID);
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        params.put("recomdFlag", recomdFlag);
        postProducts(params, callback);
    }

    /**
     * 筛选页的查询条件（JSON）作为 params 发送
     */
    public void obtainProducts(String jsonParams, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The whole filter is one form field named params holding the JSON string, sent to the
        // same list URL.
        params.put("params", jsonParams);
        postProducts(params, callback);
    }

    /**
     * Shared by all three obtainProducts overloads. Each makes one POST to the list URL, with the
     * anonymous TypeToken keeping the generic ArrayList<JDProduct> type for Gson.
     */
    private static void postProducts(Map<String, String> params, HttpRequest.ResponseCallback callback) {
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, HTTP_REQUEST_GET_KYE_PRODUCT_LIST, params, callback);
        request.setResponseDataType(2);
        request.setResponseType(new TypeToken<ArrayList<JDProduct>>() {
        }.getType());
        RequestUtil.getInstance().add(request, HTTP_REQUEST_GET_KYE_PRODUCT_LIST);
    }

    /**
     * 商品分类（树，子分类在 Nodes）
     */
    public static void obtainProductClass(String parentID, String keyword, int recomdFlag, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("parentID", parentID);
        params.put("keyword", keyword);
        // recomdFlag is sent as decimal text, for example 0 becomes "0".
        params.put("recomdFlag", recomdFlag + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, HTTP_REQUEST_GET_KYE_PRODUCT_TYPE, params, callback);
        request.setResponseDataType(2);
        // Categories come back as a tree list of ClassItem, with children nested in each node.
        request.setResponseType(new TypeToken<ArrayList<ClassItem>>() {
        }.getType());
        RequestUtil.getInstance().add(request, HTTP_REQUEST_GET_KYE_PRODUCT_TYPE);
    }

    /**
     * 提交订单：订单的每个字段按字段名作为表单参数发送（没有订单时不带字段，由服务器拒绝）
     */
    public void submitKyeProduct(KyeProductSubmit submit, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // A null submit skips the loop and sends an empty form. Gson would turn null into
        // JsonNull, whose getAsJsonObject throws.
        if (submit != null) {
            for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(submit).getAsJsonObject().entrySet()) {
                // getAsString gives the plain text of primitive fields (number 2 as "2"). Every
                // field must therefore serialize as a primitive, since a JSON object field makes
                // it throw. Null fields are skipped by Gson's default and send no parameter.
                params.put(field.getKey(), field.getValue().getAsString());
            }
        }
        // No token parameter is added here, unlike the other shop's order submit.
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, HTTP_REQUEST_SUBMIT_KYE_PRODUCT, params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, HTTP_REQUEST_SUBMIT_KYE_PRODUCT);
    }
}
