/*
 * The bridge object that HBWebActivity exposes to page scripts as "hb". Page calls start requests
 * through HbRequest or KyeRequest. Results go back to the page through loadUrl with javascript:
 * URLs that call the page's getIntegral, getRq, onResult, getMoney and onData functions. Strings
 * are inserted into those scripts through toJsValue, and composite data as Gson JSON, so each
 * built script stays a valid expression. It also reads the user's registration from the host
 * BaseActivity, shows toasts, dials, opens login and shares through ShareSDK.
 */
package com.ky.express.dao.hongbao;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.google.gson.Gson;
import com.ky.express.bean.Message;
import com.ky.express.bean.Verification;
import com.ky.express.dao.hongbao.bean.HBSupport;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页请求交互
 */
public class HbWebInterface {

    private BaseActivity mContext;
    private WebView mWebView;
    /**
     * Shared by toJsValue and supportCount for every JSON conversion this class makes.
     */
    private Gson gson;

    public HbWebInterface(BaseActivity context, WebView webView) {
        gson = new Gson();
        this.mContext = context;
        this.mWebView = webView;

    }


    private void initOnekeyShare(String url, String content, String target) {
        // ShareSDK is initialised again on every share call, just before the dialog is built.
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(target);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(target);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(mContext.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        // The share title, title link and site link all come from the arguments, and shareContent
        // passes webUrl for both url and target, so title and link are the same text.
        oks.show(mContext);
    }


    /**
     * 获取积分
     */
    @JavascriptInterface
    public void getIntegral() {

        //获取uuid
        UserInfo info = mContext.getUserInfo();
        // Without user info or a registration, no request is sent, so the page's getIntegral is
        // never called.
        if (info == null || info.getUserRegist() == null) return;

        String zjh = info.getUserRegist().getcol_004();

        KyeRequest.uploadConsumptionacchdsum(zjh, new HttpRequest.ResponseCallback<Message>() {
            @Override
            public void error(VolleyError error, String errorCode, String message) {
                error.printStackTrace();
                ToastUtils.showBigVioletToast(mContext, message);
            }

            @Override
            public void success(Message object, int statusCode, String status, String msg) {
                if (object == null) return;

                String jfs = object.getPoints();

                // For example, points "120" give getIntegral(120), "abc" gives getIntegral("abc"),
                // and null gives getIntegral(null).
                mWebView.loadUrl("javascript:getIntegral(" + toJsValue(jfs) + ")");
            }
        });

    }


    @JavascriptInterface
    public void callPhone(String phone) {
        KyeSys.callKyePhone(mContext, phone);
    }

    @JavascriptInterface
    public void jumpLogin() {
        KyeJumpManager.jumpLoginActivity(mContext, true);
    }

    /**
     * 获取支援次数并回调页面 getRq
     */
    @JavascriptInterface
    public void getRq(String mobileNo) {
        HbRequest.supportCount(mobileNo, new HttpRequest.ResponseCallback<HBSupport.Data>() {
            @Override
            public void error(VolleyError error, String errorCode, String message) {
                error.printStackTrace();
            }

            @Override
            public void success(HBSupport.Data object, int statusCode, String status, String msg) {
                // The try also catches a null response object, so the page gets no getRq call in
                // that case.
                try {
                    int rq = object.getRecordCount();
                    // rq is an int, so it goes into the script without quoting.
                    mWebView.loadUrl("javascript:getRq(" + rq + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    @JavascriptInterface
    public void getVerification(String mobileNo) {
        // A null or empty number sends no request and shows no toast.
        if (!TextUtils.isEmpty(mobileNo))
            HbRequest.getVerification(mobileNo, new HttpRequest.ResponseCallback<Verification>() {
                @Override
                public void error(VolleyError error, String errorCode, String message) {
                    showMsg(message);
                    error.printStackTrace();
                }

                @Override
                public void success(Verification object, int statusCode, String status, String msg) {
                    super.success(object, statusCode, status, msg);
                    showMsg("短信已发送,请稍等...");
                }
            });
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareContent(String imageUrl, String des, String webUrl) {

        // des becomes the share text, and webUrl serves as both link and title.
        initOnekeyShare(webUrl, des, webUrl);

    }

    /**
     * 获取用户编号
     */
    @JavascriptInterface
    public String getLPNum() {
        // A missing UserInfo or registration throws here. The catch turns that into an empty
        // string returned to the page, so no exception crosses the bridge.
        try {
            UserInfo info = mContext.getUserInfo();
            String lpNum = info.getUserRegist().getcol_004();

            return lpNum;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


    /**
     * 支援他人
     */
    @JavascriptInterface
    public void supportHe(String zcMobileNo, String bzcMobileNo, String code) {
        HbRequest.support(zcMobileNo, bzcMobileNo, code, new HttpRequest.ResponseCallback<Message>() {
            @Override
            public void error(VolleyError error, String errorCode, String message) {
                showMsg(message);

                // support 0
                mWebView.loadUrl("javascript:onResult(0)");
                error.printStackTrace();
            }

            @Override
            public void success(Message object, int statusCode, String status, String msg) {
                super.success(object, statusCode, status, msg);
                // support 1
                mWebView.loadUrl("javascript:onResult(1)");
                if (object == null) return;
                String bzCHB = object.getBZCreward();//被支持者钱
                String zCHB = object.getZCreward();//支持者钱

                // The supporter's amount comes first, then the supported user's; for example, ZC
                // "5" and BZC "3.5" give getMoney(5,3.5).
                mWebView.loadUrl("javascript:getMoney(" + toJsValue(zCHB) + "," + toJsValue(bzCHB) + ")");
            }

            @Override
            public void success(String responseObject) {
                // Only defers to the base callback for raw string responses.
                super.success(responseObject);
            }
        });

    }


    /**
     * 获取支援计数
     */
    @JavascriptInterface
    public void supportCount(final String mobileNo) {
        HbRequest.supportCount(mobileNo, new HttpRequest.ResponseCallback<HBSupport.Data>() {
            @Override
            public void error(VolleyError error, String errorCode, String message) {
                error.printStackTrace();
            }

            @Override
            public void success(HBSupport.Data object, int statusCode, String status, String msg) {
                try {
                    int rq = object.getRecordCount();//支援次数
                    // The records are turned into a JSON string before going into the map. The
                    // page therefore receives datas as a string that it must parse again, while rq
                    // is also sent as a string.
                    String datastr = gson.toJson(object.getDatas());
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rq", rq + "");
                    params.put("datas", datastr);
                    params.put("bzcp", mobileNo);//被支援这手机号码
                    // Gson escapes the quotes and HTML-sensitive characters inside the values. The
                    // result is an object literal such as
                    // onData({"rq":"3","datas":"[...]","bzcp":"..."}), with key order left to the
                    // HashMap.
                    String json = gson.toJson(params);

                    mWebView.loadUrl("javascript:onData(" + json + ")");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 显示msg
     */
    @JavascriptInterface
    public void showMsg(String msg) {
        // Also used by the getVerification and supportHe callbacks to show server messages.
        ToastUtils.showBigVioletToastOnBottom(mContext, msg);
    }

    /**
     * 数值原样传给页面, 其他内容作为字符串字面量传给页面
     */
    private String toJsValue(String value) {
        // Only plain decimals pass as numbers: "-12" and "3.50" do, while "+3", ".5" and "1e5" do
        // not and are quoted instead.
        if (value != null && value.matches("-?\\d+(\\.\\d+)?")) {
            return value;
        }
        return gson.toJson(value).replace("%", "\\u0025");
    }


}
