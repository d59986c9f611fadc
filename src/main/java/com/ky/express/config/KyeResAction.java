/*
 * Defines the addresses of static pages and images on the resource host: three h5 directories
 * under RES_HOST, plus help pages named by number under the help directory. For example, AbountKy
 * resolves to RES_HOST, then h5/help/, then 1.html. All of them are compile-time constants that
 * get inlined into callers.
 */
package com.ky.express.config;

public class KyeResAction {

    /**
     * 根 目录
     */
    public static final String RES_HOST = "http://res.parcel-co.example/";
    /**
     * 活动 目录
     */
    public static final String hostAct = RES_HOST + "h5/activity/";

    /**
     * 消息 目录
     */
    public static final String hostNews = RES_HOST + "h5/msg/";

    /**
     * Base for every numbered help page below, so changing it moves all of them. The activity,
     * message, advertisement and RQHB paths are built from RES_HOST directly and are not affected.
     */
    public static final String hostHelp = RES_HOST + "h5/help/";

    /**
     * 关于
     */
    public static final String AbountKy = hostHelp + "1.html";

    /**
     * 用户协议
     */
    public static final String USER_AGREEMENT_CONTENT = hostHelp + "22.html";

    /**
     * 次日达
     */
    public static final String NextDayArriveKey = hostHelp + "3.html";

    /**
     * Page numbers do not follow declaration order: this one uses 2.html while the constant above
     * uses 3.html. Look up a page by its number, not by its position.
     */
    public static final String ToDayArriveKey = hostHelp + "2.html";

    /**
     * 外地
     */
    public static final String OtherDayArriveKey = hostHelp + "4.html";

    /**
     * 快递费用 首页
     */
    public static final String LandArriveKey = hostHelp + "5.html";

    /**
     * Uses 6.html. Only the file name selects the page, so two constants given the same number
     * would show the same page.
     */
    public static final String LocalArriveKey = hostHelp + "6.html";

    /**
     * 微商专属
     */
    public static final String Value_insuredKey = hostHelp + "7.html";

    /**
     * 通知中心 消息
     */
    public static final String InformKey = hostHelp + "8.html";

    /**
     * 仓储费 消息
     */
    public static final String Storage_costsKey = hostHelp + "9.html";

    /**
     * 消息
     */
    public static final String Msg_messageKey = hostHelp + "10.html";

    /**
     * 口令
     */
    public static final String TokeenKey = hostHelp + "11.html";

    /**
     * 快件防压
     */
    public static final String ReceiptKey = hostHelp + "12.html";

    /**
     * 防水条形
     */
    public static final String WaterproofKey = hostHelp + "13.html";

    /**
     * 委托授权
     */
    public static final String DelegationKey = hostHelp + "14.html";

    /**
     * 商品验货
     */
    public static final String ReceivablesKey = hostHelp + "15.html";

    /**
     * 支持多种付款方式
     */
    public static final String PaymentKey = hostHelp + "16.html";

    /**
     * 违禁品
     */
    public static final String ContrabandKey = hostHelp + "17.html";

    /**
     * 快递员gps
     */
    public static final String Gps_positionKey = hostHelp + "19.html";

    /**
     * 广告图片路径
     */
    public static final String ADVERTSEMENT = RES_HOST + "h5/advertisement/";

    /**
     * 红包精灵URL
     */
    public static final String RQHB = RES_HOST + "activity/hongbao/";

}
