/*
 * Lists the signed-in user's saved recipients for editing, opens the add screen from the title
 * bar, and reports back to the calling screen when the title bar's left side is tapped. loadData
 * reads the addressflag extra and stores the user's uuid and getcol_004() value in fields, which
 * findSRPersonInfosByMobileNo sends along with type. mRecipientInfoVOs is one final list that each
 * reply refills and the adapter is built around. An edited entry that comes back through
 * onActivityResult is swapped in place and the adapter notified, while an added entry leads to a
 * full refetch.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.adapter.RecipientManagerAdapter;
import com.ky.express.bean.PlaceOrderVO;
import com.ky.express.bean.RecipientInfoResponse;
import com.ky.express.bean.RecipientInfoVO;
import com.ky.express.bean.SRPersonInfos;
import com.ky.express.config.ActivityIntentCode.ResultCode;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件人信息地址薄管理
 * 
 */
public class RecipientInfoManagerActivity extends BaseActivity implements
		OnItemClickListener, OnClickListener {

	private ListView mListView;
	private List<SRPersonInfos> mData;
	private RecipientManagerAdapter mAdapter;
	/**
	 * Sent as the third request argument; it is only set here.
	 */
	private int type = 1;
	private String uuid;
	private String phone;
	private String ruleAddressBook;
	/**
	 * Final and only cleared and refilled, never replaced, so every adapter built by setAdapter
	 * wraps this same object.
	 */
	private final List<RecipientInfoVO> mRecipientInfoVOs = new ArrayList<RecipientInfoVO>();
	private PlaceOrderVO mPlaceOrderVO;

	// ---------------------------------实现方法---------------------------------

	@Override
	protected int setView() {
		return R.layout.activity_recipient_manager;
	}

	@Override
	protected void findViews() {
		mListView = (ListView) findViewById(R.id.id_listview);
	}

	@Override
	protected void init() {
		mPlaceOrderVO = (PlaceOrderVO) getIntent().getSerializableExtra(
				"PlaceOrderVO");
		mData = new ArrayList<SRPersonInfos>();
		mTitleBar.setCenterText("地址薄");
		mTitleBar.setRightText("添加");
		mTitleBar.setRightLayoutOnClickListenner(this);
		mTitleBar.setLeftLayoutClickListenner(this);
	}

	public void findSRPersonInfosByMobileNo() {
		KyeRequest3.findSRPersonInfosByMobileNo(uuid, phone, type,
				new HttpRequest.ResponseCallback() {
					@Override
					public void error(VolleyError volleyError,
							String errorCode, String errMsg) {
						volleyError.printStackTrace();
						ToastUtils.showBigToast(RecipientInfoManagerActivity.this, errMsg);
					}

					@Override
					public void success(Object response, int code,
							String codeExplain, String errMsg) {

						super.success(response, code, codeExplain, errMsg);
						if (response != null) {
							try {
								// Cleared before the cast, so a reply of the wrong type leaves the
								// list empty, and a second fetch never doubles the rows.
								mRecipientInfoVOs.clear();
								RecipientInfoResponse resp = (RecipientInfoResponse) response;
								mRecipientInfoVOs.addAll(resp.getDatas());
								// An empty result builds no adapter; an earlier adapter, if any,
								// still wraps this same, now empty, list.
								if (mRecipientInfoVOs != null
										&& mRecipientInfoVOs.size() > 0) {
									setAdapter();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				});
	}

	@Override
	protected void initEvent() {
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		ruleAddressBook = getIntent().getStringExtra("addressflag");
		UserInfo ui = getUserInfo();
		// Without a signed-in user no request is sent, and uuid and phone stay null.
		if (ui == null) {
			return;
		}
		uuid = ui.getUuid();
		phone = ui.getUserRegist().getcol_004();
		findSRPersonInfosByMobileNo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ResultCode.Upload_SRPersonInfo_RESULT_CODE) {
			RecipientInfoVO vo = (RecipientInfoVO) data
					.getSerializableExtra("obj");
			// indexOf matches through RecipientInfoVO's equals; when nothing matches (-1) the
			// returned edit is dropped.
			int index = mRecipientInfoVOs.indexOf(vo);
			if (index != -1) {
				mRecipientInfoVOs.set(index, vo);
				mAdapter.notifyDataSetChanged();
			}

		}
		if (resultCode == ResultCode.INTENT_ADD_RECIPIENT_ACTIVITY_RESULT_CODE) {
			// Emptying first means a refetch that fails shows no stale rows once the adapter is
			// redrawn.
			mRecipientInfoVOs.clear();
			findSRPersonInfosByMobileNo();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_layout:
			// Only with addressflag "rule" is Rule_AddressBook_RESULT_CODE set; otherwise finish
			// leaves the default cancelled result, which RecipientInfoActivity also answers with a
			// refetch.
			if(ruleAddressBook.equals("rule")){
				Intent intent = new Intent(RecipientInfoManagerActivity.this,
						RecipientInfoActivity.class);
				setResult(ResultCode.Rule_AddressBook_RESULT_CODE, intent);
			}
			finish();
			break;
		case R.id.title_right_layout:
			// "manager_recipient" is passed where RecipientInfoActivity passes an empty string for
			// the same jump.
			KyeJumpManager.jumpAddRecipientInfoActivity(
					RecipientInfoManagerActivity.this, mPlaceOrderVO,
					"manager_recipient");
			break;
		default:
			break;
		}
	}

	/**
	 * Runs only after a non-empty reply, building a fresh adapter around the shared list.
	 */
	public void setAdapter() {
		if (mRecipientInfoVOs != null && mRecipientInfoVOs.size() > 0) {
			mAdapter = new RecipientManagerAdapter(this, mRecipientInfoVOs);
			mListView.setAdapter(mAdapter);
		}
	}
}
