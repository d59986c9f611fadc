/*
 * Gathers the app's screen navigation into static helpers: each method builds an explicit Intent
 * naming one target screen, copies its arguments into extras under fixed string keys, and starts
 * that screen from the caller. Helpers that call startActivity expect nothing back. Helpers that
 * call startActivityForResult pass a code from RequestCode, and that code comes back with the
 * reply in the calling Activity's onActivityResult. The class keeps no state, so the calls need no
 * particular order. The only contract is that each target screen reads the same extra keys written
 * here.
 */
package com.ky.express.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ky.express.bean.CompanyNetWorkVO;
import com.ky.express.bean.Express;
import com.ky.express.bean.NewActInfo;
import com.ky.express.bean.PlaceOrderVO;
import com.ky.express.bean.RecipientInfoVO;
import com.ky.express.config.ActivityIntentCode.RequestCode;
import com.ky.express.dao.hongbao.HBWebActivity;
import com.ky.express.map.BaiduMapLocationActivity;
import com.ky.express.modules.eshop.ui.vip.VPShopMainActivity;
import com.ky.express.ui.activity.AddRecipientInfoActivity;
import com.ky.express.ui.activity.AddressBookActivity;
import com.ky.express.ui.activity.BoundClientActivity;
import com.ky.express.ui.activity.BoundClientCodeActivity;
import com.ky.express.ui.activity.BrowseActivity;
import com.ky.express.ui.activity.CheckTheOrderActivity;
import com.ky.express.ui.activity.CustomerMessageActivity;
import com.ky.express.ui.activity.DisturbSettingActivity;
import com.ky.express.ui.activity.ExpressDetailActivity;
import com.ky.express.ui.activity.ExpressQueryActivity;
import com.ky.express.ui.activity.FreightCalculationActivity;
import com.ky.express.ui.activity.GetPasswordActivity;
import com.ky.express.ui.activity.GuidActivity;
import com.ky.express.ui.activity.HomeActivity;
import com.ky.express.ui.activity.IncrementServiceActivity;
import com.ky.express.ui.activity.LoginActivity;
import com.ky.express.ui.activity.MessageDetailsActivity;
import com.ky.express.ui.activity.ModifyCustomerPwdActivity;
import com.ky.express.ui.activity.ModifyMyPwdActivity;
import com.ky.express.ui.activity.MsgSettingActivity;
import com.ky.express.ui.activity.MyBalanceActivity;
import com.ky.express.ui.activity.MyInformationActivity;
import com.ky.express.ui.activity.MyIntegralActivity;
import com.ky.express.ui.activity.NetWorkAddressActivity;
import com.ky.express.ui.activity.NetWorkQueryActivity;
import com.ky.express.ui.activity.NewActActivity;
import com.ky.express.ui.activity.NewItemActivity;
import com.ky.express.ui.activity.PlaceAnOrderActivity;
import com.ky.express.ui.activity.ProductIntroductionActivity;
import com.ky.express.ui.activity.RecipientInfoActivity;
import com.ky.express.ui.activity.RecipientInfoManagerActivity;
import com.ky.express.ui.activity.RegisterActivity;
import com.ky.express.ui.activity.SenderActivity;
import com.ky.express.ui.activity.SenderOrderQueryActivity;
import com.ky.express.ui.activity.ServiceModeActivity;
import com.ky.express.ui.activity.SettingActivity;
import com.ky.express.ui.activity.TimeQueryActivity;
import com.ky.express.ui.activity.ToolActivity;
import com.ky.express.ui.activity.UpdateRecipientInfoActivity;
import com.zxing.android.CaptureActivity;

import java.util.ArrayList;

/**
 * Has only static methods and no fields, so every helper works straight from the Activity or
 * Context passed in.
 */
public class KyeJumpManager {


