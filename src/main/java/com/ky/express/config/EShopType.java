package com.ky.express.config;

/**
 * 电商类型
 */
public class EShopType {

    /**
     * JD 京东
     */
    public static final int JD = 0;

    /**
     * VIP 唯品会
     */
    public static final int VIP = 1;

    /**
     * KYE 自有电商
     */
    public static final int KYE = 2;
}
