/*
 * Integer IDs that tag each HTTP request so one response callback can tell which call answered.
 * Each ID must stay distinct from the others; the values jump from 9 to 16.
 */
package com.ky.express.modules.eshop.config;

public class HttpRequestID {
    public static final int  HTTP_REQUEST_GET_JD_TOKEN_ID = 1;
    public static final int  HTTP_REQUEST_GET_INTEGRAL_ID = 2;
    public static final int HTTP_REQUEST_GET_JD_PRODUCT_ID = 3;
    public static final int HTTP_REQUEST_GET_JD_PRODUCT_PRICE_ID = 4;
    public static final int HTTP_REQUEST_GET_JD_PRODUCT_IMAGES_ID = 5;
    public static final int HTTP_REQUEST_SUBMIT_JD_PRODUCT_ID = 6;
    public static final int HTTP_REQUEST_GET_JD_PROVINCE_ID = 7;
    public static final int HTTP_REQUEST_GET_JD_CITY_ID = 8;
    public static final int HTTP_REQUEST_GET_JD_COUNTY_ID = 9;
    public static final int HTTP_REQUEST_GET_USER_BALANCE = 16;
    public static final int HTTP_REQUEST_GET_VIP_SHOP_LIST = 17;
}
