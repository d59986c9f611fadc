/*
 * Edits the sender part of an order held in a PlaceOrderVO that arrives as the "PlaceOrderVO"
 * intent extra, and hands it back through setResult. init reads that extra, and loadData depends
 * on it, so init has to run first. loadData fills the fields from the VO and requests the client
 * contact list for the logged-in user's mobile number. The response is passed through mHandler,
 * which builds mNames for the selection dialog. Choosing a contact fills the client name and
 * address, and submitting validates before goBack writes the fields into the VO.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.ClientContactVO;
import com.ky.express.bean.PlaceOrderVO;
import com.ky.express.config.ActivityIntentCode;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 寄件信息设置界面
 */
public class SenderActivity extends BaseActivity implements OnClickListener {
	/**
	 * 手机号码
	 */
	private EditText mPhoneNumberEdit;
	/**
	 * 固定电话
	 */
	private EditText mFixedPhoneEdit;
	/**
	 * 详细地址
	 */
	private EditText mDetailsAddressEdit;
	/**
	 * 讬运公司
	 */
	private TextView mClientNameText;
	/**
	 * 提交按钮
	 */
	private Button mSubmitBtn;
	/**
	 * 数据封装类
	 */
	private PlaceOrderVO mPlaceOrderVO;
	/**
	 * 手机号码
	 */
	private String mPhoneNumber;
	/**
	 * 固定电话
	 */
	private String mFixedPhone;
	/**
	 * 详细地址
	 */
	private String mDetailsAddress;
	/**
	 * 托运公司
	 */
	private String mClientName;
	/**
	 * 联系人
	 */
	private String mContact;
	/**
	 * 联系人列表
	 */
	private List<ClientContactVO> mClientContacts;
	/**
	 * 联系人列表名称
	 */
	private ArrayList<String> mNames;
	/**
	 * 当前dialog的type
	 */
	private int currentType;
	/**
	 * 联系人
	 */
	private EditText mContactEdit;
	/**
	 * 当前联系人列表的选中项
	 */
	private int selector;
	protected void findViews() {
		mPhoneNumberEdit = (EditText) findViewById(R.id.id_phone_edit);
		mClientNameText = (TextView) findViewById(R.id.id_client_name_text);
		mContactEdit = (EditText) findViewById(R.id.id_contact_edit);
		mFixedPhoneEdit = (EditText) findViewById(R.id.id_fixed_phone_edit);
		mDetailsAddressEdit = (EditText) findViewById(R.id.id_details_address_edit);
		mSubmitBtn = (Button) findViewById(R.id.id_submit_btn);
	}

	protected int setView() {
		return R.layout.activity_sender;
	}

	protected void init() {
		mTitleBar.setCenterText(getResources().getString(R.string.sender_title));
		mTitleBar.setLeftLayoutClickListenner(this);
		// Without this extra, mPlaceOrderVO is null and loadData and goBack would throw when they
		// dereference it.
		mPlaceOrderVO = (PlaceOrderVO) getIntent().getSerializableExtra("PlaceOrderVO");
		mDetailsAddress = getUserInfo().getUserRegist().getAddress();
		// The registered user's address is the default here, and loadData replaces it only when
		// the order already has a non-empty getCol_008.
		mDetailsAddressEdit.setText(StringUtils.checkStringIsNull(mDetailsAddress));
	}

	protected void initEvent() {
		mSubmitBtn.setOnClickListener(this);
		mPhoneNumberEdit.setOnFocusChangeListener(mFocusChange);
		mFixedPhoneEdit.setOnFocusChangeListener(mFocusChange);
		mClientNameText.setOnClickListener(this);
	}

	protected void loadData() {
		mPhoneNumber = mPlaceOrderVO.getCol_004();
		mFixedPhone = mPlaceOrderVO.getCol_191();
		// An empty order address keeps the profile default set in init instead of blanking the
		// field.
		if(!StringUtils.isNullOrEmpty(mPlaceOrderVO.getCol_008())){
			mDetailsAddress = mPlaceOrderVO.getCol_008();
		}
		mContact = mPlaceOrderVO.getCol_003();
		mClientName = mPlaceOrderVO.getCol_024();
		mPhoneNumberEdit.setText(StringUtils.checkStringIsNull(mPhoneNumber));
		mFixedPhoneEdit.setText(StringUtils.checkStringIsNull(mFixedPhone));
		mDetailsAddressEdit.setText(StringUtils.checkStringIsNull(mDetailsAddress));
		mContactEdit.setText(StringUtils.checkStringIsNull(mContact));
		mClientNameText.setText(StringUtils.checkStringIsNull((mClientName)));
		// The request is sent once on load, and tapping the client name sends it again while no
		// contacts have arrived.
		getContactList();
	}

