/*
 * Endpoint URLs, each built by joining HOST and an API path. The fields are static but not final,
 * so they are computed once when the class initialises; reassigning HOST afterwards leaves every
 * already-built URL pointing at the old host.
 */
package com.ky.express.modules.eshop.dao.Request.jd;

public class JDEshopAction {
    public static String HOST = "https://bizapi.jd.com/";
    public static String GET_GOOD_POOL_PAGE_NUM = HOST + "api/product/getPageNum";
    public static String GET_PRODUCT_SKU_LIST = HOST + "api/product/getSku";
    public static String GET_PRODUCT_DETAIL = HOST + "api/product/getDetail";
    public static String GET_PRODUCT_SKU_IMAGE = HOST + "api/product/skuImage";
    public static String GET_PROVINCE = HOST + "api/area/getProvince";
    public static String GET_CITY = HOST + "api/area/getCity";
    public static String GET_COUNTY = HOST + "api/area/getCounty";
    public static String GET_TOWN = HOST + "api/area/getTown";
    public static String GET_JD_PRICE = HOST + "api/price/getJdPrice";
    public static String ORDER_TRACK = HOST + "api/order/orderTrack";
}
