/*
 * Sends requests to a courier service's open API, with one static method for each endpoint. Each
 * method copies its arguments into a string-keyed parameter map and builds a POST KyeHttpRequest
 * from the endpoint address, that map and the caller's callback. It sets response data type 2 on
 * the request, sometimes adds a class or generic type that tells the parser what shape to expect,
 * and submits the request through the shared RequestUtil instance. The class holds no state, and
 * every method returns void, so the callback is the only way a caller receives the outcome of a
 * request.
 */
package com.ky.express.dao.request;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.google.gson.reflect.TypeToken;
import com.ky.express.bean.AdInfo;
import com.ky.express.bean.CompanyNews;
import com.ky.express.bean.IdentifingCode;
import com.ky.express.bean.Message;
import com.ky.express.bean.RecipientInfoResponse;
import com.ky.express.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has no fields, and each call builds its own map and request, so within this class no
 * method depends on another having run first.
 */
public class KyeRequest3 {

    /**
     * Sends a paged news query. The two ints are sent as decimal strings, so pageSize 20 and
     * pageNum 1 become "20" and "1". Nothing checks their range, so zero or a negative number is
     * sent as written, for example "-1".
     */
    public static void adminQueryNewsList(String NewsTypeId, String newsKeyword,
            int pageSize, int pageNum, HttpRequest.ResponseCallback callback) {
        // Map keys are the literal field names the server receives. Renaming a key, or changing
        // its case (the NewsTypeId argument goes out as "newsTypeId"), changes what the server
        // gets.
        Map<String, String> params = new HashMap<String, String>();
        params.put("newsTypeId", NewsTypeId);
        params.put("newsKeyword", newsKeyword);
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Admin_QueryNewsList", params, callback);
        // Every request in this class sets the same response data type, 2. How KyeHttpRequest
        // reads that value is decided in that class, not here.
        request.setResponseDataType(2);
        // The anonymous TypeToken subclass keeps List<CompanyNews>, element type included,
        // available at runtime. A plain List.class would lose the element type to erasure.
        request.setResponseType(new TypeToken<List<CompanyNews>>() {
        }.getType());
        // The request is handed to the shared RequestUtil instance along with an endpoint string.
        // Because this method returns nothing, the callback passed in is the caller's only way to
        // see the result.
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Admin_QueryNewsList");
    }

    /**
     * Sends four string fields under their own names. No response class or type is set, so the
     * reply is handled with only data type 2 to go on, unlike findPaiJianDist, which names
     * Message.
     */
    public static void bindUserLogin(String uuid, String strUserID, String customCode,
            String customerPWD, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("strUserID", strUserID);
        params.put("uuid", uuid);
        params.put("customCode", customCode);
        params.put("customerPWD", customerPWD);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "https://api.courier.example/openapi/Upload_BindTB_UserLogin", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_BindTB_UserLogin");
    }