    /**
     * Opens the browser screen with a page address and heading under the keys "url" and "title".
     * It is the only helper here that takes a plain Context instead of an Activity.
     */
    public static void jumpBrowseActivity(Context context, String url, String title) {
	Intent intent = new Intent(context, BrowseActivity.class);
	intent.putExtra("url", url);
	intent.putExtra("title", title);

	context.startActivity(intent);

    }

    /**
     * 跳转电子地图
     *
     * @param activity
     * @param mlist
     *
     */
    public static void jumpBaiduMapLocationActivity(Activity activity,
						    ArrayList<CompanyNetWorkVO> mlist) {
	// The whole list goes in as one extra under the key "Company". Intent has no ArrayList
	// overload of putExtra, so the list goes through the Serializable overload, and every
	// CompanyNetWorkVO in it must be serializable when the intent is sent.
	Intent intent = new Intent(activity, BaiduMapLocationActivity.class);
	intent.putExtra("Company", mlist);
	activity.startActivity(intent);

    }

    /**
     * 跳转客户登录界面
     *
     * @param activity
     */
    public static void jumpLoginActivity(Activity activity) {
	activity.startActivity(new Intent(activity, LoginActivity.class));

    }

    /**
     * 跳转客户登录界面
     *
     * @param activity
     */
    public static void jumpLoginActivity(Activity activity, boolean falg) {
	// The boolean is stored under the key "FlAG" exactly as spelled, so the login screen must read
	// that same key. The one-argument overload above sends no extra at all.
	Intent intent = new Intent(activity, LoginActivity.class);
	intent.putExtra("FlAG", falg);
	activity.startActivity(intent);

    }

    /**
     * 绑定客户
     *
     * @param activity
     */
    public static void jumpBoundClientActivity(Activity activity) {
	activity.startActivity(new Intent(activity, BoundClientActivity.class));

    }

    /**
     * 绑定客户编码
     *
     * @param activity
     */
    public static void jumpBoundClientCodeActivity(Activity activity) {
	activity.startActivity(new Intent(activity,
	    BoundClientCodeActivity.class));

    }

    /**
     * 跳转红包界面
     *
     * @param activity
     */
    public static void jumpHBWebActivity(Activity activity, String url, String title) {
	// Uses the same "url" and "title" keys as the browser helper but targets a different web
	// screen and requires an Activity.
	Intent intent = new Intent(activity, HBWebActivity.class);
	intent.putExtra("url", url);
	intent.putExtra("title", title);
	activity.startActivity(intent);
    }

    public static void jumpCaptureActivity(Activity activity) {
	// Started without a request code, so nothing from this screen reaches the caller's
	// onActivityResult.
	activity.startActivity(new Intent(activity, CaptureActivity.class));

    }

    /**
     * 跳转到客户资料信息
     *
     * @param activity
     */
    public static void jumpCustomerMessageActivity(Activity activity) {
	activity.startActivity(new Intent(activity,
	    CustomerMessageActivity.class));

    }

    /**
     * 跳转到免打扰设置
     *
     * @param activity
     */
    public static void jumpDisturbSettingActivity(Activity activity) {
	activity.startActivity(new Intent(activity, DisturbSettingActivity.class));

    }

    /**
     * 跳转到我的余额
     *
     * @param activity
     */
    public static void jumpMyBalanceActivity(Activity activity) {
	activity.startActivity(new Intent(activity, MyBalanceActivity.class));

    }

    /**
     * 跳转到我的积分
     *
     * @param activity
     */
    public static void jumpMyIntegralActivity(Activity activity) {
	activity.startActivity(new Intent(activity, MyIntegralActivity.class));

    }

    /**
     * 跳转到地址簿
     *
     * @param activity
     */
    public static void jumpAddressBookActivity(Activity activity) {
	activity.startActivity(new Intent(activity, AddressBookActivity.class));

    }

