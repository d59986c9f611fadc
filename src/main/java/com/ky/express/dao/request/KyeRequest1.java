/*
 * Each static method builds a fresh HashMap of form fields and wraps it in a POST KyeHttpRequest
 * to one fixed endpoint. It then chooses how the answer is read and hands the request to
 * RequestUtil.getInstance().add, with that endpoint URL as the second argument. Type 2 methods
 * also name a class or Type for Gson, so the callback's success(data, ...) receives the parsed
 * result; type 1 methods leave the envelope to the caller through success(String). Nothing is kept
 * between calls, and any field left null is sent empty by KyeHttpRequest.getParams.
 */
package com.ky.express.dao.request;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ky.express.bean.AddressResponseVO;
import com.ky.express.bean.ClientContactVO;
import com.ky.express.bean.Message;
import com.ky.express.bean.PlaceOrderVO;
import com.ky.express.bean.RecipientInfoResponse;
import com.ky.express.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询、下单、收件人、消息等接口。
 * 响应类型 2：解析 result 后回调 success(data, ...)；响应类型 1：整个返回报文交给 success(String)，由调用方自己解析。
 */
public final class KyeRequest1 {

    /**
     * 获取城市列表
     */
    private static final String REQUEST_ADDRESS_FIND_TWEBCITYS = "http://api.courier.example/openapi/Find_TWEBCitys";

    /**
     * 按地区查询站点
     */
    private static final String REQUEST_ADDRESS_FIND_BPOINTBYAREA = "http://api.courier.example/openapi/Find_BPointByArea";

    /**
     * 获取到头像
     */
    private static final String REQUEST_ADDRESS_FIND_USERIMAGE = "http://api.courier.example/openapi/Find_UserImage";

    /**
     * 上传头像
     */
    private static final String REQUEST_ADDRESS_UPLOAD_USERIMAGE = "http://api.courier.example/openapi/Upload_UserImage";

    /**
     * 查询联快订单
     */
    private static final String REQUEST_ADDRESS_FIND_TA_LOGISTICSXDBYSTATE = "http://api.courier.example/openapi/Find_TA_LogisticsXDByState";

    /**
     * 查询业务代扫的订单
     */
    private static final String REQUEST_ADDRESS_FIND_ALLNEEDWEB_LOGISTICSYD = "http://api.courier.example/openapi/Find_AllNeedWeb_logisticsYD";

    /**
     * 计算方式
     */
    private static final String REQUEST_ADDRESS_GET_TB_QUOTEPRICETYPE = "http://api.courier.example/openapi/Get_TB_QuotePriceType";

    /**
     * 查询重量计算说明
     */
    private static final String REQUEST_ADDRESS_ADMIN_GETHELPINFO = "http://api.courier.example/openapi/Admin_GetHelpInfo";

    /**
     * 获取简称
     */
    private static final String REQUEST_ADDRESS_FIND_TB_COMPANYJJ = "http://api.courier.example/openapi/Find_TB_CompanyJJ";

    /**
     * 计算运费
     */
    private static final String REQUEST_ADDRESS_GET_TB_CALCULATEFREIGHT = "http://api.courier.example/openapi/Get_TB_CalculateFreight";

    /**
     * 查询时效
     */
    private static final String REQUEST_ADDRESS_FIND_WEB_LOGISTICSXDSX = "http://api.courier.example/openapi/Find_WEB_LogisticsXDSX";

    /**
     * 查询收件人
     */
    private static final String REQUEST_ADDRESS_FIND_SRPERSONINFOSBYMOBILENO = "http://api.courier.example/openapi/Find_SRPersonInfosByMobileNo";

    /**
     * 添加收件人
     */
    private static final String REQUEST_ADDRESS_UPLOAD_WEB_SRPERSONINFO = "http://api.courier.example/openapi/Upload_WEB_SRPersonInfo";

    /**
     * 通过手机号获取公司信息
     */
    private static final String REQUEST_ADDRESS_FIND_COMPANYJJCONTACTWAY = "http://api.courier.example/openapi/Find_CompanyJJContactWay";

    /**
     * 下单
     */
    private static final String REQUEST_ADDRESS_UPLOAD_WEB_LOGISTICSXD = "http://api.courier.example/openapi/Upload_WEB_LogisticsXD";

    /**
     * 获取消息
     */
    private static final String REQUEST_ADDRESS_ADMIN_QUERYMSGINFOLIST = "http://api.courier.example/openapi/Admin_QueryMsgInfoList";

