/*
 * Defines the server endpoint addresses as string constants. Each one is the shared OPEN_API
 * prefix followed by an operation name, and OPEN_API is itself HOST followed by openapi/. Every
 * value is a static final string built only from literals and other such constants, so the
 * compiler folds it into a constant and copies it into each class that uses it. A change to HOST
 * therefore reaches callers only after they are recompiled too. Several operations can be reached
 * through more than one constant name.
 */
package com.ky.express.config;

/**
 * api接口定义类。
 */
public class KyeAction {
    /**
     * The trailing slash matters: OPEN_API and every endpoint below are formed by plain
     * concatenation with no separator added.
     */
    public static final String HOST = "https://api.parcel-co.example/";
    public static final String OPEN_API = HOST + "openapi/";
    /**
     * Holds the same text as KyeResAction.RES_HOST, but the two are separate constants, so editing
     * one leaves the other unchanged. SHOP_HOST just below ends without a slash, unlike HOST and
     * this one, so any path joined to it must bring its own leading slash.
     */
    public static final String RES_HOST = "http://res.parcel-co.example/";

    /**
     * 跳转到实际页面的host
     */
    public static final String SHOP_HOST = "http://shop.parcel-co.example";

    public static final String Upload_BindTB_UserLogin = OPEN_API + "Upload_BindTB_UserLogin";
    /**
     * An alias assigned from the constant above, so it always matches it. Get_TB_UserConfirm_URL,
     * Upload_UserLoginPWD_URL, Upload_TB_UserLoginWithKey_URL and Find_PaiJianDist_URL follow the
     * same pattern.
     */
    public static final String Upload_BindTB_UserLogin_URL = Upload_BindTB_UserLogin;

    /**
     * 上传定位
     */
    public static final String Upload_TB_UserMessage = OPEN_API + "Upload_TB_UserMessage";

    public static final String Upload_SRPersonInfo_URL = OPEN_API + "Upload_SRPersonInfo";

    /**
     * 通过手机号获取公司信息
     */
    public static final String Find_CompanyJJContactWay_URL = OPEN_API + "Find_CompanyJJContactWay";

    /**
     * 查询绑定信息
     */
    public static final String Find_UserBind = OPEN_API + "Find_UserBind";
    public static final String Find_SRPersonInfosByMobileNo_URL = OPEN_API + "Find_SRPersonInfosByMobileNo";
    /**
     * Resolves to exactly the same operation as the line above, but it is built separately from
     * OPEN_API. Renaming the operation means editing both lines.
     */
    public static final String GET_RECIPIENT_BY_MOBIEL = OPEN_API + "Find_SRPersonInfosByMobileNo";

    /**
     * 业务员认证
     */
    public static final String Get_TB_UserConfirm = OPEN_API + "Get_TB_UserConfirm";
    public static final String Get_TB_UserConfirm_URL = Get_TB_UserConfirm;

    /**
     * 调查
     */
    public static final String Upload_TB_BSatisfyCheck = OPEN_API + "Upload_TB_BSatisfyCheck";

    /**
     * 上传用户密码
     */
    public static final String Upload_UserLoginPWD = OPEN_API + "Upload_UserLoginPWD";
    public static final String Upload_UserLoginPWD_URL = Upload_UserLoginPWD;

    /**
     * 强制上传用户登录
     */
    public static final String Upload_TB_UserLoginWithKey = OPEN_API + "Upload_TB_UserLoginWithKey";
    public static final String Upload_TB_UserLoginWithKey_URL = Upload_TB_UserLoginWithKey;

    /**
     * 上传推送设备信息
     */
    public static final String BIND_JG_PUSH_SERVICE_URL = OPEN_API + "Push_DeviceInfo";

    /**
     * 上传密码
     */
    public static final String Upload_CompanyJJPWD_URL = OPEN_API + "Upload_CompanyJJPWD";

    public static final String Find_UserImageChange_URL = OPEN_API + "Find_UserImageChange";

    /**
     * 获取验证码
     */
    public static final String Get_PassConfirmCode = OPEN_API + "Get_PassConfirmCode";
    /**
     * Repeats the expression of Get_PassConfirmCode instead of referring to it. The two values are
     * equal, but each line has to be kept in step by hand.
     */
    public static final String Get_PassConfirmCode_URL = OPEN_API + "Get_PassConfirmCode";

