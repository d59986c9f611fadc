/*
 * Binds each CheckOrderVO to a row of item_check_order. The row's views are created once, and
 * their lookups are cached in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.bean.CheckOrderVO;
import com.ky.express.utils.StringUtils;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Lists the orders of a day: review state ("3" reviewed, else not), pick-up state ("1" picked
 * up), sender phone, city and address.
 */
public class CheckTheOrderAdapter extends BaseKyeAdapter<CheckOrderVO> {

	public CheckTheOrderAdapter(Activity act, List<CheckOrderVO> list) {
		super(act, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means there is no row to recycle: inflate one, look up its TextViews
		// once and tag the view with them.
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_check_order, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CheckOrderVO info = mList.get(position);
		// The literal is on the left, so a null state shows the not-reviewed text instead of
		// throwing.
		vh.mStateText.setText("3".equals(info.getDd_State()) ? "已审核" : "未审核");
		// Uses the setText overload that takes a string resource id; any value other than "1",
		// null included, shows not picked up.
		vh.mCodeText.setText("1".equals(info.getDd_133()) ? R.string.has_pick_up : R.string.not_pick_up);
		vh.mPhoneText.setText(StringUtils.checkStringIsNull(info.getDd_102()));
		vh.mCityText.setText(StringUtils.checkStringIsNull(info.getDd_110()));
		vh.mAddressText.setText(StringUtils.checkStringIsNull(info.getDd_108()));
		return convertView;
	}

	public class ViewHolder {
		TextView mStateText;
		TextView mCodeText;
		TextView mPhoneText;
		TextView mCityText;
		TextView mAddressText;

		public ViewHolder(View v) {
			mStateText = (TextView) v.findViewById(R.id.id_order_state);
			mCodeText = (TextView) v.findViewById(R.id.id_order_code);
			mPhoneText = (TextView) v.findViewById(R.id.id_phone_text);
			mCityText = (TextView) v.findViewById(R.id.id_original_place_text);
			mAddressText = (TextView) v.findViewById(R.id.id_address_text);
		}
	}
}