    /**
     * 跳转到店铺网点
     *
     * @param activity
     */
    public static void jumpNetWorkAddressActivity(Activity activity,
						  ArrayList<CompanyNetWorkVO> mlist) {
	// The key here is "CompanyNetWorkVO", not the "Company" key used for the map screen, so the
	// two targets read their lists under different names.
	Intent intent = new Intent(activity, NetWorkAddressActivity.class);
	intent.putExtra("CompanyNetWorkVO", mlist);
	activity.startActivity(intent);
    }

    /**
     * 跳转到店铺网点查询
     *
     * @param activity
     * @param isNeedReponse true代表需要回传 false 不需要回传
     */
    public static void jumpNetWorkQueryActivity(Activity activity,
						boolean isNeedReponse) {
	// The flag tells the query screen whether a choice should be handed back. The launch always
	// uses INTENT_NETWORK_QUERY_REQUEST_CODE, even when the flag is false, so the caller's
	// onActivityResult matches on that code either way.
	Intent intent = new Intent(activity, NetWorkQueryActivity.class);
	intent.putExtra("isNeedReponse", isNeedReponse);
	activity.startActivityForResult(intent, RequestCode.INTENT_NETWORK_QUERY_REQUEST_CODE);// 网点选择
    }

    /**
     * 跳转到店铺网点查询
     *
     * @param activity
     */
    public static void jumpNetWorkQueryActivity(Activity activity) {
	// Plain launch with no flag extra and no request code; use the two-argument overload when a
	// result must come back.
	Intent intent = new Intent(activity, NetWorkQueryActivity.class);
	activity.startActivity(intent);
    }

    /**
     * 跳转到我的信息
     *
     * @param activity
     */
    public static void jumpMyInformationActivity(Activity activity) {
	activity.startActivity(new Intent(activity, MyInformationActivity.class));

    }

    /**
     * 跳转到消息设置界面
     *
     * @param activity
     */
    public static void jumpMsgSettingActivity(Activity activity) {
	// Started for a result with MSG_SETTING_REQUEST_CODE, so the caller's onActivityResult
	// receives whatever the settings screen returns.
	activity.startActivityForResult(new Intent(activity,
	    MsgSettingActivity.class), RequestCode.MSG_SETTING_REQUEST_CODE);

    }

    /**
     * 跳转到设置界面
     *
     * @param activity
     */
    public static void jumpSettingActivity(Activity activity) {
	activity.startActivity(new Intent(activity, SettingActivity.class));

    }

    /**
     * 修改客户密码
     *
     * @param activity
     */
    public static void jumpModifyCustomerPwdActivity(Activity activity) {
	activity.startActivity(new Intent(activity,
	    ModifyCustomerPwdActivity.class));

    }

    /**
     * 修改我的密码
     *
     * @param activity
     */
    public static void jumpModifyMyPwdActivity(Activity activity) {
	activity.startActivity(new Intent(activity, ModifyMyPwdActivity.class));

    }

    /**
     * 获取密码
     *
     * @param activity
     */
    public static void jumpGetPasswordActivity(Activity activity, String phoneNum) {
	Intent intent = new Intent(activity, GetPasswordActivity.class);
	// A null number is still put as a "phoneNum" extra holding null rather than being left out.
	intent.putExtra("phoneNum", phoneNum);
	activity.startActivity(intent);

    }

    /**
     * 跳转到物流时间查询
     *
     * @param activity
     */
    public static void jumpTimeQueryActivity(Activity activity) {
	activity.startActivity(new Intent(activity, TimeQueryActivity.class));

    }

    /**
     * 跳转到产品介绍
     *
     * @param activity
     */
    public static void jumpProductIntroductionActivity(Activity activity) {
	activity.startActivity(new Intent(activity,
	    ProductIntroductionActivity.class));

    }

    /**
     * 跳转到运费计算
     *
     * @param activity
     */
    public static void jumpFreightCalculationActivity(Activity activity) {
	activity.startActivity(new Intent(activity,
	    FreightCalculationActivity.class));

    }

    /**
     * 跳转到下单
     *
     * @param activity
     */
    public static void jumpPlaceAnOrderActivity(Activity activity) {
	activity
	    .startActivity(new Intent(activity, PlaceAnOrderActivity.class));

    }