    /**
     * 找回密码
     */
    public static final String Get_TB_GetUserPassword_URL = OPEN_API + "Get_TB_GetUserPassword";

    /**
     * 检查绑定手机用户
     */
    public static final String Find_TA_UserRegist_URL = OPEN_API + "Find_TA_UserRegist";

    /**
     * 获取城市列表
     */
    public static final String GET_CITY_LIST_URL = OPEN_API + "Find_TWEBCitys";

    /**
     * Order placement and adding a recipient on the next line both use the Upload_WEB_ operation
     * prefix, unlike the Upload_TB_ operations above.
     */
    public static final String REQUEST_PLACE_ORDER_URL = OPEN_API + "Upload_WEB_LogisticsXD";

    public static final String ADD_NEW_RECIPIENT_URL = OPEN_API + "Upload_WEB_SRPersonInfo";

    /**
     * 计算运费
     */
    public static final String HTTP_FREIGHT_CALC_URL = OPEN_API + "Get_TB_CalculateFreight";

    /**
     * 计算方式
     */
    public static final String HTTP_FREIGHT_GET_CALC_MODE = OPEN_API + "Get_TB_QuotePriceType";

    /**
     * 微信付款后发送商号
     */
    public static final String Upload_WXHBDH = OPEN_API + "Upload_WXHBDH";

    /**
     * 客户消息留言
     */
    public static final String CUSTOMER_MESSAGE_URL = OPEN_API + "Upload_TA_MessageBoard";

    /**
     * 查询重量计算说明
     */
    public static final String WEIGHT_CALC_DESCRIPTION = OPEN_API + "Admin_GetHelpInfo";

    /**
     * 获取简称
     */
    public static final String HTTP_FREIGHT_GET_SIMPLE_NAME = OPEN_API + "Find_TB_CompanyJJ";

    /**
     * 查询联快订单
     */
    public static final String HTTP_CHECK_THE_ORDER_URL = OPEN_API + "Find_TA_LogisticsXDByState";

    /**
     * 查询询快递单准状态
     */
    public static final String HTTP_QUERY_TIME_EXPRESS_URL = OPEN_API + "Find_WEB_LogisticsXDSX";

    /**
     * 查询业务代扫的订单
     */
    public static final String HTTP_CHECK_SENDER_ORDER_URL = OPEN_API + "Find_AllNeedWeb_logisticsYD";

    /**
     * 上传图片
     */
    public static final String HTTP_UPLOAD_HEAD_URL = OPEN_API + "Upload_UserImage";
    /**
     * Same value as HTTP_UPLOAD_HEAD_URL. Find_UserImage on the next line equals HTTP_GET_HEAD_URL
     * further down. Each pair is built separately, so both members of a pair must be kept aligned.
     */
    public static final String Upload_UserImage = OPEN_API + "Upload_UserImage";
    public static final String Find_UserImage = OPEN_API + "Find_UserImage";

    /**
     * 快递员 上传联系信息
     */
    public static final String UPLOAD_CONTACT_INFOR_URL = OPEN_API + "Upload_CommunicationRecordPL";

    /**
     * 获取快递员版信息
     */
    public static final String HTTP_GET_CLIENT_CONTACT_BY_MOBILE_URL = OPEN_API + "Find_CompanyJJContactWay";

    /**
     * 获取到头像
     */
    public static final String HTTP_GET_HEAD_URL = OPEN_API + "Find_UserImage";

    /**
     * 站点查询
     */
    public static final String Find_BDomainSETCP = OPEN_API + "Find_BDomainSETCP";

    /**
     * 站点查询
     */
    public static final String Find_BPoint = OPEN_API + "Find_BPoint";

    /**
     * 按地区查询站点
     */
    public static final String Find_BPointByArea = OPEN_API + "Find_BPointByArea";

    public static final String Admin_QueryAdInfoList = OPEN_API + "Admin_QueryAdInfoList";

