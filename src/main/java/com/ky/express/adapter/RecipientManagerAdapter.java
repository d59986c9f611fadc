/*
 * Lists address-book recipients with company, contact, phone and address, plus edit and delete
 * buttons per row. Edit opens the update screen for that entry through KyeJumpManager. Delete
 * sends a request through KyeRequest3 with the logged-in user's uuid and the entry's col_01. The
 * entry is dropped from the shared list and the list redrawn only after the server reports
 * success.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.RecipientInfoVO;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.List;

public class RecipientManagerAdapter extends BaseKyeAdapter<RecipientInfoVO> {

	/**
	 * Overwritten on every getView call, so it holds only the entry bound most recently; the click
	 * handlers read mList instead.
	 */
	private RecipientInfoVO info;

	public RecipientManagerAdapter(Activity activity, List<RecipientInfoVO> list) {
		super(activity, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_lsv_addressmanager, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		info = mList.get(position);
		vh.mCustomerNameEdit.setText(info.getCol_02());// 公司名称
		vh.mContactEdit.setText(info.getCol_04());// 联系人
		vh.mPhoneEdit.setText(info.getCol_05());// 联系电话
		vh.mMailingAddressEdit.setText(info.getCol_07());// 邮寄地址
		vh.mEditText.setOnClickListener(new MyOnClickListenner(position));
		vh.mDeleteText.setOnClickListener(new MyOnClickListenner(position));
		return convertView;
	}

	/**
	 * pos is the position at bind time and is looked up in mList only when the click happens.
	 * notifyDataSetChanged makes getView run again, so after each removal rows get new listeners
	 * holding current positions.
	 */
	public class MyOnClickListenner implements View.OnClickListener {

		private int pos;

		public MyOnClickListenner(int position) {
			pos = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_addressbook_edit: // 编辑
					KyeJumpManager.jumpUpdataRecipientInfoActivity(mAct, mList.get(pos));
					break;
				case R.id.btn_addressbook_del:// 删除
					upload_Single(pos);
					break;
			}
		}
	}

	public class ViewHolder {
		TextView mCustomerNameEdit; // 公司名称
		TextView mContactEdit; // 联系人
		TextView mPhoneEdit; // 联系电话
		TextView mMailingAddressEdit; // 邮寄地址
		Button mEditText; // 编辑
		Button mDeleteText; // 删除

		public ViewHolder(View v) {
			mCustomerNameEdit = (TextView) v.findViewById(R.id.tv_addressbook_company);
			mContactEdit = (TextView) v.findViewById(R.id.tv_addressbook_name);
			mPhoneEdit = (TextView) v.findViewById(R.id.tv_addressbook_phone);
			mMailingAddressEdit = (TextView) v.findViewById(R.id.tv_addressbook_address);
			mEditText = (Button) v.findViewById(R.id.btn_addressbook_edit);
			mDeleteText = (Button) v.findViewById(R.id.btn_addressbook_del);

		}
	}

	/**
	 * Does nothing when LoginHelper has no user info, because the request needs that user's uuid.
	 */
	public void upload_Single(final int pos) {
		if (LoginHelper.getInstance().getUserInfo() == null) {
			return;
		}

		final RecipientInfoVO item = mList.get(pos);
		// Reads the same entry as item at this moment; its col_01 is the value sent with the
		// request.
		KyeRequest3.upload_Single(LoginHelper.getInstance().getUserInfo().getUuid(), mList.get(pos).getCol_01(), new HttpRequest.ResponseCallback() {
			@Override
			public void error(VolleyError error, String errorCode, String message) {
				// On failure the list is left as it was, and the message from the callback is
				// shown as a toast.
				error.printStackTrace();
				ToastUtils.showBigVioletToast(mAct, message);
			}

			@Override
			public void success(Object o, int code, String requestCode, String message) {
				super.success(o, code, requestCode, message);
				// Removes the entry that was asked for, wherever it is now; pos may be stale by then.
				mList.remove(item);
				notifyDataSetChanged();
			}
		});
	}

}
