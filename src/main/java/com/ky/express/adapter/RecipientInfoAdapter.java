/*
 * Binds each RecipientInfoVO in the inherited list to one row showing its col_04, col_05 and
 * col_07 values in three text views, each value passed through StringUtils.checkStringIsNull
 * first. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.bean.RecipientInfoVO;
import com.ky.express.utils.StringUtils;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Lists recipients with name, phone and address.
 */
public class RecipientInfoAdapter extends BaseKyeAdapter<RecipientInfoVO> {

	public RecipientInfoAdapter(Activity activity, List<RecipientInfoVO> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated and its holder created only when the list offers no recycled view.
		// Otherwise the holder stored by setTag is reused, so findViewById runs once per row view
		// and not once per bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_recipient_info, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		RecipientInfoVO info = mList.get(position);
		vh.mNameText.setText(StringUtils.checkStringIsNull(info.getCol_04()));
		vh.mPhoneText.setText(StringUtils.checkStringIsNull(info.getCol_05()));
		vh.mAddressText.setText(StringUtils.checkStringIsNull(info.getCol_07()));
		return convertView;
	}

	/**
	 * Looks up the three text views once for each inflated row.
	 */
	public class ViewHolder {
		TextView mNameText;
		TextView mPhoneText;
		TextView mAddressText;

		public ViewHolder(View v) {
			mNameText = (TextView) v.findViewById(R.id.id_name_text);
			mPhoneText = (TextView) v.findViewById(R.id.id_phone_text);
			mAddressText = (TextView) v.findViewById(R.id.id_address_text);
		}
	}

}
