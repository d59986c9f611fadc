/*
 * Three static helpers that POST form parameters to the HBAction URLs. Each puts its arguments
 * into a HashMap and wraps it in a KyeHttpRequest with the caller's callback. It then sets
 * response data type 2 and a response class, and adds the request to the RequestUtil singleton
 * together with its URL. The response classes are Verification for getVerification, Message for
 * support, and HBSupport.Data for supportCount.
 */
package com.ky.express.dao.hongbao;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.ky.express.bean.Message;
import com.ky.express.bean.Verification;
import com.ky.express.dao.hongbao.bean.HBSupport;
import com.ky.express.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class HbRequest {


    /**
     * 获取验证码
     */
    public static void getVerification(String mobileNo, HttpRequest.ResponseCallback listener) {
        String url = HBAction.GETTOKEN;
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        KyeHttpRequest<Verification> request = new KyeHttpRequest<>(
                Request.Method.POST, url, params, listener);
        // All three helpers use the same response data type, 2; only the response class differs.
        request.setResponseDataType(2);
        request.setResponseClazz(Verification.class);
        RequestUtil.getInstance().add(request, url);
    }



    /**
     * 支援一次
     */
    public static void support(String zcMobileNo, final String bzcMobileNo, String code, HttpRequest.ResponseCallback listener) {
        String url = HBAction.SUPPORT;

        Map<String, String> params = new HashMap<>();
        // zcMobileNo and bzcMobileNo name the two sides of the support; in HbWebInterface's
        // success callback they map to the ZC and BZC reward amounts.
        params.put("zcMobileNo", zcMobileNo);
        params.put("bzcMobileNo", bzcMobileNo);
        params.put("code", code);

        KyeHttpRequest<Message> request = new KyeHttpRequest<>(
                Request.Method.POST, url, params, listener);
        request.setResponseDataType(2);
        request.setResponseClazz(Message.class);
        RequestUtil.getInstance().add(request, url);
    }





    /**
     * 获取支援计数
     */
    public static void supportCount(String mobileNo,HttpRequest.ResponseCallback callback) {
        String url = HBAction.SUPPORT_COUNT;

        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobileNo);

        // The nested HBSupport.Data is what the HbWebInterface callbacks expect; they call
        // getRecordCount and getDatas on it.
        KyeHttpRequest<HBSupport.Data> request = new KyeHttpRequest<>(
                Request.Method.POST, url, params, callback);
        request.setResponseDataType(2);
        request.setResponseClazz(HBSupport.Data.class);
        RequestUtil.getInstance().add(request, url);
    }

}
