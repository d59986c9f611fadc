/*
 * Builds and enqueues POST requests to remote service endpoints, one static method per endpoint.
 * Each method with a body follows the same steps: it puts its arguments into a new String map
 * under the server's field names and wraps that map and the caller's callback in a KyeHttpRequest.
 * It then sets response data type 2 and, for most endpoints, a response Class or Gson Type, and
 * passes the request to the RequestUtil singleton along with the endpoint constant. The only
 * shared state is the set of constant addresses, so the methods do not depend on each other and
 * can be called in any order.
 */
package com.ky.express.dao.request;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.google.gson.reflect.TypeToken;
import com.ky.express.bean.ConsumeRecord;
import com.ky.express.bean.CusMainPrestore;
import com.ky.express.bean.Express;
import com.ky.express.bean.GradeCheck;
import com.ky.express.bean.Message;
import com.ky.express.bean.NewActInfo;
import com.ky.express.bean.Verification;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.RequestUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and the class holds no instance fields, so callers never construct it;
 * every request gets its own map and KyeHttpRequest.
 */
public class KyeRequest {
    /**
     * 拟发送通讯信息接口 同步接口
     */
    private static final String REQUEST_ADDRESS_UPLOADCOMMUNICATIONLOG = "http://api.parcel.example/openapi/Upload_CommunicationLog";

    /**
     * 淘宝用户登录认证远程方法（移动app用）
     */
    private static final String REQUEST_ADDRESS_GETTBUSERCONFIRM = "https://api.parcel.example/openapi/Get_TB_UserConfirm";

    /**
     * 查询 用户可用万家币数量
     */
    private static final String REQUEST_ADDRESS_FIND_AVAILABLEWPEXCHANGVALUE = "http://api.parcel.example/openapi/Find_AvailableWPExchangValue";

    /**
     * 通过用户手机号码查询用户积分余额（移动app用）
     */
    private static final String REQUEST_ADDRESS_GET_CONSUMPTIONBYZCMOBILENO = "http://api.parcel.example/openapi/Get_ConsumptionByZCMobileNo";

    /**
     * 积分消费
     */
    private static final String REQUEST_ADDRESS_UPLOAD_CONSUMPTION = "http://api.parcel.example/openapi/Upload_Consumption";

    /**
     * 客户绑定 同步接口
     */
    private static final String REQUEST_ADDRESS_UPLOAD_BIND_TB_USER_LOGIN = "https://api.parcel.example/openapi/Upload_BindTB_UserLogin";

    /**
     * 通过客户信息表主键查询账户余额、消费积分、累计预存
     */
    private static final String REQUEST_ADDRESS_CUSMAINPRESTORE = "http://api.parcel.example/openapi/Find_CusMainPrestore";

    /**
     * 商户会员点评 同步接口
     */
    private static final String REQUEST_ADDRESS_UPLOAD_TB_BSATISFYAPP = "http://api.parcel.example/openapi/Upload_TB_BSatisfyApp";

    /**
     * 单号上传终端图片 同步接口
     */
    private static final String REQUEST_ADDRESS_UPOLAD_TA_LOGISTICSIMAGEYD = "http://api.parcel.example/openapi/Upolad_TA_LogisticsImageYD";

    /**
     * 评分检查 同步接口
     */
    private static final String REQUEST_ADDRESS_UPLOAD_TB_BSATISFYCHECK = "http://api.parcel.example/openapi/Upload_TB_BSatisfyCheck";


    /**
     * 查询活动
     */
    private static final String REQUEST_ADDRESS_QUERYACTIVITYINFOLIST = "http://api.parcel.example/openapi/Admin_QueryActivityInfoList";

    /**
     * 查询物流信息
     */
    private static final String REQUEST_ADDRESS_FIND_WEB_LOGISTICSYD = "http://api.parcel.example/openapi/Find_WEB_LogisticsYD";

    /**
     * 按手机号上传消费汇总
     */
    private static final String REQUEST_ADDRESS_UPLOAD_CONSUMPTIONACCHDSUM = "http://api.parcel.example/openapi/Upload_ConsumptionACCHDSum";


