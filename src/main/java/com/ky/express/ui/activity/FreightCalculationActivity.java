/*
 * Estimates a shipping charge from an origin, a destination, a weight and a service mode, and
 * shows the server's answer on screen. On load, a logged-in user's origin is fetched. Picking
 * either area in the area picker comes back through onActivityResult, which shows the address and
 * then asks the server for that area's code. Every request gets an HttpRequestCallBack carrying a
 * numeric type, either taken from currentAddressType when the callback is created or given
 * explicitly. That type routes the answer into the origin or destination code, the weighing-mode
 * text, the charge or the weighing description.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.AddressResponseVO;
import com.ky.express.bean.AddressVO;
import com.ky.express.config.ActivityIntentCode;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreightCalculationActivity extends BaseActivity implements OnClickListener {

	private ScrollView mScrollView;// 最大的滚动部分
	private TextView mUserNameText; // 显示用户姓名
	private TextView mOriginalPlaceText; // 显示用户发货地
	private TextView mDestinationText; // 显示客户的目的地
	private TextView mServiceChoiseText; // 显示服务方式
	private TextView mWeightEdit; // 重量
	private TextView mWeightText; // 输入重量时收费说明
	private Button mQueryBtn; // 进行查询
	private TextView mNeedPayText; // 显示需要支付的费用
	private Button mChargingMethodBtn; // 显示收费标准按钮
	private TextView mFreightText; // 显示收费标准
	private TextView mPhoneText;// 查询的人工客服服务

	private Map<String, String> params;
	private String mOriginalPlace; // 查询到的发货地对应的编码
	private String mOriginalPlaceStr; // 转化成字符串之后的发货地
	private String mDestination; // 查询到的客户目的地对应的编码
	private String mDestinationStr;// 转化成字符串之后的客户的目的地
	private String weight; // 用户输入待查询重量

	private boolean isShowFreight; // 当前是否正在显示收费标准

	/**
	 * Each request sets this before it is sent, and its callback keeps the value it had then.
	 * onActivityResult reads it when the picked area comes back.
	 */
	private int currentAddressType; // 区分当前请求的类型 0表示发货地 1表示目的地 2计重模式 3运费 4计重说明
	private int serviceModeSelect; // 记录客户服务方式选择的索引

	private String[] mServiceModes; // 服务方式

	private ArrayList<String> mServiceModeData; // 服务方式

	/**
	 * Receives the charge string that parseHttpResponseJson posts for a type-3 answer and shows it
	 * in the amount field.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String costMoney = (String) msg.obj;
			mNeedPayText.setText(StringUtils.checkStringIsNull(costMoney));
		};

	};

	private void callKyePhone(String phone) {
		// 拨打电话
		Uri telUri = Uri.parse("tel:" + phone);
		// ACTION_CALL places the call directly instead of opening the dialer with the number
		// filled in.
		Intent localIntent = new Intent(Intent.ACTION_CALL, telUri);
		startActivity(localIntent);
	}

	/**
	 * 检查必要条件
	 * 
	 * @return
	 */
	public String checkRequire() {
		String placeAddress = mOriginalPlaceText.getText().toString().trim();
		String destinationAddress = mDestinationText.getText().toString().trim();
		String serviceMode = mServiceChoiseText.getText().toString().trim();
		// Stores the trimmed weight in the field that queryFreightCalc sends, so this check must
		// run before each charge request.
		weight = mWeightEdit.getText().toString().trim();

		// Checks run in the order destination, weight, service mode, and only the first missing
		// item's message is returned. An empty string means every check passed, and that is what
		// onClick tests for.
		if (StringUtils.isNullOrEmpty(destinationAddress)) {
			return "请选择目的地";
		}
		if (StringUtils.isNullOrEmpty(weight)) {
			return "请填写重量";
		}
		if (StringUtils.isNullOrEmpty(serviceMode)) {
			return "请选择服务方式";
		}
		return "";
	}

	/**
	 * 消失对话框的显示
	 */
	public void dismissDialog() {
		DialogHelper.dismiss();
	}

	@Override
	protected void findViews() {
		mScrollView = (ScrollView) findViewById(R.id.id_scroll_layout);
		mUserNameText = (TextView) findViewById(R.id.id_user_name_text);
		mOriginalPlaceText = (TextView) findViewById(R.id.id_original_place_text);
		mDestinationText = (TextView) findViewById(R.id.id_destination_text);
		mServiceChoiseText = (TextView) findViewById(R.id.id_service_choise_text);
		mWeightEdit = (TextView) findViewById(R.id.id_weight_edit);
		mWeightText = (TextView) findViewById(R.id.id_weight_text);
		mQueryBtn = (Button) findViewById(R.id.id_query_btn);
		mNeedPayText = (TextView) findViewById(R.id.id_need_pay_text);
		mChargingMethodBtn = (Button) findViewById(R.id.id_charging_method_btn);
		mFreightText = (TextView) findViewById(R.id.id_charging_method_text);
		mPhoneText = (TextView) findViewById(R.id.tv_call_phone);
		mPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置电话下划线
	}

	/**
	 * 查询计重模式
	 */
	public void getCalcMode() {
		if (getUserInfo() == null) { // the service dialog is open to a user who is not logged in
			return;
		}
		// Set before the callback is built, so the no-argument constructor captures type 2 and the
		// answer's message lands in mWeightText.
		currentAddressType = 2;
		KyeRequest1.queryCalcMode(getUserInfo().getUuid(), getUserInfo().getUserRegist().getcol_008(),
				mOriginalPlace, mDestination, serviceModeSelect, new HttpRequestCallBack());
	}

	/**
	 * 查询计重模式的标准
	 */
	public void getCalcWeightDescription() {
		// Sent from the origin's answer, possibly while the area picker is open, so the type the
		// picker's click set is left alone.
		KyeRequest1.queryCalcWeight(new HttpRequestCallBack(4));
	}

	/**
	 * 获取配置地址
	 */
	public void getOriginalPlace() {
		// This request's callback captures type 0, so the first returned entry's code is stored as
		// the origin.
		currentAddressType = 0;
		KyeRequest1.queryOriginalPlace(getUserInfo().getUserRegist().getcol_008(), new HttpRequestCallBack());
	}

	/**
	 * 当收费标准是打开状态在进行点击的时候隐藏的时候的执行动画
	 */
	public void hideFreight() {
		// Keeps the width and shrinks the height from full to zero about the view's top edge
		// (pivot Y 0), so the panel folds upward. The X pivot has no effect while the X scale
		// stays at 1.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(600); // 设置动画执行的时间
		animation.setFillAfter(true); // 动画执行完成之后view停留在动画最后的位置上不回来
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden once the 600 ms collapse ends. showFreight makes the panel visible again
				// before growing it.
				mFreightText.setVisibility(View.INVISIBLE);
				mScrollView.invalidate();
			}

		});
		mFreightText.startAnimation(animation); // 执行动画
	}

	@Override
	protected void init() {
		// The single-choice dialog takes a list, so the resource array is copied into one.
		mServiceModes = getResources().getStringArray(R.array.service_mode);
		mServiceModeData = new ArrayList<String>();
		for (int i = 0; i < mServiceModes.length; i++) {
			mServiceModeData.add(mServiceModes[i]);
		}
	}

	@Override
	protected void initEvent() {
		mQueryBtn.setOnClickListener(this);
		mChargingMethodBtn.setOnClickListener(this);
		mServiceChoiseText.setOnClickListener(this);
		mOriginalPlaceText.setOnClickListener(this);
		mDestinationText.setOnClickListener(this);
		mPhoneText.setOnClickListener(this);
		mTitleBar.setCenterText(getResources().getString(R.string.freight_query));
	}

	@Override
	protected void loadData() {
		// Only a logged-in user gets the name filled in and the origin looked up. Without a user,
		// both are left unset here.
		params = new HashMap<String, String>();
		if (getUserInfo() != null) {
			mUserNameText.setText(getUserInfo().getUserRegist().getcol_017());
			getOriginalPlace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's result code is handled. A missing intent or area throws inside the try
		// and is only logged.
		if (resultCode == ActivityIntentCode.ResultCode.INTENT_NETWORK_QUERY_RESULT_CODE) {
			try {
				AddressVO address = (AddressVO) data.getSerializableExtra("area");
				// currentAddressType was set by the origin or destination click that opened the
				// picker. The area's col_005 value and the joined province, city and district text
				// go to the matching side.
				switch (currentAddressType) {
				case 0: // 始发地
					mOriginalPlaceStr = address.getCol_005();
					mOriginalPlaceText.setText(address.getCol_002() + address.getCol_003() + address.getCol_004());
					break;
				case 1: // 目的地
					mDestinationStr = address.getCol_005();
					mDestinationText.setText(address.getCol_002() + address.getCol_003() + address.getCol_004());
					break;
				default:
					break;
				}

				// Runs for any type. The lookup's callback takes the current type, so for 0 or 1
				// its answer sets that side's code.
				queryAreaCode(address.getCol_002(), address.getCol_003(), address.getCol_004());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 区域查询
	 */
	public void queryAreaCode(String province, String city, String area) {
		// The no-argument callback captures currentAddressType here, at send time.
		KyeRequest1.NetWorkQueryAddressInfo(getUserInfo().getUuid(), province, city, area, new HttpRequestCallBack());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_query_btn:
			if (getUserInfo() == null) {
				ToastUtils.showBigVioletToast(this, "您还未登录不能查询 请先登录!");
				return;
			}

			if (StringUtils.isNullOrEmpty(getUserInfo().getUserRegist().getcol_008())) {
				ToastUtils.showBigVioletToast(this, "您还未获取客户编码 不能查询!");
				return;
			}
			String requireState = checkRequire();
			if (requireState.equals("")) {
				// Type 3 is set just before queryFreightCalc builds its callback, so the answer is
				// read as a charge.
				currentAddressType = 3;
				queryFreightCalc();
			} else {
				ToastUtils.showBigVioletToast(FreightCalculationActivity.this, requireState);
			}
			break;
		case R.id.tv_call_phone:
			// 直接拨打电话
			callKyePhone("4001234567");
			break;
		case R.id.id_charging_method_btn:// 收费标准
			// isShowFreight tracks the panel's state, so each click runs the opposite animation.
			if (!isShowFreight) { // 标识现在显示的是隐藏状态
				showFreight();
				isShowFreight = true;
			} else {
				hideFreight();
				isShowFreight = false;
			}
			break;
		case R.id.id_original_place_text:
			// The type set here is what onActivityResult reads when the picked area returns.
			currentAddressType = 0;
			KyeJumpManager.jumpNetWorkQueryActivity(this, true);
			break;
		case R.id.id_destination_text:
			currentAddressType = 1;
			KyeJumpManager.jumpNetWorkQueryActivity(this, true);
			break;
		case R.id.id_service_choise_text:
			showServiceChoise();
			break;
		default:
			break;
		}
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @param result
	 *            服务器返回的数据
	 * @param type
	 *            the type of the request that was answered
	 */
	public void parseHttpResponseJson(String result, int type) {
		try {
			// Every type reads the top-level result object first. A missing key there, or in a
			// branch outside case 0's inner catch, is logged and that answer is dropped.
			JSONObject json = new JSONObject(result);
			JSONObject infoNode = json.getJSONObject("result");
			switch (type) {
			case 0:
				JSONArray infoNodeArray = infoNode.getJSONArray("datas");
				try {
					// Prefers areaNo as the code and shows the short address as the origin text.
					// If either key is missing, col_009 becomes the code and the text stays as it
					// was. If col_009 is also missing, the outer catch skips the description
					// request.
					mOriginalPlace = infoNodeArray.getJSONObject(0).getString("areaNo");
					mOriginalPlaceText.setText(StringUtils.checkStringIsNull(infoNodeArray.getJSONObject(0).getString(
							"addressForShort")));
				} catch (Exception e) {
					e.printStackTrace();
					mOriginalPlace = infoNodeArray.getJSONObject(0).getString("col_009");
				}
				// Once the origin code is known the weight description is asked for (type 4); its
				// response fills mFreightText.
				getCalcWeightDescription();
				break;
			case 1:// 目的地
				JSONArray destinationInfoArray = infoNode.getJSONArray("datas");
				mDestination = destinationInfoArray.getJSONObject(0).getString("col_009");
				break;
			case 2:// 查询标准
				String modeStandard = infoNode.getString("message");
				mWeightText.setText(StringUtils.checkStringIsNull(modeStandard));
				break;
			case 3:
				try {
					String freight = infoNode.getString("retMsg");
					Message msg = Message.obtain();
					msg.obj = freight;

					mHandler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					LogOut.e("FreightCalclationActivity", "解析运费查询数据异常 --- result : " + result);
				}
				break;
			case 4:// 计重模式说明
				String weightDescription = infoNode.getString("content");
				mFreightText.setText(StringUtils.checkStringIsNull(weightDescription));
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 运费查询
	 */
	public void queryFreightCalc() {
		// Sends the codes stored by the type 0 and type 1 lookups and the weight that checkRequire
		// stored. The service index is sent as a string.
		KyeRequest1.queryFreightCalc(getUserInfo().getUserRegist().getcol_004(), getUserInfo().getUserRegist()
				.getcol_008(), mOriginalPlace, mDestination, weight, serviceModeSelect + "", new HttpRequestCallBack());
	}

	/**
	 * 返回当前界面对应的布局资源
	 */
	@Override
	protected int setView() {
		return R.layout.activity_freight_calc;
	}

	/**
	 * 显示收费标准的动画效果
	 */
	public void showFreight() {
		mFreightText.setVisibility(View.VISIBLE);
		// Grows the height from zero to full about the top edge, the reverse of hideFreight.
		// Visibility is set first so the growth is drawn.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(600); // 设置动画执行的时间
		animation.setFillAfter(true); // 动画执行完成之后view停留在动画最后的位置上不回来
		mFreightText.startAnimation(animation); // 执行动画
		mScrollView.invalidate();
	}

	public void showServiceChoise() {
		// Opens with the current service choice preselected.
		DialogHelper.showSingleDialog(this, serviceModeSelect, 0, "服务方式", mServiceModeData, new DialogCallBack(), null);
	}

	/**
	 * 弹出框点击执行的回调
	 */
	public class DialogCallBack implements SLDialogSelectListenner {

		@Override
		public void onButtonClick(int which, DialogButtonType clickButton, Object object) {
			dismissDialog();
		}

		@Override
		public void onSingleSelect(int which, int position, int selectId, String selectStr, Object object) {
			// The selected id becomes the service mode sent with both the weighing-mode and charge
			// requests. The weighing mode is fetched at once for the new choice.
			serviceModeSelect = selectId;
			mServiceChoiseText.setText(selectStr);
			getCalcMode();
			dismissDialog();
		}

		@Override
		public void onMultiSelect(int which, int button, ArrayList<String> itemStrList,
				HashMap<Integer, String> itemIdHashMap, Object object) {
		}

		@Override
		public void onEditFinish(int which, String editText, Object object) {
		}
	}

	/**
	 * 网络回调
	 * 
	 */
	public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
		private final int type; // the type of this callback's request, fixed when it is sent

		/**
		 * Captures currentAddressType at construction, so later changes to the field don't reroute
		 * an answer already in flight.
		 */
		public HttpRequestCallBack() {
			this(currentAddressType);
		}

		public HttpRequestCallBack(int type) {
			this.type = type;
		}

		@Override
		public void error(VolleyError error, String retStatus, String retMsg) {
			error.printStackTrace();
			LogOut.e("RecipientInfoActivity", "errorCode:" + retStatus + "errMsg:" + retMsg);
			// Errors for every request type end in the same toast carrying the server's message.
			ToastUtils.showBigToast(getApplicationContext(), StringUtils.checkStringIsNull(retMsg));
		}

		@Override
		public void success(Object info, int code, String msg, String retMsg) {
			// Handles answers delivered as a parsed object. For types 0 and 1, the first entry's
			// col_009 becomes the origin or destination code. Any other type, a non-address
			// payload or an empty list changes nothing.
			super.success(info, code, msg, retMsg);
			if (info != null) {
				try {
					AddressResponseVO response = (AddressResponseVO) info;
					AddressVO address = response.getDatas().get(0);
					switch (type) {
					case 0: // 发货地
						mOriginalPlace = address.getCol_009();

						break;
					case 1:// 目的地
						mDestination = address.getCol_009();
						break;
					case 2:
						break;
					case 3:
						break;

					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void success(String result) {
			super.success(result);
			try {
				JSONObject json = new JSONObject(result);
				// Only a retStatus of 1 is parsed. Any other status is dropped without a message.
				int code = json.getInt("retStatus");
				if (code == 1) {
					parseHttpResponseJson(result, type);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogOut.e("FreightCalclationActivity", "解析运费查询数据异常 --- result : " + result);
			}
		}
	}
}
