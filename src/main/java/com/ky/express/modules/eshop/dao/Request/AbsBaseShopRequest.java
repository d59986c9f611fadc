/*
 * Abstract base for shop requests. Subclasses supply product lookup by ID, product listing by
 * provider (both answering through a Volley callback) and resource release; the token methods are
 * empty defaults.
 */
package com.ky.express.modules.eshop.dao.Request;

import com.android.volley.toolbox.HttpRequest;

public abstract class AbsBaseShopRequest {
    public static final String RESULT = "result";
    public String mToken ="";

    public abstract void obtainProductInfo(String productId, HttpRequest.ResponseCallback responseCallback);//获取商品信息

    public abstract void obtainProducts(int providerId,  HttpRequest.ResponseCallback responseCallback);//获取商品列表

    /**
     * Package-private and abstract, so any concrete subclass must be declared in this same package
     * to implement it.
     */
    abstract void releaseResouce();

    public void getAccessToken(RequestResult result){};

    public void refreshAccessToken(RequestResult result){};
}
