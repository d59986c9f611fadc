/*
 * Builds form-parameter POST requests for the shop service and adds each to RequestUtil's queue,
 * passing its endpoint URL from JDEshopAction1 along with it. There are two styles. The points,
 * category, list, batch-price and order calls give KyeHttpRequest a ResponseCallback, and all but
 * the order call also set a result class or type token. The area, image, single-price, detail and
 * balance calls go through post(), which hands the raw body to a Volley Response's listeners.
 * Callers share one instance from getInstance, and it holds no per-call state.
 */
package com.ky.express.modules.eshop.dao.Request.jd;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.InteralAndExchangeRate;
import com.ky.express.modules.eshop.bean.jd.JDPrice;
import com.ky.express.modules.eshop.bean.jd.JDProduct;
import com.ky.express.modules.eshop.bean.jd.JDProductSubmit;
import com.ky.express.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 京东商城网络请求（JDEshopAction1 的接口）。
 * 带 ResponseCallback 的方法解析 result；带 Response&lt;String&gt; 的方法把原始报文交给它的 Listener，
 * 网络错误交给它的 ErrorListener，由页面用 JDParseJsonUtils 解析。
 */
public class JDShopRequest {

    /** 商城筛选参数里的签名 */
    public static String ky_sign = "kye";

    /**
     * Created lazily on the first getInstance call and then reused for all requests.
     */
    private static JDShopRequest mInstance = null;

    private JDShopRequest() {
    }

    /**
     * Synchronized so two threads calling at the same moment cannot both see null and create two
     * instances.
     */
    public static synchronized JDShopRequest getInstance() {
        if (mInstance == null) {
            mInstance = new JDShopRequest();
        }
        return mInstance;
    }

    /**
     * 查询会员积分信息和兑换比例
     */
    public void getInteralAndExchangeRate(String uuid, String userId, HttpRequest.ResponseCallback<InteralAndExchangeRate> callback) {
        // The result is a single object, so a Class is enough here. The list calls below need a
        // TypeToken to keep their generic element type.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("userId", userId);
        KyeHttpRequest<InteralAndExchangeRate> request = new KyeHttpRequest<>(Request.Method.POST, JDEshopAction1.HTTP_REQUEST_GET_INTERAL, params, callback);
        request.setResponseDataType(2);
        request.setResponseClazz(InteralAndExchangeRate.class);
        RequestUtil.getInstance().add(request, JDEshopAction1.HTTP_REQUEST_GET_INTERAL);
    }

    /**
     * 京东商品分类（树，子分类在 Nodes）
     */
    public void getJDProductType(String parentID, String keyword, int recomdFlag, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("parentID", parentID);
        params.put("keyword", keyword);
        // Every form value is a String, so ints go out as decimal text, for example recomdFlag 1
        // becomes "1".
        params.put("recomdFlag", recomdFlag + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_TYPE, params, callback);
        request.setResponseDataType(2);
        // The anonymous TypeToken subclass keeps the full ArrayList<ClassItem> type, which a plain
        // class literal would erase, so Gson can build the element objects.
        request.setResponseType(new TypeToken<ArrayList<ClassItem>>() {
        }.getType());
        RequestUtil.getInstance().add(request, JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_TYPE);
    }

    /**
     * 京东商品列表；价格为 -1 时不限
     */
    public void getJDProductData(String uuid, String sku, String productName, String classID, int pageSize,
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
        // Prices are sent as given, so -1 goes out as "-1". No client-side check treats it
        // specially.
        params.put("minPrice", minPrice + "");
        params.put("maxPrice", maxPrice + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_LIST, params, callback);
        request.setResponseDataType(2);
        request.setResponseType(new TypeToken<ArrayList<JDProduct>>() {
        }.getType());
        RequestUtil.getInstance().add(request, JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_LIST);
    }

