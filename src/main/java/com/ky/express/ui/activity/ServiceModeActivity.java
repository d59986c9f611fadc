/*
 * Edits the goods description and up to three destination rows (area, service mode, integer
 * weight) of a PlaceOrderVO passed in by the calling screen, then returns the updated order with
 * INTENT_SERVICE_MODE_ACTIVITY_RESULT_CODE. loadData and setContent fill the views from the order.
 * Tapping a destination opens NetWorkQueryActivity for a result; onActivityResult shows the picked
 * area and sends queryAreaCode, whose HttpRequestCallBack writes the returned code into col_029,
 * col_030 or col_031 by row. Service modes come from a single-choice dialog handled by
 * DialogCallBack. On submit, checkRequire must return an empty string before goBack copies the
 * fields into the order and finishes.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.AddressVO;
import com.ky.express.bean.PlaceOrderVO;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 托寄物品 界面
 *
 */
public class ServiceModeActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mDepositumEdit;
	private ImageView mContrabandImg;

	private TextView mDestinationText1;
	private TextView mDestinationText2;
	private TextView mDestinationText3;

	private TextView mServiceModeText1;
	private TextView mServiceModeText2;
	private TextView mServiceModeText3;

	private EditText mWeightEdit1;
	private EditText mWeightEdit2;
	private EditText mWeightEdit3;

	private Button mSubmitBtn;

	/**
	 * Trimmed text from the description and weight edits, refreshed by getContent; setContent
	 * seeds the weights from the order.
	 */
	private String mDepositum;
	private String mWeight1;
	private String mWeight2;
	private String mWeight3;

	/**
	 * Area codes of the three destination rows, taken from a picked area's col_005 or from the
	 * order in setContent; checkRequire needs the first, and goBack writes them to col_013,
	 * col_016 and col_019.
	 */
	private String mDespositum1;
	private String mDespositum2;
	private String mDespositum3;

	/**
	 * Choices for the service-mode dialogs, built from the service_mode string array; setContent
	 * uses index 1 as the default, so the array needs at least two entries.
	 */
	private ArrayList<String> mServiceModes;
	
	/**
	 * Selected service-mode text per row, coming from the order, the index-1 default or
	 * DialogCallBack.
	 */
	private String mServiceMode1;
	private String mServiceMode2;
	private String mServiceMode3;
	/**
	 * Row (1 to 3) whose destination pick is pending; onClick sets it before starting
	 * NetWorkQueryActivity, and both onActivityResult and each new HttpRequestCallBack read it.
	 */
	private int currentAddress;
	
	/**
	 * Last selected dialog index per row, passed to showSingleDialog as the preselection; they
	 * start at 0 and setContent does not set them from the loaded order.
	 */
	private int selector1;
	private int selector2;
	private int selector3;
		
	@Override
	protected int setView() {
		return R.layout.activity_service_mode;
	}

	@Override
	protected void findViews() {
		mDepositumEdit = (EditText) findViewById(R.id.id_depositum_edit);
		mContrabandImg = (ImageView) findViewById(R.id.id_contraband_iv);

		mDestinationText1 = (TextView) findViewById(R.id.id_destination_text1);
		mServiceModeText1 = (TextView) findViewById(R.id.id_service_mode_text1);
		mWeightEdit1 = (EditText) findViewById(R.id.id_weight_edit1);

		mDestinationText2 = (TextView) findViewById(R.id.id_destination_text2);
		mServiceModeText2 = (TextView) findViewById(R.id.id_service_mode_text2);
		mWeightEdit2 = (EditText) findViewById(R.id.id_weight_edit2);

		mDestinationText3 = (TextView) findViewById(R.id.id_destination_text3);
		mServiceModeText3 = (TextView) findViewById(R.id.id_service_mode_text3);
		mWeightEdit3 = (EditText) findViewById(R.id.id_weight_edit3);

		mSubmitBtn = (Button) findViewById(R.id.id_submit_btn);
	}

	@Override
	protected void init() {
		mTitleBar.setCenterText(getResources().getString(R.string.service_mode));
		String[] serviceModes = getResources().getStringArray(
				R.array.service_mode);
		mServiceModes = new ArrayList<String>();
		for (String string : serviceModes) {
			mServiceModes.add(string);
		}
	}

	@Override
	protected void initEvent() {
		mContrabandImg.setOnClickListener(this);
		mServiceModeText1.setOnClickListener(this);
		mServiceModeText2.setOnClickListener(this);
		mServiceModeText3.setOnClickListener(this);

		mDestinationText1.setOnClickListener(this);
		mDestinationText2.setOnClickListener(this);
		mDestinationText3.setOnClickListener(this);

		mSubmitBtn.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// The caller must supply this extra, because setContent and goBack dereference the order
		// without a null check.
		mPlaceOrderVO = (PlaceOrderVO) getIntent().getSerializableExtra("PlaceOrderVO");
		
		// These extras hold the destination labels that goBack returned on an earlier visit;
		// setContent shows them unchanged and then takes the codes back from the order.
		mDespositum1 = getIntent().getStringExtra("mDespositum1");
		mDespositum2 = getIntent().getStringExtra("mDespositum2");
		mDespositum3 = getIntent().getStringExtra("mDespositum3");
		
		setContent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is checked, not the request code. Any exception, for example when
		// data or the area extra is missing, is caught and printed, and the row then stays
		// unchanged.
		if (resultCode == ActivityIntentCode.ResultCode.INTENT_NETWORK_QUERY_RESULT_CODE) {
			try {
				AddressVO area = (AddressVO) data.getSerializableExtra("area");
				// The label joins col_002, col_003 and col_004 with no separator: parts A, B and C
				// show as ABC.
				String areaName = area.getCol_002() + area.getCol_003()
						+ area.getCol_004();
				switch (currentAddress) {
				case 1:
					mDespositum1 = area.getCol_005();
					mDestinationText1.setText(areaName);
					break;
				case 2:
					mDespositum2 = area.getCol_005();
					mDestinationText2.setText(areaName);
					break;
				case 3:
					mDespositum3 = area.getCol_005();
					mDestinationText3.setText(areaName);
					break;
				default:
					break;
				}
				// The code lookup runs for every pick. Its reply is stored against currentAddress
				// as it stood when the lookup was sent.
				queryAreaCode(area.getCol_002(),area.getCol_003(),area.getCol_004());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the contraband help page in the in-app browser, titled with R.string.contraband.
		case R.id.id_contraband_iv:
			KyeJumpManager.jumpBrowseActivity(this,
					"http://help.example/h5/help/17.html",getString(R.string.contraband));
			break;
		case R.id.id_destination_text1:
			// currentAddress must be set before the picker starts, because onActivityResult uses
			// it to choose which row receives the result; the picker gets isNeedReponse set to
			// true.
			currentAddress = 1 ; 
			Intent destination1Intent = new Intent(this, NetWorkQueryActivity.class);
			destination1Intent.putExtra("isNeedReponse", true);
			startActivityForResult(destination1Intent, ActivityIntentCode.RequestCode.INTENT_NETWORK_QUERY_REQUEST_CODE);
			break;
		case R.id.id_service_mode_text1:
			// The dialog id equals the row number, and DialogCallBack uses it to route the choice;
			// selector1 supplies the preselected index.
			DialogHelper.showSingleDialog(this,
					selector1, 1,"服务方式1", mServiceModes, new DialogCallBack(),null);
			break;
		case R.id.id_destination_text2:
			currentAddress = 2 ; 
			Intent destination2Intent = new Intent(this, NetWorkQueryActivity.class);
			destination2Intent.putExtra("isNeedReponse", true);
			startActivityForResult(destination2Intent, ActivityIntentCode.RequestCode.INTENT_NETWORK_QUERY_REQUEST_CODE);
			break;
		case R.id.id_service_mode_text2:
			DialogHelper.showSingleDialog(this,
					selector2, 2,"服务方式2", mServiceModes, new DialogCallBack(),null);
			break;
		case R.id.id_destination_text3:
			currentAddress = 3 ; 
			Intent destination3Intent = new Intent(this, NetWorkQueryActivity.class);
			destination3Intent.putExtra("isNeedReponse", true);
			startActivityForResult(destination3Intent, ActivityIntentCode.RequestCode.INTENT_NETWORK_QUERY_REQUEST_CODE);
			break;
		case R.id.id_service_mode_text3:
			DialogHelper.showSingleDialog(this,
					selector3, 3,"服务方式3", mServiceModes, new DialogCallBack(),null);
			break;
		case R.id.id_submit_btn:
			// checkRequire returns the first missing-field message, or an empty string; only the
			// empty string lets goBack run.
			String errMsg = checkRequire();
			if (errMsg.equals("")) {
				goBack();
			} else {
				ToastUtils.showBigToast(this, errMsg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Routes dialog results by dialogId. Only a single selection changes state; a button click
	 * just dismisses the dialog.
	 */
	public class DialogCallBack implements SLDialogSelectListenner {

		/**
		 * 
		 * 通用选择
		 */
		@Override
		public void onSingleSelect(int dialogId, int singleId,
				int selectedIndex, String txt, Object obj) {
			// For example, picking index 0 in dialog 2 sets selector2 to 0, stores that entry's
			// text in mServiceMode2 and shows it in the row-2 label.
			switch (dialogId) {
			case 1:
				selector1 = selectedIndex;
				mServiceMode1 = txt;
				mServiceModeText1.setText(txt);
				break;
			case 2:
				selector2 = selectedIndex;
				mServiceMode2 = txt;
				mServiceModeText2.setText(txt);
				break;
			case 3:
				selector3 = selectedIndex;
				mServiceMode3 = txt;
				mServiceModeText3.setText(txt);
				break;
			default:
				break;
			}
			DialogHelper.dismiss();
		}

		@Override
		public void onButtonClick(int dialogId, DialogButtonType type, Object obj) {
			DialogHelper.dismiss();

		}

		@Override
		public void onMultiSelect(int dialogId, int parentIndex,
				ArrayList<String> nameList, HashMap<Integer, String> selectedMap,
				Object obj) {

		}

		@Override
		public void onEditFinish(int dialogId, String txt, Object obj) {

		}
	}

	/**
	 * 查询地区编码
	 */
	public void queryAreaCode(String province,String city,String area) {

		// Sends the user's uuid with the three area names; each call builds a new callback.
		String uuid = getUserInfo().getUuid();
		KyeRequest1.NetWorkQueryAddressInfo(uuid, province, city, area, new HttpRequestCallBack());
	}


	/**
	 * Handles the area-code reply. Because address is a field initialiser, its value is read when
	 * queryAreaCode constructs the callback, so a later pick for another row does not redirect an
	 * earlier reply.
	 */
	public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
		private final int address = currentAddress; // the row this callback's lookup is for

		@Override
		public void error(VolleyError netError, String errorCode, String errMsg) {
			// On failure, prints, logs and toasts the server message only when it is non-empty;
			// the row's code in the order keeps its previous value.
			netError.printStackTrace();
			LogOut.e("RecipientInfoActivity", "errorCode:" + errorCode
					+ "errMsg:" + errMsg);
			if (!StringUtils.isNullOrEmpty(errMsg)) {
				ToastUtils.showBigToast(ServiceModeActivity.this,
						StringUtils.checkStringIsNull(errMsg));
			}
		}

		@Override
		public void success(Object response, int responseMode, String extra,
				String query) {
			super.success(response, responseMode, extra, query);
		}

		/**
		 * 返回成功 时数据处理
		 */
		@Override
		public void success(String result) {
			super.success(result);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// retStatus 1 hands the body to parseHttpResponseJson with the captured row; any
				// other status toasts errMsg unless it is empty. Malformed JSON or missing keys
				// end in the catch block, which only logs.
				int retStatus = jsonObject.getInt("retStatus");
				if (retStatus == 1) {
					parseHttpResponseJson(result, address);
				} else {
					if(StringUtils.isNullOrEmpty(jsonObject.getString("errMsg"))){
						return;
					}
					ToastUtils.showBigToast(ServiceModeActivity.this,
							StringUtils.checkStringIsNull(jsonObject.getString("errMsg")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogOut.e("FreightCalclationActivity",
						"解析运费查询数据异常 --- result : " + result);
			}

		}
	}

	/**
	 * Takes result.datas[0].col_009 as the area code and stores it in col_029, col_030 or col_031
	 * for address 1, 2 or 3; any other address is ignored. An empty datas array or a missing key
	 * throws JSONException, which is printed and leaves the order unchanged.
	 */
	public void parseHttpResponseJson(String result, int address) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject resultObject = jsonObject.getJSONObject("result");
			JSONArray datas = resultObject.getJSONArray("datas");
			JSONObject firstArea = datas.getJSONObject(0);
			String areaCode = firstArea.getString("col_009");
			switch (address) {
			case 1:
				mPlaceOrderVO.setCol_029(areaCode);
				break;
			case 2:
				mPlaceOrderVO.setCol_030(areaCode);
				break;
			case 3:
				mPlaceOrderVO.setCol_031(areaCode);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取输入内容
	 */
	public void getContent() {

		// Trimming makes a field that holds only spaces count as empty in checkRequire and goBack.
		mDepositum = mDepositumEdit.getText().toString().trim();
		mWeight1 = mWeightEdit1.getText().toString().trim();
		mWeight2 = mWeightEdit2.getText().toString().trim();
		mWeight3 = mWeightEdit3.getText().toString().trim();
	}

	/**
	 * The order being edited: loaded in loadData, updated by parseHttpResponseJson and goBack, and
	 * returned to the caller.
	 */
	private PlaceOrderVO mPlaceOrderVO;

	public String checkRequire() {
		getContent();
		// Only the description and row 1 are required, and they are checked in this order; with a
		// description but no destination pick, for example, the result is the destination-1
		// message.
		if (StringUtils.isNullOrEmpty(mDepositum)) {
			return "请输入托寄物品";
		} else if (StringUtils.isNullOrEmpty(mDespositum1)) {
			return "请输入目的地1";
		} else if (StringUtils.isNullOrEmpty(mServiceMode1)) {
			return "请输服务方式1";
		} else if (StringUtils.isNullOrEmpty(mWeight1)) {
			return "请输入重量1";
		}
		return "";
	}

	/**
	 * 返回重置上一节面的内容
	 */
	public void goBack() {

        mPlaceOrderVO.setCol_023(mDepositum);
        // Row 1 is always written, with null turned into an empty string; its weight is parsed
        // with Integer.parseInt and left unchanged when the field is empty.
        mPlaceOrderVO.setCol_013(StringUtils.isNullOrEmpty(mDespositum1) ? ""
				: mDespositum1);
        mPlaceOrderVO.setCol_014(StringUtils.isNullOrEmpty(mServiceMode1) ? ""
				: mServiceMode1);
        if(!StringUtils.isNullOrEmpty(mWeight1)){
        	mPlaceOrderVO.setCol_015(Integer.parseInt(mWeight1));
        	
        }
		
		
		// Rows 2 and 3 are kept only when they have an area code, a service mode and a weight
		// other than "0"; otherwise their three fields are cleared to "", "" and 0. A kept row
		// with an empty weight field leaves col_018 at its old value.
		if (!StringUtils.isNullOrEmpty(mDespositum2)&& !StringUtils.isNullOrEmpty(mServiceMode2) && !mWeight2.equals("0")
				) {
			mPlaceOrderVO.setCol_016(mDespositum2);
			mPlaceOrderVO.setCol_017(mServiceMode2);
			if(!StringUtils.isNullOrEmpty(mWeight2)){
				mPlaceOrderVO.setCol_018(Integer.parseInt(mWeight2));
			}
		}else{
			mPlaceOrderVO.setCol_016("");
	        mPlaceOrderVO.setCol_017("");
	        mPlaceOrderVO.setCol_018(0);
		}
		
		
		// Row 3 follows the same rule, using col_019 to col_021.
		if (!StringUtils.isNullOrEmpty(mDespositum3) && !StringUtils.isNullOrEmpty(mServiceMode3) && !mWeight3.equals("0") ) {
			mPlaceOrderVO.setCol_019(mDespositum3);
			mPlaceOrderVO.setCol_020(mServiceMode3);
			if(!StringUtils.isNullOrEmpty(mWeight3)){
				mPlaceOrderVO.setCol_021(Integer.parseInt(mWeight3));
			}
		}else{
			mPlaceOrderVO.setCol_019("");
	        mPlaceOrderVO.setCol_020("");
	        mPlaceOrderVO.setCol_021(0);
		}
		

		// The returned extras pair the order with the three labels currently shown in the
		// destination views.
		Intent intent = new Intent();
		intent.putExtra("PlaceOrderVO", mPlaceOrderVO);
		// 回传目的地显示文字
		intent.putExtra("mDespositum1", mDestinationText1.getText().toString().trim() == null?"":mDestinationText1.getText().toString().trim());
		intent.putExtra("mDespositum2", mDestinationText2.getText().toString().trim() == null?"":mDestinationText2.getText().toString().trim());
		intent.putExtra("mDespositum3", mDestinationText3.getText().toString().trim() == null?"":mDestinationText3.getText().toString().trim());
		setResult(ActivityIntentCode.ResultCode.INTENT_SERVICE_MODE_ACTIVITY_RESULT_CODE, intent);
		finish();
	}

	public void setContent() {

		// Every row is read from the order before any view is touched. Weights of 0 become "" so
		// the edits stay blank; col_015 = 12, for example, shows "12".
		mDepositum = mPlaceOrderVO.getCol_023();
		
		mServiceMode1 = mPlaceOrderVO.getCol_014();
		mServiceMode2 = mPlaceOrderVO.getCol_017();
		mServiceMode3 = mPlaceOrderVO.getCol_020();

		mWeight1 = mPlaceOrderVO.getCol_015() == 0 ? "" : mPlaceOrderVO
				.getCol_015() + "";
		mWeight2 = mPlaceOrderVO.getCol_018() == 0 ? "" : mPlaceOrderVO
				.getCol_018() + "";
		mWeight3 = mPlaceOrderVO.getCol_021() == 0 ? "" : mPlaceOrderVO
				.getCol_021() + "";

		mDepositumEdit.setText(StringUtils.checkStringIsNull(mDepositum));

		mDestinationText1
				.setText(StringUtils.checkStringIsNull(mDespositum1));
		mDestinationText2
		.setText(StringUtils.checkStringIsNull(mDespositum2));
		mDestinationText3
		.setText(StringUtils.checkStringIsNull(mDespositum3));
		// The labels are only shown; the fields hold the area codes that goBack stores again.
		mDespositum1 = mPlaceOrderVO.getCol_013();
		mDespositum2 = mPlaceOrderVO.getCol_016();
		mDespositum3 = mPlaceOrderVO.getCol_019();

		
		// A row with no stored mode shows entry 1 of the service-mode list, and goBack later saves
		// that default like a chosen value.
		if (StringUtils.isNullOrEmpty(mServiceMode1)) {
			mServiceMode1 = mServiceModes.get(1);
		} 
		if (StringUtils.isNullOrEmpty(mServiceMode2)) {
			mServiceMode2 = mServiceModes.get(1);
		} 
		if (StringUtils.isNullOrEmpty(mServiceMode3)) {
			mServiceMode3 = mServiceModes.get(1);
		} 
		mServiceModeText1.setText(mServiceMode1);
		mServiceModeText2.setText(mServiceMode2);
		mServiceModeText3.setText(mServiceMode3);

		mWeightEdit1.setText(StringUtils.checkStringIsNull(mWeight1));
		mWeightEdit2.setText(StringUtils.checkStringIsNull(mWeight2));
		mWeightEdit3.setText(StringUtils.checkStringIsNull(mWeight3));
	}
}