	public OnFocusChangeListener mFocusChange = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean isFocus) {
			switch (view.getId()) {
			case R.id.id_phone_edit:
				// Checks run only when focus leaves a field; an empty value passes here, and
				// submit decides on it later.
				if (!isFocus) {
					mPhoneNumber = mPhoneNumberEdit.getText().toString().trim();
					if (!StringUtils.isNullOrEmpty(mPhoneNumber)) {
						if (!StringUtils.isMobileNO(mPhoneNumber)) {
							ToastUtils.showBigVioletToast(SenderActivity.this,
									"请输入有效手机号码");
						}
					}
				}
				break;
			case R.id.id_fixed_phone_edit:
				if (!isFocus) {
					mFixedPhone = mFixedPhoneEdit.getText().toString().trim();
					if (!StringUtils.isNullOrEmpty(mFixedPhone)) {
						// An invalid fixed phone is warned of, as the mobile number above; the
						// entered value is still kept.
						if (!StringUtils.isPhoneNumber(mFixedPhone)) {
							ToastUtils.showBigVioletToast(SenderActivity.this, "请输入有效号码");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 获取联系人列表
	 */
	public void getContactList(){
		currentType = 0;
		// The lookup uses the logged-in user's uuid and getcol_004 from the registration, not the
		// number typed on this screen.
		KyeRequest1.getClientContactByMobeil(getUserInfo().getUuid(),getUserInfo().getUserRegist().getcol_004(),new HttpRequestCallBack());
	}
    public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
		@Override
		public void error(VolleyError error, String errorCode, String errMsg) {
			error.printStackTrace();
			LogOut.e("RecipientInfoActivity", "errorCode:" + errorCode + "errMsg:" + errMsg);
		}
		@Override
		public void success(Object data, int code, String message,String messageId) {
			super.success(data, code, message,messageId);
			if(data != null){
				try {
					// If data is not a List the cast throws and is caught, so no message is sent
					// and mClientContacts keeps its old value.
					mClientContacts=(List<ClientContactVO>) data;
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
    /**
     * Created as a field, this Handler uses the looper of the thread that built the activity, so
     * the list is processed there and not in the network callback.
     */
    private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(mClientContacts != null && mClientContacts.size() >=1){
    			// Contacts whose name equals the user's getcol_003 are left out of mNames. For
    			// example, [A, Me, B] gives mNames [A, B] and sameNameIndex 1, and the list
    			// becomes [A, B], so dialog position 1 maps to B.
    			mNames = new ArrayList<String>();
    			// 与当前用户同名的联系人不列出，并从联系人列表中移除
    			int sameNameIndex = -1;
    			for(int i = 0; i < mClientContacts.size(); i++){
    				if(mClientContacts.get(i).getCustName().equals(getUserInfo().getUserRegist().getcol_003())){
    					sameNameIndex = i;
    				}else{
    					mNames.add(mClientContacts.get(i).getCustName());
    				}
    			}
				// Only the index recorded last in the loop is removed.
				if(sameNameIndex != -1){
					mClientContacts.remove(sameNameIndex);
				}
    		}
    	};
    };
	/**
	 * 提交校验
	 * @return String 提示语
	 */
	public String checkRequire(){
		// Every field is re-read here, so goBack after a successful check returns exactly what is
		// on screen.
		mPhoneNumber = mPhoneNumberEdit.getText().toString().trim();
		mClientName = mClientNameText.getText().toString().trim();
		mContact = mContactEdit.getText().toString().trim();
		mFixedPhone = mFixedPhoneEdit.getText().toString().trim();
		mDetailsAddress = mDetailsAddressEdit.getText().toString().trim();
		// Checks run in order (mobile empty, mobile format, client name, contact, address) and the
		// first failure's message is returned; the fixed phone is optional.
		if (StringUtils.isNullOrEmpty(mPhoneNumber)) {
			return "手机号不能为空!";
		}
		if (!StringUtils.isPhoneNumber(mPhoneNumber)) {
			return "请输入有效手机号码";
		}
		
		if (StringUtils.isNullOrEmpty(mClientName)) {
			return "客户名称不能为空!";
		}
		
		if (StringUtils.isNullOrEmpty(mContact)) {
			return "联系人不能为空!";
		}
		if (StringUtils.isNullOrEmpty(mDetailsAddress)) {
			return "详细地址不能为空!";
		}
		// An empty string means the input is valid, and onClick tests for exactly this value.
		return "";
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_client_name_text:
			// With no contacts loaded yet, the tap only starts a new request; the user must tap
			// again once it arrives.
			if(mClientContacts != null && mClientContacts.size() >=1){
				showContactDialog();
			}else {
				getContactList();
			}
			break;
		case R.id.id_submit_btn:
			String errMsg = checkRequire();
			// On failure the screen stays open and the VO is left unchanged.
			if(!errMsg.equals("")){
				ToastUtils.showBigVioletToast(SenderActivity.this, errMsg);
				return;
			}
			goBack();
			break;

		case R.id.title_left_layout:
			goBackMethod();
			break;
			
		default:
			break;
		}
	}
	/**
	 * Values come from the fields as last assigned, whether by checkRequire, a focus change or a
	 * selection, so the back path can return text not re-read since editing.
	 */
	public void goBack() {
		Intent intent=new Intent();
		mPlaceOrderVO.setCol_004(mPhoneNumber);
		mPlaceOrderVO.setCol_191(mFixedPhone);
		mPlaceOrderVO.setCol_008(mDetailsAddress);
		mPlaceOrderVO.setCol_024(mClientName);
		mPlaceOrderVO.setCol_003(mContact);
		intent.putExtra("PlaceOrderVO", mPlaceOrderVO);
		setResult(ActivityIntentCode.ResultCode.INTENT_SENDER_ACTIVITY_RESULT_CODE, intent);
		finish();
	}
	public void goBackMethod() {
			goBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is consumed, so held-key repeats go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBackMethod();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 显示联系人列表
	 */
	public void showContactDialog(){
		 // selector preselects the position chosen last time, which starts at 0.
		 DialogHelper.showSingleDialog(SenderActivity.this, selector, 0, "请选择联系人",mNames, new DialogCallBack(), null);
	}
	
	/**
	 * 提示用户信息未填写添加
	 */
	public void showDialog() {
		// Type 10 here is the same value the DialogCallBack switch checks, where OK finishes
		// without returning a result.
		DialogHelper.showNormalDialog(this, "温馨提示",
				"当前信息未填写完整 是否放弃保存,退出当前界面？",
				getResources().getString(R.string.exit),
				getResources().getString(R.string.cancel), 10,
				new DialogCallBack(), null);
	}
	public class DialogCallBack implements SLDialogSelectListenner {
		@Override
		public void onButtonClick(int type, DialogButtonType buttonType,
				Object obj) {
			switch (type) {
			case 10:
				if (buttonType == DialogButtonType.OK) {
					finish();
				}
				break;
			}
			// Every button click closes the dialog, whatever its type.
			dismiss();
		}

		@Override
		public void onMultiSelect(int type, int which,
				ArrayList<String> selectedValue,
				HashMap<Integer, String> selectedPosition, Object obj) {
		}
		@Override
		public void onEditFinish(int type, String value, Object obj) {
		}
		@Override
		public void onSingleSelect(int type, int which, int position,
				String selectedValue, Object obj) {
			// 选择的为更改过的所属公司
				selector = position;
				mClientName=mClientContacts.get(position).getCustName();
				mClientNameText.setText(mClientName);
				mDetailsAddress=mClientContacts.get(position).getCustAddr();
				// Picking a contact overwrites any address typed earlier with the contact's
				// address.
				mDetailsAddressEdit.setText(StringUtils.checkStringIsNull(mDetailsAddress));
				DialogHelper.dismiss();
		}
	}
	public void dismiss() {
		DialogHelper.dismiss();
	}
}