    /**
     * 跳转到快递查询
     *
     * @param activity
     */
    public static void jumpExpressQueryActivity(Activity activity) {
	activity.startActivity(new Intent(activity, ExpressQueryActivity.class));

    }

    /**
     * 跳转到看个单
     *
     * @param activity
     */
    public static void jumpCheckTheOrderActivity(Activity activity) {
	activity
	    .startActivity(new Intent(activity, CheckTheOrderActivity.class));

    }

    /**
     * 跳转到寄件人信息
     *
     * @param activity
     */
    public static void jumpSenderActivity(Activity activity,
					  PlaceOrderVO mPlaceOrder) {
	// The sender, recipient and service-mode helpers all send the order under "PlaceOrderVO" and
	// all use PLACE_AN_ORDER_INTENT_REQUEST_CODE. The ordering screen therefore sees one request
	// code for all three replies and must tell them apart by the returned data.
	Intent intent = new Intent(activity, SenderActivity.class);
	intent.putExtra("PlaceOrderVO", mPlaceOrder);
	activity.startActivityForResult(intent, RequestCode.PLACE_AN_ORDER_INTENT_REQUEST_CODE);

    }

    /**
     * 跳转到收件人信息
     *
     * @param activity
     */
    public static void jumpRecipientInfoActivity(Activity activity,
						 PlaceOrderVO mPlaceOrder) {
	Intent intent = new Intent(activity, RecipientInfoActivity.class);
	intent.putExtra("PlaceOrderVO", mPlaceOrder);
	activity.startActivityForResult(intent, RequestCode.PLACE_AN_ORDER_INTENT_REQUEST_CODE);

    }

    /**
     * 跳转到服务模式
     *
     * @param activity
     */
    public static void jumpServiceModeActivity(Activity activity,
					       PlaceOrderVO mPlaceOrder, String mDespositum1, String mDespositum2, String mDespositum3) {
	Intent intent = new Intent(activity, ServiceModeActivity.class);
	intent.putExtra("PlaceOrderVO", mPlaceOrder);
	// Besides the order, the three strings travel under the keys "mDespositum1" to "mDespositum3",
	// matching the parameter names one to one.
	intent.putExtra("mDespositum1", mDespositum1);
	intent.putExtra("mDespositum2", mDespositum2);
	intent.putExtra("mDespositum3", mDespositum3);
	activity.startActivityForResult(intent, RequestCode.PLACE_AN_ORDER_INTENT_REQUEST_CODE);
    }

    /**
     * 跳转到增值服务
     *
     * @param activity
     */
    public static void jumpIncrementServiceActivity(Activity activity) {
	activity.startActivity(new Intent(activity,
	    IncrementServiceActivity.class));

    }

    /**
     * 跳转到工具
     *
     * @param activity
     */
    public static void jumpToolActivity(Activity activity) {
	activity.startActivity(new Intent(activity, ToolActivity.class));

    }

    /**
     * 跳转到寄件订单查询
     *
     * @param activity
     */
    public static void jumpSenderOrderQueryActivity(Activity activity, int state, int qType) {
	Intent intent = new Intent(activity, SenderOrderQueryActivity.class);
	// Both filters travel as int extras, "state" and "qType". There is no overload without them,
	// so every caller chooses values for both.
	intent.putExtra("state", state);
	intent.putExtra("qType", qType);
	activity.startActivity(intent);

    }

    /**
     * 跳转到首页
     *
     * @param activity
     */
    public static void jumpHomeActivity(Activity activity) {
	activity.startActivity(new Intent(activity, HomeActivity.class));

    }

    /**
     * 跳转到首页获取内容
     *
     * @param activity
     * @param index
     */
    public static void jumpHomeActivity(Activity activity, int index) {
	Intent intent = new Intent(activity, HomeActivity.class);
	// Same target as the one-argument overload plus an int "index" extra; the other overload sends
	// no index.
	intent.putExtra("index", index);
	activity.startActivity(intent);
    }

