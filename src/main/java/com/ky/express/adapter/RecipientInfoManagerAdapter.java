/*
 * Shows each recipient as four editable fields, filled from col_02, col_04, col_05 and col_07,
 * with edit and delete labels. Each bind attaches fresh click listeners that hold the row's
 * ViewHolder rather than its position, so a click acts on the recycled row view it came from,
 * whatever entry that view shows now.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ky.express.bean.RecipientInfoVO;
import com.lorlatix.spanlogistics.R;

import java.util.List;

public class RecipientInfoManagerAdapter extends BaseKyeAdapter<RecipientInfoVO> {

	public RecipientInfoManagerAdapter(Activity activity, List<RecipientInfoVO> list) {
		super(activity, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_recipient_info_manager, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		RecipientInfoVO info = mList.get(position);
		vh.mCustomerNameEdit.setText(info.getCol_02());
		vh.mContactEdit.setText(info.getCol_04());
		vh.mPhoneEdit.setText(info.getCol_05());
		vh.mMailingAddressEdit.setText(info.getCol_07());
		// Both labels get a new listener on every bind, replacing the one set when this view last
		// showed another row.
		vh.mEditText.setOnClickListener(new MyOnClickListenner(vh));
		vh.mDeleteText.setOnClickListener(new MyOnClickListenner(vh));
		return convertView;
	}

	public class MyOnClickListenner implements View.OnClickListener {

		private ViewHolder mViewHolder;

		public MyOnClickListenner(ViewHolder viewHolder) {
			 mViewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// Only a click on the edit label has an effect: it enables the company-name field of
			// that same row. A click from a view with any other id leaves the row unchanged.
			switch (v.getId()) {
				case R.id.id_edit_text: // 编辑
					mViewHolder.mCustomerNameEdit.setEnabled(true);
					break;
			}
		}
	}

	public class ViewHolder {
		EditText mCustomerNameEdit; // 公司名称
		EditText mContactEdit; // 联系人
		EditText mPhoneEdit; // 联系电话
		EditText mMailingAddressEdit; // 邮寄地址
		TextView mEditText; // 编辑
		TextView mDeleteText; // 删除

		public ViewHolder(View v) {
			mCustomerNameEdit = (EditText) v.findViewById(R.id.id_customer_name_edit);
			mContactEdit = (EditText) v.findViewById(R.id.id_contact_edit);
			mPhoneEdit = (EditText) v.findViewById(R.id.id_phone_edit);
			mMailingAddressEdit = (EditText) v.findViewById(R.id.id_mailing_address_edit);
			mEditText = (TextView) v.findViewById(R.id.id_edit_text);
			mDeleteText = (TextView) v.findViewById(R.id.id_delete_text);
		}
	}

}