    /**
     * Sends loginID and custCode only, with no uuid, unlike the other calls that take a custCode.
     */
    public static void checkCompanyJJPWD(String loginID, String custCode,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginID", loginID);
        params.put("custCode", custCode);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Upload_CheckCompanyJJPWD", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_CheckCompanyJJPWD");
    }

    /**
     * Sends a message-board entry whose three content keys carry the col_ prefix the server
     * expects.
     */
    public static void customerWords(String strUserID, String col_CustName, String col_Tel,
            String col_Content, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("strUserID", strUserID);
        params.put("col_CustName", col_CustName);
        params.put("col_Tel", col_Tel);
        params.put("col_Content", col_Content);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Upload_TA_MessageBoard", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_TA_MessageBoard");
    }

    /**
     * strYDList is sent unchanged as a single value, so any joining of several entries into one
     * string has to be done by the caller.
     */
    public static void findPaiJianDist(String strYDList,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("strYDList", strYDList);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Find_PaiJianDist", params, callback);
        request.setResponseDataType(2);
        // The reply is parsed into a single Message object, not into a list.
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Find_PaiJianDist");
    }

    /**
     * The int type is sent as a string, so 0 becomes "0", and the reply is parsed into a
     * RecipientInfoResponse.
     */
    public static void findSRPersonInfosByMobileNo(String uuid, String logUserMobileNo,
            int type, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        params.put("logUserMobileNo", logUserMobileNo);
        params.put("type", type + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Find_SRPersonInfosByMobileNo", params, callback);
        request.setResponseDataType(2);
        request.setResponseClazz(RecipientInfoResponse.class);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Find_SRPersonInfosByMobileNo");
    }

    /**
     * Sends only strUserID and parses the reply as a Message, the same response shape
     * findPaiJianDist and scryMobileNo use.
     */
    public static void findTAUserRegist(String strUserID,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("strUserID", strUserID);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Find_TA_UserRegist", params, callback);
        request.setResponseDataType(2);
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Find_TA_UserRegist");
    }

    /**
     * The imageFalg key is spelled exactly as the server field is named. Correcting the spelling
     * would send a key the server does not read as that field.
     */
    public static void findUserImageChange(String uuid, String loginUserMobile, String imageFalg,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        params.put("loginUserMobile", loginUserMobile);
        params.put("imageFalg", imageFalg);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Find_UserImageChange", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Find_UserImageChange");
    }

    /**
     * Follows the same paged pattern as adminQueryNewsList, with the ad type and keyword keys in
     * place of the news ones, and it parses the reply as a List of AdInfo.
     */
    public static void getAdmin_QueryAdInfoList(String adInfoTypeId, String adInfoKeyword,
            int pageSize, int pageNum, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("adInfoTypeId", adInfoTypeId);
        params.put("adInfoKeyword", adInfoKeyword);
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Admin_QueryAdInfoList", params, callback);
        request.setResponseDataType(2);
        // As with the news list, the TypeToken keeps the element type AdInfo available, so the
        // reply can be parsed as a typed list.
        request.setResponseType(new TypeToken<List<AdInfo>>() {
        }.getType());
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Admin_QueryAdInfoList");
    }

    /**
     * The key here is userId, with a lowercase d, while other calls use strUserID or userID. Each
     * key has to match its own endpoint.
     */
    public static void getPassConfirmCode(String userId, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "https://api.courier.example/openapi/Get_PassConfirmCode", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Get_PassConfirmCode");
    }

    /**
     * Sends strUserID together with a confirmCode. The code goes out as a plain string, and
     * nothing here checks it.
     */
    public static void getTBGetUserPassword(String strUserID, String confirmCode,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("strUserID", strUserID);
        params.put("confirmCode", confirmCode);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "https://api.courier.example/openapi/Get_TB_GetUserPassword", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Get_TB_GetUserPassword");
    }

    /**
     * intKndType arrives as a String and is sent unchanged. Compare kndType in register, which is
     * an int converted with + "".
     */
    public static void getUserConfirm(String strUserID, String intKndType,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("strUserID", strUserID);
        params.put("intKndType", intKndType);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "https://api.courier.example/openapi/Get_TB_UserConfirm", params, callback);
        request.setResponseDataType(2);
        // The reply is parsed as IdentifingCode, the only endpoint in this class that uses that
        // class.
        request.setResponseClazz(IdentifingCode.class);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Get_TB_UserConfirm");
    }

    /**
     * custCode is put before uuid, but a HashMap keeps no insertion order, so the order of the put
     * calls has no effect.
     */
    public static void modifyCustomerPwd(String uuid, String custCode, String oldCustomerPWD,
            String newCustomerPWD, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("custCode", custCode);
        params.put("uuid", uuid);
        params.put("oldCustomerPWD", oldCustomerPWD);
        params.put("newCustomerPWD", newCustomerPWD);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "https://api.courier.example/openapi/Upload_CompanyJJPWD", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_CompanyJJPWD");
    }

    // 修改用户资料，参数按服务端的列名提交
    public static void modifyMyInformation(String uuid, String col_002,
            String col_003,
            String col_004,
            String col_005,
            String col_006,
            String col_008,
            String col_009,
            String col_014,
            String col_015,
            String col_022,
            int kndType,
            int callType,
            HttpRequest.ResponseCallback callback) {
        // Sends uuid, ten col_ fields, kndType and callType. It uses the same endpoint as
        // register, which sends confirmCode and col_021 in place of uuid, col_008, col_009 and
        // col_015.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        params.put("col_002", col_002);
        params.put("col_003", col_003);
        params.put("col_004", col_004);
        params.put("col_005", col_005);
        params.put("col_006", col_006);
        params.put("col_008", col_008);
        params.put("col_009", col_009);
        params.put("col_014", col_014);
        params.put("col_015", col_015);
        params.put("col_022", col_022);
        // Both ints become decimal strings, so kndType 1 and callType 2 are sent as "1" and "2".
        params.put("kndType", kndType + "");
        params.put("callType", callType + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "https://api.courier.example/openapi/Upload_TB_UserLoginWithKey", params, callback);
        request.setResponseDataType(2);
        // No response class is set here, but register sets Message for the same endpoint, so the
        // callbacks of the two methods may receive differently parsed results.
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_TB_UserLoginWithKey");
    }

    /**
     * Sends the old and new password under oldPassword and newPassword, keyed by userID, not by
     * uuid.
     */
    public static void modifyMyPwd(String userID, String oldPassword, String newPassword,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", userID);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "https://api.courier.example/openapi/Upload_UserLoginPWD", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_UserLoginPWD");
    }

    /**
     * The parameter order (col_004, col_005, col_003, col_014, col_002, ...) is not the numeric
     * order. Every one of these is a String, so the compiler cannot catch a caller who passes them
     * in the wrong positions.
     */
    public static void register(String col_004, String col_005, String col_003, String col_014,
            String col_002, String col_006, String col_022, String col_021, int kndType,
            int callType, String confirmCode, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("confirmCode", confirmCode);
        params.put("col_002", col_002);
        params.put("col_003", col_003);
        params.put("col_004", col_004);
        params.put("col_005", col_005);
        params.put("col_006", col_006);
        params.put("col_021", col_021);
        params.put("col_014", col_014);
        params.put("col_022", col_022);
        params.put("kndType", kndType + "");
        // As in modifyMyInformation, both ints are converted with + "". A value of 0 is sent as
        // "0", not left out.
        params.put("callType", callType + "");
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "https://api.courier.example/openapi/Upload_TB_UserLoginWithKey", params, callback);
        request.setResponseDataType(2);
        // The reply is parsed as Message, which lets the callback see a structured result for the
        // registration.
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_TB_UserLoginWithKey");
    }

    /**
     * The path segment Upolad is written exactly as the endpoint is named, and it must stay that
     * way to reach the same endpoint. The reply is parsed as Message.
     */
    public static void scryMobileNo(String uuid, String custCode,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        params.put("custCode", custCode);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Upolad_ScryMobileNo", params, callback);
        request.setResponseDataType(2);
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upolad_ScryMobileNo");
    }

    /**
     * Of the eight columns, only col_06 is an int. It is converted like the others, so 3 becomes
     * "3", while the string columns go out unchanged.
     */
    public static void uploadSRPersonInfo(String uuid, String col_01, String col_02, String col_03,
            String col_04, String col_05, int col_06, String col_07,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        params.put("col_01", col_01);
        params.put("col_02", col_02);
        params.put("col_03", col_03);
        params.put("col_04", col_04);
        params.put("col_05", col_05);
        params.put("col_06", col_06 + "");
        params.put("col_07", col_07);

        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Upload_SRPersonInfo", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_SRPersonInfo");
    }

    /**
     * The three ints mesage, mesgType and quake are each sent as decimal strings. For example, 1,
     * 0 and 1 become "1", "0" and "1".
     */
    public static void uploadTBUserMessage(String uuid, String userID, int mesage, int mesgType,
            int quake, HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        params.put("userID", userID);
        params.put("mesage", mesage + "");
        params.put("mesgType", mesgType + "");
        params.put("quake", quake + "");

        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Upload_TB_UserMessage", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_TB_UserMessage");
    }

    /**
     * Sends uuid and id only. No response class is set, so the reply is handled under data type 2
     * alone.
     */
    public static void upload_Single(String uuid, String id,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        params.put("id", id);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Upload_Single", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upload_Single");
    }

    /**
     * Like scryMobileNo, this uses the Upolad spelling in its endpoint path. It sends uuid,
     * custCode and mobile unchanged.
     */
    public static void upoladMsgFormCust(String uuid, String custCode, String mobile,
            HttpRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        params.put("custCode", custCode);
        params.put("mobile", mobile);
        KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
                "http://api.courier.example/openapi/Upolad_MsgFormCust", params, callback);
        request.setResponseDataType(2);
        RequestUtil.getInstance().add(request, "http://api.courier.example/openapi/Upolad_MsgFormCust");
    }

}
