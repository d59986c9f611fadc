/*
 * Callback base: subclasses must implement onFail, while both onSuccess forms are empty by
 * default. The state constants are non-final static ints.
 */
package com.ky.express.modules.eshop.dao.Request;

/**
 * 自定义接口
 * */
public abstract class RequestResult {

    public static int STATE_NET_IS_ERROR = 1;
    public static int STATE_SUCCESS = 2;
    public static int STATE_FAILED = 3;


    public void onSuccess() {

    }

    public void onSuccess(int requestID, Object o){}

    public abstract void onFail(Exception e);

}
