/*
 * A JavaScript bridge that registers itself on the given WebView under the name "hb". It then runs
 * the page's color_change with the select type. The page can dial a number, read the select type
 * back, or send a value through exchange(). exchange() reaches an IExchange listener only once
 * setExchangeInterface has been called.
 */
package com.ky.express.dao.hongbao;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ky.express.utils.KyeSys;

/**
 * 页面交换
 */
public class HBExchangeInterface {

    private Activity mContext;
    private WebView mWebView;
    private int mSelectType;


    private IExchange mExchange;

    /**
     * 数据回调
     */
    public interface IExchange {
        void exchange(String value);
    }

    public HBExchangeInterface(Activity mContext,WebView mWebView,int selectType) {
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.mSelectType = selectType;
        this.mWebView.addJavascriptInterface(this, "hb");

        // The int is concatenated as is; for example, selectType 2 gives
        // "javascript:color_change(2)".
        mWebView.loadUrl("javascript:color_change("+selectType+")");


    }

    @JavascriptInterface
    public void callPhone(String phone) {
        KyeSys.callKyePhone(mContext, phone);
    }


    @JavascriptInterface
    public void exchange(String value) {
        // Values the page sends before a listener is set are dropped. The listener runs on the
        // WebView's bridge thread, not the UI thread.
        if (mExchange != null) mExchange.exchange(value);
    }

    /**
     * 返回选择类
     */
    @JavascriptInterface
    public int getSelectType() {
        return mSelectType;
    }

    public void setExchangeInterface(IExchange exchange) {
        this.mExchange = exchange;
    }

}
