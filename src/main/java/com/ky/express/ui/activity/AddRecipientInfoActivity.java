/*
 * Form screen for adding a recipient's company, phone, contact and address. On submit,
 * checkRequire validates the fields and caches their trimmed text, then the recipient is sent to
 * the server for the logged-in user. When the server replies, goBack either returns the data
 * inside the PlaceOrderVO or simply signals the recipient-management screen, depending on the
 * "action" extra.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.PlaceOrderVO;
import com.ky.express.bean.RecipientInfoVO;
import com.ky.express.config.ActivityIntentCode.ResultCode;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

public class AddRecipientInfoActivity extends BaseActivity implements View.OnClickListener {

	private EditText mCompanyNameText;
	private EditText mPhoneMumberText;
	private EditText mContactsText;
	private EditText mRecipientAddressEdit;
	private Button mSubmitBtn;
	private String mCompanyName;
	private String mPhoneNumber;
	private String mContact;
	private String mAddress;
	private PlaceOrderVO mPlaceOrderVO;
	private RecipientInfoVO mRecipientInfoVO;
	private String action;

	@Override
	protected int setView() {
		return R.layout.activity_add_recipient_info;
	}

	@Override
	protected void findViews() {
		mCompanyNameText = (EditText) findViewById(R.id.id_company_name_text);
		mPhoneMumberText = (EditText) findViewById(R.id.id_phone_text);
		mContactsText = (EditText) findViewById(R.id.id_contact_text);
		mRecipientAddressEdit = (EditText) findViewById(R.id.id_recipient_address_edit);
		mSubmitBtn = (Button) findViewById(R.id.id_submit_btn);
	}

	@Override
	protected void loadData() {
		// The "action" extra decides which result goBack returns, and "manager_recipient" means
		// the screen was opened from recipient management.
		action = getIntent().getStringExtra("action");
	}

	@Override
	protected void init() {
		mTitleBar.setCenterText(getResources().getString(R.string.add_recipient_title));
		// The caller's order object is filled in by gobackToRecipient. That path dereferences it,
		// so a caller that doesn't pass "manager_recipient" must pass this extra.
		mPlaceOrderVO = (PlaceOrderVO) getIntent().getSerializableExtra("PlaceOrderVO");

	}

	@Override
	protected void initEvent() {
		mPhoneMumberText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs only on focus loss and only warns: an empty value is skipped here, and the
				// submit check does its own isMobileNO test.
				if (!hasFocus) {
					// 此处为失去焦点时的处理内容
					mPhoneNumber = mPhoneMumberText.getText().toString().trim();
					if (!StringUtils.isNullOrEmpty(mPhoneNumber)) {
						if (!StringUtils.isPhoneNumber(mPhoneNumber)) {
							ToastUtils.showBigToast(AddRecipientInfoActivity.this, "请输入有效号码");
						}
					}

				}
			}

		});
		mSubmitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_submit_btn:
				// An empty string means every check passed, and any other value is the first error
				// message to show.
				String result = checkRequire();
				if (result.equals("")) {
					// The request needs the user's uuid and registration data, so a logged-out
					// user gets a login prompt instead.
					if (getUserInfo() == null) {
						ToastUtils.showBigToast(AddRecipientInfoActivity.this, "请先登录!");
						return;
					}
					requestAddNewRecipient();
					return;
				} else {
					ToastUtils.showBigToast(AddRecipientInfoActivity.this, result);
					return;
				}
			default:
				break;
		}
	}

	/**
	 * Checks in order: company, phone present, phone format, contact, address. It returns at the
	 * first failure, so only one message is shown. For example, a filled company with phone "123"
	 * returns the invalid-number message. Its side effect of storing the trimmed values is what
	 * requestAddNewRecipient and gobackToRecipient read later.
	 */
	public String checkRequire() {
		mCompanyName = mCompanyNameText.getText().toString().trim();
		mPhoneNumber = mPhoneMumberText.getText().toString().trim();
		mContact = mContactsText.getText().toString().trim();
		mAddress = mRecipientAddressEdit.getText().toString().trim();
		String result = "";
		if (StringUtils.isNullOrEmpty(mCompanyName)) {
			result += "请填写客户名称!";
			return result;
		}

		if (StringUtils.isNullOrEmpty(mPhoneNumber)) {
			result += "请填写手机号!";
			return result;
		}

		if (StringUtils.isMobileNO(mPhoneNumber) == false) {
			result += "请填写有效号码!";
			return result;
		}

		if (StringUtils.isNullOrEmpty(mContact)) {
			result += "请填写联系人!";
			return result;
		}
		if (StringUtils.isNullOrEmpty(mAddress)) {
			result += "请填写收件地址！";
			return result;
		}
		return result;

	}

	/**
	 * 设置返回结果并关闭页面
	 */
	public void goBack() {

		// A null or missing action takes the order-return path, and only the exact string
		// "manager_recipient" takes the plain-result path.
		if (StringUtils.isNullOrEmpty(action) || !action.equals("manager_recipient")) {
//			带上收件人信息返回
			gobackToRecipient();
		} else {
//			返回收件人管理页面
			Intent result = new Intent();
			setResult(ResultCode.INTENT_ADD_RECIPIENT_ACTIVITY_RESULT_CODE, result);

		}
		this.finish();
	}


	/**
	 * 返回到收件人管理页面
	 */
	public void gobackToRecipient() {
		// Copies the cached values into the order's recipient columns 025 to 028.
		mPlaceOrderVO.setCol_025(StringUtils.checkStringIsNull(mCompanyName));
		mPlaceOrderVO.setCol_026(StringUtils.checkStringIsNull(mContact));
		mPlaceOrderVO.setCol_027(StringUtils.checkStringIsNull(mPhoneNumber));
		mPlaceOrderVO.setCol_028(StringUtils.checkStringIsNull(mAddress));
		// This Intent is only the result payload for the caller via setResult, so the named
		// activity class is not started here.
		Intent manageIntent = new Intent(AddRecipientInfoActivity.this, RecipientInfoManagerActivity.class);
		manageIntent.putExtra("PlaceOrderVO", mPlaceOrderVO);
		setResult(ResultCode.INTENT_ADD_RECIPIENT_ACTIVITY_RESULT_CODE, manageIntent);
	}

	public void requestAddNewRecipient() {
		// Sends the uuid, company, contact, the registration's col_004 value, phone and address,
		// and the reply arrives in HttpRequestCallBack.
		KyeRequest1.addNewRecipient(getUserInfo().getUuid(),
				mCompanyName, mContact, getUserInfo().getUserRegist().getcol_004(), mPhoneNumber,
				mAddress, new HttpRequestCallBack());
	}

	public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
		@Override
		public void success(String result) {
			super.success(result);
		}

		@Override
		public void success(Object result, int count, String position, String message) {
			super.success(result, count, position, message);
			// A count of exactly 1 is taken as success, and any other count shows the failure
			// toast and keeps the screen open.
			if (count == 1) { //添加收件人成功
				ToastUtils.showBigToast(AddRecipientInfoActivity.this, "添加收件人至服务器成功!");
				goBack();
			} else {
				ToastUtils.showBigToast(AddRecipientInfoActivity.this, "添加收件人至服务器失败!");
			}
		}

		@Override
		public void error(VolleyError error, String errorCode, String errorMsg) {
			error.printStackTrace();
			LogOut.e("AddRecipientInfoActivity", "errorCode:" + errorCode + "errMsg:" + errorMsg);
			ToastUtils.showBigToast(AddRecipientInfoActivity.this, "添加收件人至服务器失败!");
			// On a network or server error the screen still closes through goBack, which returns
			// the locally entered data.
			goBack();
		}
	}
}
