/*
 * Looks up a tracking number, typed in or picked from a saved history list, and opens its detail
 * screen when the server returns a match. A click or a list tap shows a progress dialog, and then
 * the static doSeach sends the request. Its callbacks post to the static mHandler, which closes
 * that dialog. A successful lookup records the number through KyeSharedUtils, and onResume reloads
 * that history each time the screen returns, so new entries appear after coming back from the
 * detail screen.
 */
package com.ky.express.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.adapter.ExpressQueryAdapter;
import com.ky.express.bean.Express;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSharedUtils;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;
import com.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpressQueryActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	/**
	 * Shared by every caller of doSeach. Any message, whatever its what value, only dismisses the
	 * progress dialog, so callbacks close it by posting an empty message.
	 */
	public static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogHelper.dismiss();
		}
	};
	private EditText mEtExpressNum;
	private Button mBtnDel;
	private ListView mLsv;
	private Button mBtnSeach;
	private List<String> mList;
	private ExpressQueryAdapter mAdapter;
	private Button btnNumDel;

	/**
	 * An empty number sends nothing and closes the dialog at once. Otherwise the dialog is closed
	 * after the response, on success or on error.
	 */
	public static void doSeach(final String num, UserInfo userInfo, final Activity act) {
		if (!TextUtils.isEmpty(num)) {
			KyeRequest.queryExpress(num, new HttpRequest.ResponseCallback() {

				@Override
				public void success(Object info, int code, String msg, String retMsg) {
					try {
						// Only the first match is used. A different payload type or an empty list
						// throws here and lands in the catch, so the number is saved to history
						// only after the detail screen was opened.
						Express express = ((Express.Data) info).getDatas().get(0);
						KyeJumpManager.jumpExpressDetailActivity(act, express);
						saveHistory(num, act);
					} catch (Exception e1) {
						e1.printStackTrace();
						
						// When the lookup came from the scan screen, that screen is closed before
						// the not-found toast is shown.
						if (act instanceof CaptureActivity) {
							act.finish();
						}
						ToastUtils.showBigToast(act, "该编号不存在哦");
					}
					 // 请求数据完成，隐藏dialog
					mHandler.sendEmptyMessage(0);
				}

				@Override
				public void error(VolleyError e, String errorCode, String erroMsg) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
					
					if (act instanceof CaptureActivity) {
						act.finish();
					}
					ToastUtils.showBigToast(act, "请求错误:" + StringUtils.checkStringIsNull(erroMsg));
				}
			});
		} else {
			// 隐藏dialog
			DialogHelper.dismiss();
		}
	}

	public static void saveHistory(String content, Context context) {
		KyeSharedUtils ks = new KyeSharedUtils();
		ks.setOrderQueryHistory(context, content);
	}

	@Override
	protected void findViews() {
		mEtExpressNum = (EditText) findViewById(R.id.et_express_num);
		mBtnDel = (Button) findViewById(R.id.btn_clear);
		mBtnSeach = (Button) findViewById(R.id.btn_seach);
		mLsv = (ListView) findViewById(R.id.lsv_expressQuery);
		btnNumDel = (Button) findViewById(R.id.btn_num_del);// 删除单号的按钮
	}

	public void getHistory() {
		// 获取历史列表
		KyeSharedUtils ks = new KyeSharedUtils();
		// Reloaded on every resume. A null result becomes an empty list, so the click handlers can
		// test and index it without a null check.
		mList = ks.getOrderQueryHistory(this);
		if (mList == null) {
			mList = new ArrayList<String>();
		}
	}

	@Override
	protected void init() {
		mTitleBar.setCenterText("单号查询");
	}

	@Override
	protected void initEvent() {
		mEtExpressNum.setOnClickListener(this);
		mBtnDel.setOnClickListener(this);
		mBtnSeach.setOnClickListener(this);
		mLsv.setOnItemClickListener(this);
		btnNumDel.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected int setView() {
		return R.layout.activity_express_query;
	}

	@Override
	public void onClick(View v) {
		UserInfo userInfo;
		String expressNum;
		switch (v.getId()) {
		case R.id.btn_seach:
			// 执行查询操作
			expressNum = mEtExpressNum.getText().toString();
			userInfo = getUserInfo();
			DialogHelper.showProgressDialog(this, "", "正在搜索中...");
			doSeach(expressNum, userInfo, this);// 查询
			break;
		case R.id.btn_clear:
			// 点击删除按钮
			mEtExpressNum.setText("");
			// A non-empty list means setAdapter ran with this same list on the last resume, so
			// mAdapter is set. An empty list skips clearing the stored history.
			if (mList != null && mList.size() > 0) {
				// 清除保存的历史记录
				KyeSharedUtils ks = new KyeSharedUtils();
				ks.clearQueryHistory(this);
				// list删除数据
				mList.clear();
				// 通知adapter看数据更新
				mAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.btn_num_del:
			// 点击删除按钮
			mEtExpressNum.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 执行查询操作
		DialogHelper.showProgressDialog(this, "", "正在搜索中...");
		// The position maps straight into mList because the adapter was built on this list.
		doSeach(mList.get(position), getUserInfo(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getHistory();
		setAdapter();
	}

	public void setAdapter() {
		// 设置adapter
		if (mList != null && mList.size() > 0) {
			mAdapter = new ExpressQueryAdapter(this, mList);
			mLsv.setAdapter(mAdapter);
			// 通知数据更改
			mAdapter.notifyDataSetChanged();
		}
	}
}
