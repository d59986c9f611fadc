/*
 * Builds three endpoint URLs once, at class load, by appending path names to a fixed host in a
 * static initializer.
 */
package com.ky.express.dao.hongbao;

/**
 * 好友红包
 */
public class HBAction {

    public static String GETTOKEN;
    public static String SUPPORT;
    public static String SUPPORT_COUNT;

    /**
     * Must stay declared above the static block, because static initializers run in source order.
     */
    private static String HOST = "https://api.logistics.example/openapi/";

    static {
        GETTOKEN = HOST + "Upload_SendMsgToMobileNoNotKYE";
        SUPPORT = HOST + "Upload_ConsumptionACCHD";

        SUPPORT_COUNT = HOST + "Get_ConsumptionACCHDTotal";//获取支援计数
    }
}