    /**
     * 查询网点快递信息快递员版
     */
    public static final String Find_PaiJianDist = OPEN_API + "Find_PaiJianDist";
    /**
     * Assigned from Find_PaiJianDist, so the two names can never differ.
     */
    public static final String Find_PaiJianDist_URL = Find_PaiJianDist;
    
    /**
     * 手机已扫描发送通知业务员
     */
    public static final String Upolad_ScryMobileNo = OPEN_API + "Upolad_ScryMobileNo";
    
    /**
     * 获取站点自寄快递
     */
    public static final String Upload_Single_URL = OPEN_API + "Upload_Single";

	 /**添加联系记录信息（员工版）**/
    public static final String Upload_CommunicationLog = OPEN_API + "Upload_CommunicationLog";

    /**消耗用户自己的虚拟币**/
    public static final String Upload_ConsumptionACCHDSum = OPEN_API + "Upload_ConsumptionACCHDSum";
    
    /**
     * 用户留言
     */
    public static final String Upolad_MsgFormCust_URL = OPEN_API + "Upolad_MsgFormCust";
 
    public static final String Find_WEB_LogisticsYD = OPEN_API + "Find_WEB_LogisticsYD";
    
    /***业务员为客户充值***/
    public static final String Upload_Consumption = OPEN_API + "Upload_Consumption";
    
    
    /***上传自寄详单***/
    public static final String Upolad_TA_LogisticsImageYD = OPEN_API + "Upolad_TA_LogisticsImageYD";
    
    /***获取消息(业务员版)***/
    public static final String GET_ORDER_MESSAGE_LIST_URL = OPEN_API + "Admin_QueryMsgInfoList";
    /**
     * Pairs with the list query above: the list operation and this detail operation are separate
     * server calls with different names.
     */
    public static final String GET_ORDER_MESSAGE_DETAILS_URL = OPEN_API + "Admin_GetMsgInfo";
    
    public static final String Upload_TB_BSatisfyApp = OPEN_API + "Upload_TB_BSatisfyApp";
    
    /***获取客服电话***/
    public static final String Find_CusMainPrestore = OPEN_API + "Find_CusMainPrestore";
    
    /***业务员自寄扫描***/
    public static final String Upload_CheckCompanyJJPWD = OPEN_API + "Upload_CheckCompanyJJPWD";
    
    /***查询现有的虚拟币***/
    public static final String Get_Consumption = OPEN_API + "Get_Consumption";
    
    /***总页面广告信息***/
    public static final String Admin_QueryActivityInfoList = OPEN_API + "Admin_QueryActivityInfoList";// 获取活动信息
    public static final String Admin_QueryNewsList = OPEN_API + "Admin_QueryNewsList";// 获取消息

    /**
     * Same value as HTTP_FREIGHT_GET_CALC_MODE, but built separately from OPEN_API, so both must
     * be edited together if the operation is renamed.
     */
    public static final String Get_TB_QuotePriceType = OPEN_API + "Get_TB_QuotePriceType";
    
    public static final String Find_AvailableWPExchangValue = OPEN_API + "Find_AvailableWPExchangValue";
    
    /***客户版WEB登录***/
    public static final String WebLoginWithKey = OPEN_API + "WebLoginWithKey";
    
    /***客户版WEBLOGOUT***/
    public static final String WebUserLogOutWithLogType = OPEN_API + "WebUserLogOutWithLogType";
    
    /**
     * Like the other endpoints, this holds only the path; no session value is embedded in the
     * constant.
     */
    public static final String Find_TB_UserLoginBySessionID = OPEN_API + "Find_TB_UserLoginBySessionID";
    
    public static final String Find_AvailableJF = OPEN_API + "Find_AvailableJF";

    public static final String Upload_ConsumtionACCHDExchangeCash= OPEN_API + "Upload_ConsumtionACCHDExchangeCash";
    
    
    /**
     * As with every constant in this class, the operation name is joined to OPEN_API exactly as
     * written, including its letter case.
     */
    public static final String Get_ConsumptionByZCMobileNo = OPEN_API + "Get_ConsumptionByZCMobileNo";
    
    
    
    /**
     * 查询收件人手机号
     */
    public static final String Find_SRPersonInfos = OPEN_API + "Find_SRPersonInfos";
}