    /**
     * Private, so the class only holds static request methods and cannot be instantiated.
     */
    private KyeRequest1() {
    }

    /**
     * 查询省/市/区；都为空时返回省份和热门城市
     */
    public static void NetWorkQueryCityInfo(String uuid, String province, String city, String area,
                                            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        // Request.Method.POST puts the fields in the form body; HttpRequest also turns caching off
        // for it.
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_TWEBCITYS, params, callback);
        // Type 2 with AddressResponseVO: on retStatus 1, Gson parses the result object into that
        // class; any other retStatus reaches the callback's error, with the status as the code.
        request.setResponseDataType(2);
        request.setResponseClazz(AddressResponseVO.class);
        // The type and class are set before the request is queued, because the answer may be
        // delivered any time after add.
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_TWEBCITYS);
    }

    /**
     * 按地区查询站点（原始报文）
     */
    public static void NetWorkQueryAddressInfo(String uuid, String province, String city, String area,
                                               HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        // Same four fields as NetWorkQueryCityInfo, but the station answer is returned raw rather
        // than parsed.
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_BPOINTBYAREA, params, callback);
        // Type 1 with no class set: the callback gets the whole answer text, then success with
        // null data, whatever the retStatus.
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_BPOINTBYAREA);
    }

    /**
     * 获取头像
     */
    public static void getHeadImage(String uuid, String mobile, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("loginUserMobile", mobile);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_USERIMAGE, params, callback);
        request.setResponseDataType(2);
        // Message.class means the result must be a JSON object that matches Message. A result that
        // is missing or JSON null leaves data null, but success is still called.
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_USERIMAGE);
    }

    /**
     * 上传头像（Base64，原始报文）
     */
    public static void uploadHeadImage(String uuid, String mobile, String userImage,
                                       HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("loginUserMobile", mobile);
        params.put("userImage", userImage);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_UPLOAD_USERIMAGE, params, callback);
        // Type 1 here, so the caller decides from the envelope's retStatus whether the upload
        // took.
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOAD_USERIMAGE);
    }

    /**
     * 查询订单（原始报文）
     */
    public static void checkTheOrder(String strUserID, String userName, String uuid, String customerCode,
                                     String startTime, String endTime, String state,
                                     HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("strUserID", strUserID);
        params.put("userName", userName);
        params.put("uuid", uuid);
        params.put("customerCode", customerCode);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // startTime, endTime and state go out exactly as the caller formats them; this method does
        // no checking or conversion.
        params.put("state", state);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_TA_LOGISTICSXDBYSTATE, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_TA_LOGISTICSXDBYSTATE);
    }

    /**
     * 寄件查询 / 代收款查询（qType 0 寄件，1 代收；原始报文）
     */
    public static void checkSenderOrder(String strUserID, String userName, String uuid, String customerCode,
                                        String startTime, String endTime, String state, String qType,
                                        HttpRequest.ResponseCallback callback) {
        // Same seven fields as checkTheOrder plus qType, sent to a different endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("strUserID", strUserID);
        params.put("userName", userName);
        params.put("uuid", uuid);
        params.put("customerCode", customerCode);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("state", state);
        // qType is passed as text and not validated here, so any string other than the two listed
        // values reaches the server unchanged.
        params.put("qType", qType);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_ALLNEEDWEB_LOGISTICSYD, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_ALLNEEDWEB_LOGISTICSYD);
    }

    /**
     * 查询计重模式（原始报文）
     */
    public static void queryCalcMode(String uuid, String customerCode, String startArea, String endArea,
                                     int serviceMode, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("customerCode", customerCode);
        params.put("startArea", startArea);
        params.put("endArea", endArea);
        // serviceMode is the only int field, converted with + "", so 2 goes out as "2".
        params.put("serviceMode", serviceMode + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_GET_TB_QUOTEPRICETYPE, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_GET_TB_QUOTEPRICETYPE);
    }

    /**
     * 查询重量计算说明（原始报文）
     */
    public static void queryCalcWeight(HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // An empty map still makes a POST, just with no form fields; getParams then has nothing to
        // rewrite.
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_ADMIN_GETHELPINFO, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_ADMIN_GETHELPINFO);
    }

    /**
     * 查询客户的发货地（原始报文）
     */
    public static void queryOriginalPlace(String customerCode, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // customerCode is the only field; unlike most requests here, no uuid is sent.
        params.put("customerCode", customerCode);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_TB_COMPANYJJ, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_TB_COMPANYJJ);
    }

    /**
     * 运费查询（原始报文）
     */
    public static void queryFreightCalc(String strUserID, String customerCode, String startArea, String endArea,
                                        String weight, String serviceMode, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("strUserID", strUserID);
        params.put("customerCode", customerCode);
        params.put("startArea", startArea);
        params.put("endArea", endArea);
        params.put("weight", weight);
        // weight and serviceMode arrive as strings and are sent unchanged, so the caller chooses
        // their format, for example "1.5" for weight.
        params.put("serviceMode", serviceMode);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_GET_TB_CALCULATEFREIGHT, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_GET_TB_CALCULATEFREIGHT);
    }

    /**
     * 时效查询（原始报文）
     */
    public static void queryTimeExpress(String uuid, String startAreaCode, String startArea, String endAreaCode,
                                        String endArea, String serviceMode, String sendTime,
                                        HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("startAreaCode", startAreaCode);
        params.put("startArea", startArea);
        params.put("endAreaCode", endAreaCode);
        params.put("endArea", endArea);
        params.put("serviceMode", serviceMode);
        // Seven string fields are sent as given; the answer stays raw, so reading the result is
        // left to the callback.
        params.put("sendTime", sendTime);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_WEB_LOGISTICSXDSX, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_WEB_LOGISTICSXDSX);
    }

    /**
     * 查询收件人（keyword 为空时返回全部）
     */
    public static void getRecipientInfoByMobeil(String uuid, String keyword, String logUserMobileNo,
                                                HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("keyword", keyword);
        params.put("logUserMobileNo", logUserMobileNo);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_SRPERSONINFOSBYMOBILENO, params, callback);
        request.setResponseDataType(2);
        // On retStatus 1, the result is parsed into RecipientInfoResponse and handed to success as
        // that object; a failing status goes to error instead.
        request.setResponseClazz(RecipientInfoResponse.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_SRPERSONINFOSBYMOBILENO);
    }

    /**
     * 添加收件人（原始报文；success 的状态为 1 表示添加成功）
     */
    public static void addNewRecipient(String uuid, String companyName, String contact, String logUserMobileNo,
                                       String phone, String address, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("col_02", companyName);
        params.put("col_04", contact);
        params.put("logUserMobileNo", logUserMobileNo);
        params.put("col_05", phone);
        // col_06 is always "1", whatever the caller passes; the other col_ fields carry company
        // name, contact, phone and address in this mapping.
        params.put("col_06", "1");
        params.put("col_07", address);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_UPLOAD_WEB_SRPERSONINFO, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOAD_WEB_SRPERSONINFO);
    }

    /**
     * 通过手机号获取托运公司
     */
    public static void getClientContactByMobeil(String uuid, String mobileNo, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("mobileNo", mobileNo);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_FIND_COMPANYJJCONTACTWAY, params, callback);
        request.setResponseDataType(2);
        // A TypeToken subclass captures List<ClientContactVO> with its element type, which a Class
        // object cannot carry. KyeHttpRequest uses this Type because no class is set, so a JSON
        // array result becomes a List of ClientContactVO.
        request.setResponseType(new TypeToken<List<ClientContactVO>>() {
        }.getType());
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_COMPANYJJCONTACTWAY);
    }

    /**
     * 下单：订单的每个字段按字段名作为表单参数发送（原始报文）
     */
    public static void PlaceOrder(String uuid, PlaceOrderVO placeOrderVO, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Gson serialises the order to a JSON tree, and each top-level field becomes a form field
        // named as Gson names it. With Gson's default, null fields are left out of the tree, so
        // they are not sent at all. A nested object field makes getAsString throw before any
        // request is made, and a number field such as 3 is sent as "3".
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(placeOrderVO).getAsJsonObject().entrySet()) {
            params.put(field.getKey(), field.getValue().getAsString());
        }
        // uuid is put after the order's fields, so it replaces any order field that Gson also
        // named uuid.
        params.put("uuid", uuid);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_UPLOAD_WEB_LOGISTICSXD, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOAD_WEB_LOGISTICSXD);
    }

    /**
     * 获取消息列表（type "1" 公司公告，"2" 订单通知；原始报文，result 为数组）
     */
    public static void queryKyeMessageList(String type, String userID, int pageNum, int pageSize,
                                           HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("userID", userID);
        // The paging numbers become text; for example, pageNum 2 and pageSize 20 go out as "2" and
        // "20". The result array is left for the caller to parse from the raw answer.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_ADMIN_QUERYMSGINFOLIST, params, callback);
        request.setResponseDataType(1);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_ADMIN_QUERYMSGINFOLIST);
    }
}