    /**
     * 筛选页的查询条件（JSON）作为 params 发送，结果同 getJDProductData
     */
    public void obtainProducts(String jsonParams, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The whole filter travels as one form field named params holding the JSON string. It uses
        // the same list URL and result type as getJDProductData.
        params.put("params", jsonParams);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_LIST, params, callback);
        request.setResponseDataType(2);
        request.setResponseType(new TypeToken<ArrayList<JDProduct>>() {
        }.getType());
        RequestUtil.getInstance().add(request, JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_LIST);
    }

    /**
     * 商品价格（skuIds 以逗号分隔）
     */
    public void getJdPrice(String skuIds, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The comma-separated ids go into the single sku field unchanged, for example "100,200"
        // for two products. The answer is decoded as a List<JDPrice>.
        params.put("sku", skuIds);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_PRICE, params, callback);
        request.setResponseDataType(2);
        request.setResponseType(new TypeToken<List<JDPrice>>() {
        }.getType());
        RequestUtil.getInstance().add(request, JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_PRICE);
    }

    /**
     * 获取京东配送地区省份
     */
    public void getJDProvince(String token, Response<String> response) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Unlike the callback-based calls, the caller gets the raw body and parses it itself.
        post(JDEshopAction1.HTTP_REQUEST_JD_GET_PROVINCE, params, response);
    }

    /**
     * 获取省份下的城市
     */
    public void getJDCity(String token, String provinceCode, Response<String> response) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The province code goes under the generic key id, and getJDCounty reuses that key for a
        // city code. So area lookups run province first, then city with a province code, then
        // county with a city code from the previous answer.
        params.put("id", provinceCode);
        post(JDEshopAction1.HTTP_REQUEST_JD_GET_CITY, params, response);
    }

    /**
     * 获取城市下的县区
     */
    public void getJDCounty(String token, String cityCode, Response<String> response) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", cityCode);
        post(JDEshopAction1.HTTP_REQUEST_JD_GET_COUNTY, params, response);
    }

    /**
     * 获取商品详情图片列表
     */
    public void getJDProdutImages(String token, String sku, Response<String> response) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The sku is sent as a single value, with the token first.
        params.put("sku", sku);
        post(JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_IMAGES, params, response);
    }

    /**
     * 获取商品价格
     */
    public void getJDProductPrice(String token, String sku, Response<String> response) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("sku", sku);
        // Same URL as getJdPrice, but it adds a token and returns the raw body instead of a
        // decoded list.
        post(JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_PRICE, params, response);
    }

    /**
     * 获取商品详情
     */
    public void getJDProductDataByJD(String token, String sku, Response<String> response) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("sku", sku);
        // Detail uses its own URL, not the product list URL used by getJDProductData.
        post(JDEshopAction1.HTTP_REQUEST_GET_JD_PRODUCT_LIST_JD, params, response);
    }

    /**
     * 用户余额
     */
    public void getJDUserBalance(String token, String uuid, String userId, Response<String> response) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("uuid", uuid);
        params.put("userId", userId);
        // Needs all three identifiers. The balance comes back as the raw body.
        post(JDEshopAction1.HTTP_REQUEST_JD_GET_USER_BALANCE, params, response);
    }

    /**
     * 提交京东商品订单：订单的每个字段按字段名作为表单参数发送（sku 为 JSON 数组）
     */
    public void submitJDProduct(String token, JDProductSubmit submit, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Gson turns submit into a JSON object, and each top-level field becomes one form
        // parameter named by its JSON key. Primitives are sent as plain text (number 3 as "3", a
        // string without quotes), while arrays or objects such as sku are sent as their JSON text.
        // Fields that are null are skipped by Gson's default and send nothing. submit must not be
        // null, since Gson maps null to JsonNull, whose getAsJsonObject throws.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(submit).getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        // Put after the loop, so a token field coming from submit is overwritten by the argument.
        params.put("token", token);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, JDEshopAction1.HTTP_REQUEST_SUBMIT_JD_PRODUCT, params, callback);
        // No result class or type is set here, unlike the list and category calls.
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, JDEshopAction1.HTTP_REQUEST_SUBMIT_JD_PRODUCT);
    }

    /**
     * 原始报文交给 response 的 Listener，网络错误交给它的 ErrorListener
     */
    private void post(String url, Map<String, String> params, final Response<String> response) {
        // Adapts the Response's two listeners to a ResponseCallback. Success passes the body
        // string as received, while error passes only the VolleyError and drops errorCode and
        // errMsg.
        KyeHttpRequest<String> request = new KyeHttpRequest<>(Request.Method.POST, url, params, new HttpRequest.ResponseCallback<String>() {
            @Override
            public void success(String original) {
                response.getListener().onResponse(original);
            }

            @Override
            public void error(VolleyError error, String errorCode, String errMsg) {
                response.getErrorListener().onErrorResponse(error);
            }
        });
        // Data type 1 here, against 2 in the callback-based calls whose results are decoded into
        // beans.
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, url);
    }
}
