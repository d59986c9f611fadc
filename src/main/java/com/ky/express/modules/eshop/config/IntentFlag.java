/*
 * String keys for extras passed between screens. A sender and a receiver must use the same
 * constant, since a key only matches when its string value is exactly equal.
 */
package com.ky.express.modules.eshop.config;

public class IntentFlag {
    /**
     * The value is the literal "classfy", so it is spelled differently from the constant's name;
     * any code reading this extra must use the constant, not a typed string.
     */
    public static final String CLASSIFY = "classfy";

    /** 查询单号 */
    public static final String CODENUMFLAG = "code";
    /** 验证码倒计时 */
    public static final String CODETIMEFLAG = "timenum";
    /** 传递信息类型 */
    public static final String MESType = "mestype";
    /** 传递信息 */
    public static final String MSGFLAG = "msgflag";
    public static final String WARMTYPE = "warmtype";
    /** 我的地址 */
    public static final String ADDRESSFLAG = "addressflag";
    /** 首页自动导航图类型 */
    public static final String FLAG = "FlAG";
    public static final String QUAKE = "quake";
    /** 选题选中位置 */
    public static final String INDEX = "index";
    /** 自动导航参数 */
    public static final String PARAMS = "params";
    /** 填单成功返回数据*/
    public static final String SIGNFLAG = "sign";
    /** account token */
    public static final String TOKEN = "token";

    public static final String OBJ = "obj";

    public static final String TYPE = "type";

    public static final String ID = "id";
    public static final String URL = "url";

    public static final String TITLE = "title";
    /**
     * The field name is lowercase, but its value is the capitalised "Product".
     */
    public static final String product = "Product";
    //eshop 入口常量
    public static final String ESHOP_TYPE = "EShopType";
    public static final String TIMEFLAG = "timeflag";
}