    /**
     * 跳转到引导界面
     *
     * @param activity
     */
    public static void jumpGuidActivity(Activity activity) {
	activity.startActivity(new Intent(activity, GuidActivity.class));

    }

    /**
     * 跳转到新面信息
     *
     * @param activity
     */
    public static void jumpNewActActivity(Activity activity) {
	activity.startActivity(new Intent(activity, NewActActivity.class));

    }

    /**
     * 跳转到新面信息条目
     *
     * @param activity
     */
    public static void jumpNewItemActivity(Activity activity,
					   NewActInfo mNewActInfo) {
	Intent intent = new Intent(activity, NewItemActivity.class);
	// This helper and the express detail helper both use the generic key "obj", so each target
	// reads its own object type from that one name.
	intent.putExtra("obj", mNewActInfo);
	activity.startActivity(intent);
    }

    /**
     * 跳转到新面消息详情
     *
     * @param activity
     */
    public static void jumpMessageDetailsActivity(Activity activity,
						  String msgId) {
	Intent intent = new Intent(activity, MessageDetailsActivity.class);
	// Only the message id is passed, not the message itself.
	intent.putExtra("msgId", msgId);
	activity.startActivity(intent);
    }

    /**
     * 跳转到注册界面
     *
     * @param activity
     */
    public static void jumpRegisterActivity(Activity activity) {
	activity.startActivity(new Intent(activity, RegisterActivity.class));

    }

    /**
     * 跳转到快递详情界面
     *
     * @param activity
     */
    public static void jumpExpressDetailActivity(Activity activity,
						 Express mExpress) {
	Intent intent = new Intent(activity, ExpressDetailActivity.class);
	intent.putExtra("obj", mExpress);

	activity.startActivity(intent);

    }

    /**
     * 跳转到收件人管理页面
     *
     * @param activity
     */
    public static void jumpRecipientInfoManagerActivity(Activity activity, String addressflag) {
	Intent intent = new Intent(activity, RecipientInfoManagerActivity.class);
	intent.putExtra("addressflag", addressflag);
	// Forwards addressflag as a string extra of the same name and waits for a reply tagged with
	// Rule_AddressBook_CODE.
	activity.startActivityForResult(intent, RequestCode.Rule_AddressBook_CODE);//收件人信息管理
    }

    /**
     * 跳转到添加收货人页面
     *
     * @param activity
     */
    public static void jumpAddRecipientInfoActivity(Activity activity, PlaceOrderVO placeOrderVO, String action) {
	Intent intent = new Intent(activity, AddRecipientInfoActivity.class);
	intent.putExtra("PlaceOrderVO", placeOrderVO);
	intent.putExtra("action", action);
	// Sends the order together with an action string, and the reply comes back under
	// RECIPIENT_INTENT_REQUEST_CODE.
	activity.startActivityForResult(intent, RequestCode.RECIPIENT_INTENT_REQUEST_CODE);
    }

    /**
     * 跳转到修改收货人信息页面
     *
     * @param activity
     */
    public static void jumpUpdataRecipientInfoActivity(Activity activity, RecipientInfoVO recipientInfoVO) {
	Intent intent = new Intent(activity, UpdateRecipientInfoActivity.class);
	intent.putExtra("recipientInfoVO", recipientInfoVO);
	// The record to edit goes under "recipientInfoVO", and the reply arrives tagged with
	// Upload_SRPersonInfo_CODE.
	activity.startActivityForResult(intent, RequestCode.Upload_SRPersonInfo_CODE);
    }

    /**
     * 跳转到积分商城
     *
     * @param activity
     */
    public static void jumpVPShopMainActivity(Activity activity) {
	// Opens the shop screen with no extras and without asking for a result.
	activity.startActivity(new Intent(activity, VPShopMainActivity.class));

    }
}
