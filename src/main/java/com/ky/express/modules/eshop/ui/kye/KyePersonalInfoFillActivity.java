/*
 * Collects a delivery address for a product bought with points and submits the order. init
 * restores the last submission saved through KyeSys under KYEINFOMATION_KEY plus the user id, and
 * loadData copies it into the form; the region comes back from CitySelectorActivity in
 * onActivityResult. Submitting checks the required fields, asks for confirmation, rebuilds the
 * KyeProductSubmit from the form, saves it under the same key and sends it with KyeShopRequest. On
 * success this screen finishes and posts a CloseEvent that also closes the product details screen;
 * the inner Volley listeners route replies by request id and share the isTokenRefresh and isSubmit
 * flags.
 */
package com.ky.express.modules.eshop.ui.kye;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.config.ActivityIntentCode;
import com.ky.express.dao.LoginAfterEventWorker;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.bean.kye.KyeProductSubmit;
import com.ky.express.modules.eshop.config.HttpRequestID;
import com.ky.express.modules.eshop.dao.Request.JDParseJsonUtils;
import com.ky.express.modules.eshop.dao.Request.kye.KyeShopRequest;
import com.ky.express.modules.eshop.ui.jd.CitySelectorActivity;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.DialogSinpleCallback;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class KyePersonalInfoFillActivity extends BaseActivity implements OnClickListener {

	/**
	 * 文件路径
	 **/
	public final String KYEINFOMATION_KEY = "KYE_INFOmATION_KEY";
	private int mEshopType = 0;
	/**
	 * Set only in init, and only when a user is logged in at that point; both the restore and the
	 * save in submitOrder use it.
	 */
	private String id = "";
	private TextView mAddress;
	private EditText mDetailsAddress;
	private EditText mConsignee;
	private EditText mPhone;
	private Button mSubmit;

	private String province;
	private String city;
	private String county;
	private String company;
	private String detailsAddress;
	private String consignee;
	private String landline;
	private String email;
	private String zipcode;
	private String reamrk;
	private String phone;
	private String address;

	/**
	 * Static, so it is shared across instances; init sets it from the "token" extra, and
	 * HttpSuccess overwrites it with a parsed token.
	 */
	private static String mToken = "";
	/**
	 * Set by the first token failure and never reset in this class, so the token is refreshed at
	 * most once per instance.
	 */
	private boolean isTokenRefresh;
	private boolean isSubmit;

	private KyeProductSubmit mKyeSubmit;
	private Product mKyProduct;

	@Override
	protected void findViews() {

		mAddress = (TextView) findViewById(R.id.id_address_content);
		mAddress.setOnClickListener(this);
		mDetailsAddress = (EditText) findViewById(R.id.id_details_address_edit);
		mConsignee = (EditText) findViewById(R.id.id_consignee_edit);
		mPhone = (EditText) findViewById(R.id.id_phone_edit);
		mSubmit = (Button) findViewById(R.id.id_submit);

	}

	@Override
	protected void init() {
		try {
			if (getUserInfo() != null) {
				id = getUserInfo().getUserid();
			}
			// Any failure here is printed and leaves mKyeSubmit null, so the form starts empty and
			// createJDProductSubmit creates a new object.
			mKyeSubmit = (KyeProductSubmit) KyeSys.getDefaultSerializableObject(KYEINFOMATION_KEY + id);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mTitleBar.setCenterText(getResources().getString(R.string.personal_full_title));
		mToken = getIntent().getStringExtra("token");
		mEshopType = getIntent().getIntExtra("EShopType", 0);
		mKyProduct = (Product) getIntent().getSerializableExtra("Product");
	}

	@Override
	protected void initEvent() {
		mSubmit.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		getJDToken();
		setKyeOrederMsg();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only the result code is checked; an empty address keeps the old text, and an
			// exception such as one from a null data intent is printed and ignored.
			if (resultCode == ActivityIntentCode.ResultCode.INTENT_CITY_SELECTOR_RESULT_CODE) {
				String selectedAddress = data.getStringExtra("address");
				if (!StringUtils.isNullOrEmpty(selectedAddress)) {
					address = selectedAddress;
					mAddress.setText(address);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.id_submit:
			String result = checkRequire();

			if (result.equals("")) {
				isSubmit = true;
				showSubmitDialog();
			} else {
				ToastUtils.showBigVioletToast(getApplicationContext(), result);
			}
			break;
		case R.id.id_address_content:
			Intent intent = new Intent(getApplicationContext(), CitySelectorActivity.class);
			intent.putExtra("JdProduct", mKyProduct);
			this.startActivityForResult(intent, ActivityIntentCode.RequestCode.INTENT_CITY_SELECTOR_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	private void showSubmitDialog() {
		String cancelText = getResources().getString(R.string.cancel);

		String confirmText = getResources().getString(R.string.confirm);

		DialogHelper.showNormalDialog(this, "温馨提示", "是否提交订单？", cancelText, confirmText, 10, new DialogSinpleCallback() {
			@Override
			public void onButtonClick(int buttonId, DialogButtonType btnType, Object data) {
				super.onButtonClick(buttonId, btnType, data);
				// The order is submitted only for DialogButtonType.NO; both branches dismiss the
				// dialog.
				if (btnType == DialogButtonType.NO) {
					submitOrder();
					DialogHelper.dismiss();
				} else {
					DialogHelper.dismiss();// 关闭对话
				}

			}
		}, null);
	}

	// 检查填写信息是否完整
	public String checkRequire() {
		// Also stores the trimmed field values in the member strings; the phone is read but not
		// required.
		address = mAddress.getText().toString().trim();
		detailsAddress = mDetailsAddress.getText().toString().trim();
		consignee = mConsignee.getText().toString().trim();
		phone = mPhone.getText().toString().trim();

		String tip = "";
		if (StringUtils.isNullOrEmpty(address)) {
			tip += getResources().getString(R.string.personal_address) + "\r\n";
		}
		if (StringUtils.isNullOrEmpty(detailsAddress)) {
			tip += getResources().getString(R.string.personal_details_address) + "\r\n";
		}

		if (StringUtils.isNullOrEmpty(consignee)) {
			tip += getResources().getString(R.string.personal_consignee) + "\r\n";
		}

		// Missing labels are joined with line breaks, but any gap replaces them all with one
		// generic hint, so a blank consignee alone gives the same message as all three fields
		// blank.
		if (!tip.equals("")) {
			tip = getResources().getString(R.string.submit_no_full_hint);
		}
		return tip;
	}

	@Override
	protected int setView() {
		return R.layout.activity_personalinfofill;
	}

	@Override
	protected void preCreate() {
		super.preCreate();

	}

	/**
	 * 获取 kye后台需要的商品提交Model
	 */
	public boolean createJDProductSubmit() {
		UserInfo mUserInfo = getUserInfo();
		if (mUserInfo == null) {
			KyeJumpManager.jumpLoginActivity(this, true);
			return false;
		}
		// A user whose getcol_008 value is empty is sent to bind a client code, and no order is
		// built.
		if (TextUtils.isEmpty(mUserInfo.getUserRegist().getcol_008())) {
			ToastUtils.showBigVioletToast(this, "未绑定客户编码");
			KyeJumpManager.jumpBoundClientCodeActivity(this);
			return false;
		}
		// A restored submission is reused and its fields overwritten, so values not set below
		// carry over from the saved copy.
		if (mKyeSubmit == null) {
			mKyeSubmit = new KyeProductSubmit();
		}
		mKyeSubmit.setUuid(mUserInfo.getUuid());
		// Fields this screen does not collect are sent as empty strings; the point cost and the
		// allow flag become text by concatenation, so an integral of 300 is sent as "300".
		mKyeSubmit.setKy_sign("");
		mKyeSubmit.setSku(mKyProduct.getId());
		mKyeSubmit.setUserName(mConsignee.getText().toString());
		mKyeSubmit.setUserID(mUserInfo.getUserid());
		mKyeSubmit.setDeptName("");
		mKyeSubmit.setProductName(mKyProduct.getName());
		mKyeSubmit.setPost("");
		mKyeSubmit.setAddress(mAddress.getText().toString());
		mKyeSubmit.setUserAddress(mDetailsAddress.getText().toString());
		mKyeSubmit.setEmail("");
		mKyeSubmit.setPhone(mPhone.getText().toString());
		mKyeSubmit.setTel("");
		mKyeSubmit.setCredit(mKyProduct.getIntegral() + "");
		mKyeSubmit.setAllowContFlag(getKyeApplication().allowContFlag + "");
		return true;
	}

	public void setKyeOrederMsg(){
		// Copies the restored submission into the form only when this check accepts it; otherwise
		// the fields keep their defaults.
		if(!StringUtils.isNullOrEmpty(mKyeSubmit)){
			mAddress.setText(mKyeSubmit.getAddress());
			mDetailsAddress.setText(mKyeSubmit.getUserAddress());
			mConsignee.setText(mKyeSubmit.getUserName());
			mPhone.setText(mKyeSubmit.getPhone());

		}
	}
	/**
	 * 提交kye订单
	 * 
	 */
	public void submitOrder() {
		// createJDProductSubmit can return early, either with no login or with no client code. The
		// save and the request below then do not run.
		if (!createJDProductSubmit()) {
			return;
		}
		try {
			// The form is saved before the request, so it is restored next time even if the order
			// fails; a write error is printed and the request is still sent.
			KyeSys.setDefaultSerializableObject(KYEINFOMATION_KEY + id, mKyeSubmit);
		} catch (IOException e) {
			e.printStackTrace();
		}
		DialogHelper.showProgressDialog(this, "", "订单正在提交中...");
		KyeShopRequest.getInstance().submitKyeProduct(mKyeSubmit, new HttpRequest.ResponseCallback() {

			@Override
			public void error(VolleyError error, String errorCode, String message) {

				DialogHelper.dismiss();
				if (TextUtils.isEmpty(message)) message = "下单未成功";
                ToastUtils.showBigVioletToast(KyePersonalInfoFillActivity.this, message);
			}

			@Override
			public void success(Object data, int status, String code, String message) {
				super.success(data, status, code, message);
				DialogHelper.dismiss();
				// After finishing, a LoginAfterEventWorker is started and a CloseEvent is posted,
				// which KyeExchangeDetailsActivity handles by finishing, so both screens close.
				finish();
				new LoginAfterEventWorker().start();
				EventFactory.CloseEvent closeEvent = new EventFactory.CloseEvent();
				EventBus.getDefault().post(closeEvent);
                ToastUtils.showBigVioletToast(KyePersonalInfoFillActivity.this, "下单成功");
			}
		});
	}

	/**
	 * 获取京东Token
	 */
	public void getJDToken() {
	}

	/**
	 * HTTP 请求 Call Back
	 */
	public class HttpCallBack extends Response<String> {
		// Http请求状态值
		// 1：获取 获取京东Token
		// 6：提交订单

		public HttpCallBack(int HttpRequestId) {
			// Pairs a success listener and a failure listener that carry the same request id, so
			// each reply is handled by the case for that id.
			super(new HttpSuccess(HttpRequestId), new HttpFail(HttpRequestId));
		}
	}

	/**
	 * Http成功时回调类
	 */
	public class HttpSuccess implements Response.Listener<String> {

		public int HttpRequestId = 0;

		public HttpSuccess(int HttpRequestId) {
			this.HttpRequestId = HttpRequestId;
		}

		@Override
		public void onResponse(String result) {
			switch (HttpRequestId) {
			case HttpRequestID.HTTP_REQUEST_GET_JD_TOKEN_ID:
				mToken = JDParseJsonUtils.parseJDTokenResponse(result);

				// A pending order is resubmitted only when this token reply follows a refresh and
				// isSubmit is still set; the flag is then cleared.
				if (isTokenRefresh) {
					if (isSubmit) {
						submitOrder();
						isSubmit = false;
					}

				}
				break;
			// A successful submission clears the pending flag and opens the shop screen for the
			// shop type read in init.
			case HttpRequestID.HTTP_REQUEST_SUBMIT_JD_PRODUCT_ID:
				LogOut.d("KyePersonalInfoFillActivity", result);
				isSubmit = false;
				EShopJumpManager.jumpJDEshopActivity(KyePersonalInfoFillActivity.this, mEshopType);
				break;
			}
		}
	}

	/**
	 * Http失败时回调类
	 */
	public class HttpFail implements Response.ErrorListener {

		int HttpRequestId = 0;

		public HttpFail(int HttpRequestId) {
			this.HttpRequestId = HttpRequestId;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			error.printStackTrace();
			switch (HttpRequestId) {
			case HttpRequestID.HTTP_REQUEST_GET_JD_TOKEN_ID:
				// For a first token failure, the flag is set and one token request is made here;
				// the submit case then clears isSubmit and skips its own request, because the flag
				// is already set. Later failures of either kind only clear isSubmit.
				if (!isTokenRefresh) {
					isTokenRefresh = true;
					getJDToken();
				}
				// falls through
			case HttpRequestID.HTTP_REQUEST_SUBMIT_JD_PRODUCT_ID:
				isSubmit = false;
				if (!isTokenRefresh) {
					isTokenRefresh = true;
					getJDToken();
				}
				break;
			}
		}
	}
}
