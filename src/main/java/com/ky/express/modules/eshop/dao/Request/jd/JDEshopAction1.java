package com.ky.express.modules.eshop.dao.Request.jd;

/**
 * 京东商城网络请求URL连接
 */
public class JDEshopAction1 {
    //京东商城HOST
   public static final String HOST = "http://mall.example";
    /** 京东商品列表 */
    public static final String HTTP_REQUEST_GET_JD_PRODUCT_LIST = HOST + "/iAPPWebService.asmx/Find_TAPP_JD_Product";
    /** 京东商品列表(包括分类) */
    public static final String HTTP_REQUEST_GET_JD_PRODUCT_LIST_JD = HOST + "/iAPPWebService.asmx/Find_TAPP_JD_Detail";
    /** 京东商品分类 */
    public static final String HTTP_REQUEST_GET_JD_PRODUCT_TYPE = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_ProductType";
    /** 京东商品分类详情 */
    public static final String HTTP_REQUEST_GET_JD_PRODUCT_TYPE_NOTES = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_ProductTypeNode";
    /** VIP商城列表 */
    public static final String HTTP_REQUEST_VIP_GET_SHOPLIST = "";
    /** VIP用户余额获取 */
    public static final String HTTP_REQUEST_JD_GET_USER_BALANCE = HOST+"/iAPPWebService.asmx/Find_TAPP_UserBalance";
    /** 京东商城用户对应Token */
    public static final String HTTP_REQUEST_GET_JD_TOKEN = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_Token";
    /** 查询会员积分信息 */
    public static final String HTTP_REQUEST_GET_INTERAL = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_CustomerCheckAcc";
    /** 获取商品详情图片列表 */
    public static final String HTTP_REQUEST_GET_JD_PRODUCT_IMAGES = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_SkuImage";
    /** 获取商品价格 */
    public static final String HTTP_REQUEST_GET_JD_PRODUCT_PRICE = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_JdPrice";
    /**提交商品下单信息*/
    public static final String HTTP_REQUEST_SUBMIT_JD_PRODUCT = HOST+"/iAPPWebService.asmx/Add_TAPP_JD_Order";
    /**获取京东配送地区省份CID*/
    public static final String HTTP_REQUEST_JD_GET_PROVINCE = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_Province";
    /**获取京东配送地区城市CID*/
    public static final String HTTP_REQUEST_JD_GET_CITY = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_City";
    /**获取京东配送地区县区CID*/
    public static final String HTTP_REQUEST_JD_GET_COUNTY = HOST+"/iAPPWebService.asmx/Find_TAPP_JD_County";
}
