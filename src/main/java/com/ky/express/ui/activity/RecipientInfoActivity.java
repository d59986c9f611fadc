/*
 * Shows the signed-in user's recipient address book, lets the user search it, and returns the
 * chosen entry to the caller inside a PlaceOrderVO. init takes the PlaceOrderVO from the starting
 * intent's "PlaceOrderVO" extra. loadData fetches the whole book through
 * KyeRequest1.getRecipientInfoByMobeil with an empty search term, and the search button sends the
 * same call with the typed term. Every reply goes to HttpRequestCallBack, which replaces
 * mRecipientInfoVOs and rebuilds the list adapter. onActivityResult either appends a newly added
 * recipient or clears the list and fetches again, and tapping a row copies four fields into the
 * PlaceOrderVO and finishes.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.adapter.RecipientInfoAdapter;
import com.ky.express.bean.PlaceOrderVO;
import com.ky.express.bean.RecipientInfoResponse;
import com.ky.express.bean.RecipientInfoVO;
import com.ky.express.config.ActivityIntentCode.ResultCode;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件人信息地址薄
 * 
 */
public class RecipientInfoActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	/** 地址薄编辑按钮 **/
	private Button mManagerAddressBtn;
	/**
	 * Shows whichever adapter setAdapter built last; its positions match mRecipientInfoVOs at that
	 * moment.
	 */
	private ListView mListView;
	/** 收件人信息集合 **/
	private List<RecipientInfoVO> mRecipientInfoVOs;
	/** 自定义adapter **/
	private RecipientInfoAdapter mAdapter;
	/**
	 * Comes from the intent, may be replaced by the add screen's copy in onActivityResult, and
	 * onItemClick writes the chosen recipient into it before returning it.
	 */
	private PlaceOrderVO mPlaceOrderVO;
	private String uuid;
	private EditText mSearchEdit;
	private Button mSearchBtn;
	private String mSearchString;

	// ---------------------------实现方法-------------------------------//
	@Override
	protected int setView() {
		return R.layout.activity_recipient_info;
	}

	@Override
	protected void findViews() {
		mManagerAddressBtn = (Button) findViewById(R.id.id_manager_btn);
		mListView = (ListView) findViewById(R.id.id_listview);
		mSearchEdit = (EditText) findViewById(R.id.id_search_edit);
		mSearchBtn = (Button) findViewById(R.id.id_search_btn);

	}

	@Override
	protected void init() {
		mPlaceOrderVO = (PlaceOrderVO) getIntent().getSerializableExtra(
				"PlaceOrderVO");
		mRecipientInfoVOs = new ArrayList<RecipientInfoVO>();

		mTitleBar.setCenterText(getResources().getString(
				R.string.recipient_information));
		mTitleBar.setRightText("添加");
		mTitleBar.setRightTextSize(13);
		mTitleBar.setRightLayoutOnClickListenner(this);

	}

	@Override
	protected void initEvent() {
		mManagerAddressBtn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mSearchBtn.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// Without a signed-in user no request is sent, so the list stays empty and only the toast
		// appears.
		if (getUserInfo() != null) {
			// The empty second argument asks for the whole book; the search button sends the same
			// request with the trimmed search text in that place.
			KyeRequest1.getRecipientInfoByMobeil(getUserInfo().getUuid(), "",
					getUserInfo().getUserRegist().getcol_004(),
					new HttpRequestCallBack());
		} else {
			ToastUtils.showBigToast(this, "收件人信息无法展示 请先登录!");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The add screen hands back a PlaceOrderVO, and its col_025 to col_028 are mapped onto
		// col_02, col_04, col_05 and col_07, the reverse of the mapping in onItemClick; the row is
		// appended locally with no new request.
		if (resultCode == ResultCode.INTENT_ADD_RECIPIENT_ACTIVITY_RESULT_CODE) {
			// add
			mPlaceOrderVO = (PlaceOrderVO) data
					.getSerializableExtra("PlaceOrderVO");
			RecipientInfoVO vo = new RecipientInfoVO();
			vo.setCol_02(mPlaceOrderVO.getCol_025());
			vo.setCol_04(mPlaceOrderVO.getCol_026());
			vo.setCol_05(mPlaceOrderVO.getCol_027());
			vo.setCol_07(mPlaceOrderVO.getCol_028());
			mRecipientInfoVOs.add(vo);
			setAdapter();
		}
		// 0 equals Activity.RESULT_CANCELED, so a screen that closes without setting a result also
		// clears the list and refetches the whole book, as does 69 from the manager's back button.
		if (resultCode == RESULT_CANCELED || resultCode == ResultCode.Rule_AddressBook_RESULT_CODE) {
			this.mRecipientInfoVOs.clear();
			if (getUserInfo() != null) {
				KyeRequest1.getRecipientInfoByMobeil(getUserInfo().getUuid(),
						"",
						getUserInfo().getUserRegist().getcol_004(),
						new HttpRequestCallBack());
			} else {
				ToastUtils.showBigToast(this, "收件人信息无法展示 请先登录!");
			}
		}
	}

	/**
	 * Shared by loadData, the search button and the refetch in onActivityResult, so a search reply
	 * replaces the shown rows rather than filtering them locally.
	 */
	public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
		@Override
		public void error(VolleyError volleyError, String errorCode,
				String errMsg) {
			volleyError.printStackTrace();
			LogOut.e("RecipientInfoActivity", "errorCode:" + errorCode
					+ "errMsg:" + errMsg);
			ToastUtils.showBigToast(getApplicationContext(), "errMsg:" + errMsg);
		}

		@Override
		public void success(String result) {
			super.success(result);
		}

		@Override
		public void success(Object response, int code, String codeExplain,
				String errMsg) {

			super.success(response, code, codeExplain, errMsg);
			if (response != null) {
				try {
					RecipientInfoResponse resp = (RecipientInfoResponse) response;
					// The field is given the reply's list object rather than being refilled, which
					// is why setAdapter has to build a new adapter; a null datas becomes an empty
					// list so the view is still rebuilt, empty.
					mRecipientInfoVOs = resp.getDatas();
					if (mRecipientInfoVOs == null) {
						mRecipientInfoVOs = new ArrayList<RecipientInfoVO>();
					}
					if (mRecipientInfoVOs != null) {
						setAdapter();
					}
				} catch (Exception e) {
					// A reply that is not a RecipientInfoResponse ends here with only a stack
					// trace, leaving the previous list and adapter in place.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same list the current adapter was built from.
		RecipientInfoVO vo = mRecipientInfoVOs.get(position);
		mPlaceOrderVO.setCol_025(StringUtils.checkStringIsNull(vo.getCol_02()));
		mPlaceOrderVO.setCol_026(StringUtils.checkStringIsNull(vo.getCol_04()));
		mPlaceOrderVO.setCol_027(StringUtils.checkStringIsNull(vo.getCol_05()));
		mPlaceOrderVO.setCol_028(StringUtils.checkStringIsNull(vo.getCol_07()));

		Intent intent = new Intent();
		intent.putExtra("PlaceOrderVO", mPlaceOrderVO);
		// The caller learns from this code that a recipient was picked and reads the updated
		// PlaceOrderVO from the "PlaceOrderVO" extra.
		setResult(ResultCode.INTENT_RECIPIENT_ACTIVITY_RESULT_CODE, intent);
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_manager_btn:
			// "rule" is the value RecipientInfoManagerActivity compares its addressflag extra with
			// before returning Rule_AddressBook_RESULT_CODE, which onActivityResult here answers
			// with a full refetch.
			KyeJumpManager.jumpRecipientInfoManagerActivity(
					RecipientInfoActivity.this, "rule");
			break;
		case R.id.title_right_layout:
			// The third argument is empty here, while the manager screen passes
			// "manager_recipient" for the same jump.
			KyeJumpManager.jumpAddRecipientInfoActivity(
					RecipientInfoActivity.this, mPlaceOrderVO, "");

			break;
		case R.id.id_search_btn:
			// Trimming makes input of only spaces count as empty, so it gets the empty-search
			// toast instead of a request.
			String searchString = mSearchEdit.getText().toString().trim();
			if (getUserInfo() == null) {
				ToastUtils.showBigToast(this, "收件人信息无法展示 请先登录!");
				break;
			}
			if (!StringUtils.isNullOrEmpty(searchString)) {
				KyeRequest1.getRecipientInfoByMobeil(getUserInfo().getUuid(),
						searchString,
						getUserInfo().getUserRegist().getcol_004(),
						new HttpRequestCallBack());
			} else {
				ToastUtils.showBigToast(getApplicationContext(), "搜索内容不能为空!");
			}

			break;
		default:
			break;
		}

	}

	/**
	 * A new adapter is made on every call because the callback swaps in a new list object that an
	 * old adapter would not see.
	 */
	public void setAdapter() {
		if (mRecipientInfoVOs != null) {
			mAdapter = new RecipientInfoAdapter(this, mRecipientInfoVOs);
			mListView.setAdapter(mAdapter);
		}
	}
}
