/*
 * Collects a customer message (name, phone, free text and a suggestion type) and posts it through
 * KyeRequest3.customerWords. A complaint type is also collected, and its label is visible only
 * when the first suggestion type is picked. The base activity's hooks look up the views, wire the
 * clicks and a focus listener, fill the two choice lists from string arrays, and prefill name and
 * phone from the logged-in user. Tapping a type label opens a single-choice dialog, and
 * DialogCallBack writes the chosen row back to that label. On submit, checkRequire must run first
 * because it copies the three inputs into the Col_ fields that the request then sends.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest.ResponseCallback;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerMessageActivity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	/**
	 * Choice lists for the two type dialogs. They are built in loadData and handed to
	 * DialogHelper, so they stay null until loadData has run.
	 */
	private ArrayList<String> mSuggestionType;

	private ArrayList<String> mComplaintType;

	private Button mSubmitBtn;

	private TextView mSuggestionText;

	private TextView mComplaintTypeText;

	private EditText mNameEdit, mPhoneEdit, mContentEdit;

	/**
	 * Snapshot of the three inputs taken by checkRequire and read by the request in submitMsg. The
	 * values are only current right after checkRequire runs.
	 */
	private String Col_CustName, Col_Tel, Col_Content;

	@Override
	protected int setView() {
		return R.layout.activity_customer_message;
	}

	@Override
	protected void findViews() {
		mNameEdit = (EditText) findViewById(R.id.id_name_edit);
		mPhoneEdit = (EditText) findViewById(R.id.id_phone_edit);
		mSuggestionText = (TextView) findViewById(R.id.id_suggestion_type_text);
		mComplaintTypeText = (TextView) findViewById(R.id.id_complaint_type_text);
		mContentEdit = (EditText) findViewById(R.id.id_content_edit);

		mSubmitBtn = (Button) findViewById(R.id.id_submit_btn);
	}

	@Override
	protected void init() {
		mTitleBar.setCenterText(getResources().getString(
				R.string.customer_message));
		// Prefills the phone box with the user id. loadData also writes this box, from the
		// registration record.
		if (getUserInfo() != null) {
			mPhoneEdit.setText(getUserInfo().getUserid());
		}
	}

	@Override
	protected void initEvent() {
		mSuggestionText.setOnClickListener(this);
		mComplaintTypeText.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		mPhoneEdit.setOnFocusChangeListener(this);

	}

	@Override
	protected void loadData() {
		String[] suggestionType = getResources().getStringArray(
				R.array.suggestion_type);
		String[] complaintType = getResources().getStringArray(
				R.array.type_of_complaint);
		mSuggestionType = new ArrayList<String>();
		mComplaintType = new ArrayList<String>();
		for (String str : suggestionType) {
			mSuggestionType.add(str);
		}
		for (String str : complaintType) {
			mComplaintType.add(str);
		}
		UserInfo user = getUserInfo();
		if (user != null) {
			mNameEdit.setText(user.getUserRegist().getcol_003());
			// Moves the cursor to the end of the prefilled name. This reads getcol_003 a second
			// time, so a null name would throw here.
			mNameEdit.setSelection(user.getUserRegist().getcol_003().length());
			mPhoneEdit.setText(user.getUserRegist().getcol_004());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_suggestion_type_text:
			showSingleDialog(0);
			break;
		case R.id.id_complaint_type_text:
			showSingleDialog(1);
			break;
		case R.id.id_submit_btn:
			submitMsg();
			break;
		default:
			break;
		}

	}

	private void submitMsg() {
		// Without a login there is no user id to send, so the user is sent to the login screen and
		// nothing is posted.
		if (getUserInfo() == null) {
			ToastUtils.showBigVioletToast(this, "您还没登录");
			KyeJumpManager.jumpLoginActivity(this, true);

			return;
		}
		String str = checkRequire();
		// An empty string from checkRequire means every field is filled. Any other string is the
		// error message shown in the else branch.
		if (str.equals("")) {
			KyeRequest3.customerWords(getUserInfo().getUserid(), Col_CustName,
					Col_Tel, Col_Content, new ResponseCallback() {
						@Override
						public void error(VolleyError obj, String errorCode,
								String retMessage) {
							ToastUtils.showBigToast(getApplicationContext(),
									retMessage);
							obj.printStackTrace();
						}

						@Override
						public void success(Object obj, int retCode,
								String retCodeDesc, String retMessage) {
							super.success(obj, retCode, retCodeDesc,
									retMessage);
							ToastUtils.showBigToast(getApplicationContext(),
									"提交成功!");
							// The screen closes only after the server accepts the message. On
							// error it stays open with the inputs intact.
							finish();

						}
					});
		} else
			ToastUtils.showBigToast(getApplicationContext(), str);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.id_phone_edit:
			// The number is checked when the phone box loses focus. A bad number only produces a
			// warning and does not block submitting.
			if (!hasFocus) {
				String num = mPhoneEdit.getText().toString().trim();
				if (!StringUtils.isPhoneNumber(num))
					ToastUtils.showBigToast(this, "请输入有效号码");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Action 0 opens the suggestion-type dialog and action 1 the complaint-type dialog. The second
	 * argument is the current label's position in the list; for example "建议" gives 1. The third
	 * argument is 0 or 1, the same values onSingleSelect switches on to decide which label to
	 * update. A label text matching none of the three cases opens no dialog.
	 */
	public void showSingleDialog(int action) {

		switch (action) {
		case 0:
			String string = mSuggestionText.getText().toString();
			if (string.equals("投诉")) {
				DialogHelper.showSingleDialog(this, 0, 0, "意见类型",
						mSuggestionType, new DialogCallBack(), null);
			}
			if (string.equals("建议")) {
				DialogHelper.showSingleDialog(this, 1, 0, "意见类型",
						mSuggestionType, new DialogCallBack(), null);
			}
			if (string.equals("其他")) {
				DialogHelper.showSingleDialog(this, 2, 0, "意见类型",
						mSuggestionType, new DialogCallBack(), null);
			}
			break;
		case 1:
			if (mComplaintTypeText.getText().toString().equals("服务态度")) {
				DialogHelper.showSingleDialog(this, 0, 1, "投诉类型",
						mComplaintType, new DialogCallBack(), null);
			}
			if (mComplaintTypeText.getText().toString().equals("快件时效")) {
				DialogHelper.showSingleDialog(this, 1, 1, "投诉类型",
						mComplaintType, new DialogCallBack(), null);
			}
			if (mComplaintTypeText.getText().toString().equals("其他投诉")) {
				DialogHelper.showSingleDialog(this, 2, 1, "投诉类型",
						mComplaintType, new DialogCallBack(), null);
			}
			break;
		default:
			break;
		}

	}

	public void dismiss() {
		DialogHelper.dismiss();
	}

	public class DialogCallBack implements SLDialogSelectListenner {
		@Override
		public void onEditFinish(int requestCode, String value, Object token) {
			dismiss();
		}

		/***
		 * 
		 * @param requestCode
		 *            请求码 加以区分调用
		 * @param oldIndex
		 *            旧dialog的设置，根据他可以设置回显
		 * @param allItem
		 *            所有 dialog 中创建时的所有行的 显示值 集合
		 * @param selectItems
		 *            选择了的行的行号与值 map
		 */
		@Override
		public void onMultiSelect(int requestCode, int oldIndex,
				ArrayList<String> allItem, HashMap<Integer, String> selectItems,
				Object token) {
			dismiss();
		}

		/**
		 * 
		 * @param requestCode
		 *            请求码 加以区分调用
		 * @param oldIndex
		 *            旧dialog的设置，根据他可以设置回显
		 * @param which
		 *            选择了的行的行号
		 * @param value
		 *            选择了的行的值
		 */
		@Override
		public void onSingleSelect(int requestCode, int oldIndex, int which,
				String value, Object token) {

			// requestCode 0 comes from the suggestion dialog. Only its first row (which == 0)
			// keeps the complaint-type label visible, and any other row hides it.
			switch (requestCode) {
			case 0:
				if (which == 0)
					mComplaintTypeText.setVisibility(View.VISIBLE);
				else
					mComplaintTypeText.setVisibility(View.GONE);
				mSuggestionText.setText(value);
				break;
			case 1:
				mComplaintTypeText.setText(value);
				break;
			default:
				break;
			}
			dismiss();
		}

		@Override
		public void onButtonClick(int requestCode, DialogButtonType clickType,
				Object token) {
			dismiss();
		}
	}

	/**
	 * Builds one message naming every empty field. For example, with name and phone empty but
	 * content filled, the result is "姓名 电话  不能为空!". With all three filled, it stays "".
	 */
	public String checkRequire() {
		String errStr = "";
		Col_CustName = mNameEdit.getText().toString();
		Col_Tel = mPhoneEdit.getText().toString();
		Col_Content = mContentEdit.getText().toString();
		if (StringUtils.isNullOrEmpty(Col_CustName)) {
			errStr += "姓名 ";
		}
		if (StringUtils.isNullOrEmpty(Col_Tel)) {
			errStr += "电话 ";
		}
		if (StringUtils.isNullOrEmpty(Col_Content)) {
			errStr += "内容 ";
		}
		if (!errStr.equals("")) {
			errStr += " 不能为空!";
		}
		return errStr;
	}

}