    /**
     * 通讯信息接收接口
     * 同步接口
     *
     * @param deviceId
     * @param allowTime
     * @param allowFlag
     * @param callback
     */
    public static void uploadcommunicationLog(String deviceId, String allowTime,
                                              int allowFlag, HttpRequest.ResponseCallback callback) {
        // A fresh map per call keeps concurrent calls from sharing parameters; keys must match the
        // server's field spelling exactly, including case such as deviceID.
        Map<String, String> params = new HashMap<>();
        params.put("deviceID", deviceId);
        params.put("allowTime", allowTime);
        // The map only holds Strings, so the int is turned into its decimal text: allowFlag 1
        // becomes "1", and -1 becomes "-1".
        params.put("allowFlag", allowFlag + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST, REQUEST_ADDRESS_UPLOADCOMMUNICATIONLOG, params, callback);
        // Like integral and grade, this request sets no response Class or Type, only the data
        // type, so the callback is not given a target bean here.
        request.setResponseDataType(2);
        // Adding to the queue is the last step; every setter runs before this call, and the
        // endpoint constant is passed again as the second argument.
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOADCOMMUNICATIONLOG);
    }


    public static void regist() {

    }

    /**
     * 获取用户可用万家币数量
     *
     * @param mobileNo 手机号
     * @param callback
     */
    public static void getAvailableWPExchangValue(String mobileNo, HttpRequest.ResponseCallback callback) {
        // mobileNo is stored as given; a null argument goes into the HashMap as a null value
        // rather than failing here.
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST
                , REQUEST_ADDRESS_FIND_AVAILABLEWPEXCHANGVALUE, params, callback);
        request.setResponseDataType(2);
        // Message is the target class shared by this method, bindClientCode, getNotePic and
        // uploadConsumptionacchdsum.
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_AVAILABLEWPEXCHANGVALUE);
    }


    /**
     * 查询积分 /消费积分
     *
     * @param mobile
     * @param startTime
     * @param endTime
     * @param callback
     */
    public static void queryConsumRecord(String mobile, String startTime, String endTime, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("stime", startTime);
        params.put("etime", endTime);
        params.put("mobile", mobile);
        // logintype is fixed to "2" and is not taken from the caller; stime, etime and mobile come
        // straight from the arguments with no format check.
        params.put("logintype", "2");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST
                , REQUEST_ADDRESS_GET_CONSUMPTIONBYZCMOBILENO, params, callback);
        // The nested ConsumeRecord.Data class is the target here, not ConsumeRecord itself; the
        // setters are applied before add, and their relative order differs from the other methods.
        request.setResponseClazz(ConsumeRecord.Data.class);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_GET_CONSUMPTIONBYZCMOBILENO);
    }

    /**
     * 积分消费
     *
     * @param uuid
     * @param consCode
     * @param callback
     */
    public static void integral(String uuid, String consCode, HttpRequest.ResponseCallback callback) {
        // Only uuid and consCode are sent, and both are put into the map unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("consCode", consCode);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST
                , REQUEST_ADDRESS_UPLOAD_CONSUMPTION, params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOAD_CONSUMPTION);
    }


    /**
     * 客户绑定
     *
     * @param uuid
     * @param userID
     * @param customCode
     * @param customerPwd
     * @param callback
     */
    public static void bindClientCode(String uuid, String userID, String customCode, String customerPwd, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        // The Java parameter names differ from the wire keys: userID goes out as strUserID,
        // customCode as CustomCode, and customerPwd as CustomerPWD.
        params.put("strUserID", userID);
        params.put("CustomCode", customCode);
        params.put("CustomerPWD", customerPwd);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST
                , REQUEST_ADDRESS_UPLOAD_BIND_TB_USER_LOGIN, params, callback);
        request.setResponseDataType(2);
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOAD_BIND_TB_USER_LOGIN);
    }

    /**
     * 客户认证
     *
     * @param strUserId
     * @param type      认证方式
     * @param callback
     */
    public static void GetTBUserConfirm(String strUserId, int type, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("strUserID", strUserId);
        // The int type is sent as text under intKndType, so type 3 becomes "3"; the value is not
        // checked against any range here.
        params.put("intKndType", type + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                REQUEST_ADDRESS_GETTBUSERCONFIRM, params, callback);
        request.setResponseDataType(2);
        // Verification is the target class for this endpoint's response.
        request.setResponseClazz(Verification.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_GETTBUSERCONFIRM);
    }

    public static void xd(String strUserId, String type, HttpRequest.ResponseCallback callback) {

    }

    /**
     * 通过客户主键（账号）查询预存余额
     *
     * @param uuid
     * @param clientCode
     * @param callback
     */
    public static void cusMainPrestore(String uuid, String clientCode, HttpRequest.ResponseCallback callback) {
        // The uuid is also written out through LogOut before the request is built; customerCode
        // carries the clientCode argument.
        Map<String, String> params = new HashMap<>();
        LogOut.systemOut(uuid);
        params.put("uuid", uuid);
        params.put("customerCode", clientCode);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                REQUEST_ADDRESS_CUSMAINPRESTORE, params, callback);
        request.setResponseDataType(2);
        // CusMainPrestore is the target class for this endpoint's response.
        request.setResponseClazz(CusMainPrestore.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_CUSMAINPRESTORE);
    }

    /**
     * @param companyno
     * @param ydno
     * @param svrknd    评价类型
     * @param callback
     */
    public static void grade(String companyno, String ydno, int svrknd, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mYDNo", ydno);
        params.put("mCompanyNo", companyno);
        // svrknd is converted to a string, so 5 becomes "5". Note the key order of the two string
        // arguments: ydno goes to mYDNo and companyno to mCompanyNo.
        params.put("intSVRKnd", svrknd + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                REQUEST_ADDRESS_UPLOAD_TB_BSATISFYAPP, params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOAD_TB_BSATISFYAPP);
    }

    /**
     * 获取返单照片
     *
     * @param ydno
     * @param callback
     */
    public static void getNotePic(String ydno, HttpRequest.ResponseCallback callback) {
        // The key is spelled yDNo here but mYDNo in grade and gradeCheck, so the spelling must
        // follow each endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("yDNo", ydno);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                REQUEST_ADDRESS_UPOLAD_TA_LOGISTICSIMAGEYD, params, callback);
        request.setResponseDataType(2);
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPOLAD_TA_LOGISTICSIMAGEYD);
    }

    /**
     * 查询物流信息
     *
     * @param ydno
     * @param callback
     */
    public static void queryExpress(String ydno, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The strUserID key is always sent with an empty string value, and ydno is placed
        // unchanged into strYDList.
        params.put("strUserID", "");
        params.put("strYDList", ydno);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                REQUEST_ADDRESS_FIND_WEB_LOGISTICSYD, params, callback);
        request.setResponseDataType(2);
        // An anonymous TypeToken subclass captures the Type for Express.Data; this is passed
        // through setResponseType instead of setResponseClazz.
        Type type = new TypeToken<Express.Data>() {
        }.getType();
        // setResponseType takes a java.lang.reflect.Type, which can describe generic types that a
        // plain Class literal cannot.
        request.setResponseType(type);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_FIND_WEB_LOGISTICSYD);
    }

    /**
     * 查询活动
     *
     * @param pageSize
     * @param pageNum
     * @param callback
     */
    public static void getActivityList(int pageSize, int pageNum,
                                       HttpRequest.ResponseCallback callback) {
        // The paging numbers are sent as text: pageSize 20 and pageNum 1 become "20" and "1". No
        // bounds are checked, so zero or negative values are sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                REQUEST_ADDRESS_QUERYACTIVITYINFOLIST, params, callback);
        request.setResponseDataType(2);
        // Because of type erasure, List<NewActInfo>.class cannot be written. The anonymous
        // TypeToken subclass keeps the full generic type, so the element type NewActInfo is
        // preserved for setResponseType.
        Type type = new TypeToken<List<NewActInfo>>() {
        }.getType();
        request.setResponseType(type);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_QUERYACTIVITYINFOLIST);

    }

    /**
     * Sends only the ydno under mYDNo to the check endpoint and expects a GradeCheck; it uses the
     * same key that grade uses for the same value.
     */
    public static void gradeCheck(String ydno, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mYDNo", ydno);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                REQUEST_ADDRESS_UPLOAD_TB_BSATISFYCHECK, params, callback);
        request.setResponseDataType(2);
        // GradeCheck is the target class for this endpoint's response.
        request.setResponseClazz(GradeCheck.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOAD_TB_BSATISFYCHECK);
    }


    /**
     * Sends only the mobile number under mobileNo, the same key that getAvailableWPExchangValue
     * uses, but posts it to the summary upload endpoint.
     */
    public static void uploadConsumptionacchdsum(String mobileNo, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST
                , REQUEST_ADDRESS_UPLOAD_CONSUMPTIONACCHDSUM, params, callback);
        request.setResponseDataType(2);
        // Message is the target class here, as in the other single-field mobileNo call.
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, REQUEST_ADDRESS_UPLOAD_CONSUMPTIONACCHDSUM);

    }
}
