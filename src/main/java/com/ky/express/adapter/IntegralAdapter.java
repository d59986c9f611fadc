/*
 * Binds each ConsumeRecord to an item_lstview_integral row through a cached ViewHolder: col_001 is
 * the title, col_002 the time and col_006 the score.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.bean.ConsumeRecord;
import com.ky.express.utils.StringUtils;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Points records: name, date, signed amount and the date the points run out.
 */
public class IntegralAdapter extends BaseKyeAdapter<ConsumeRecord> {

	public IntegralAdapter(Activity act, List<ConsumeRecord> list) {
		super(act, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A fresh row is inflated with no parent and gets a ViewHolder tag. A recycled row reuses
		// its tag, so all four texts must be set each time.
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_lstview_integral, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ConsumeRecord record = mList.get(position);
		vh.mTitleText.setText(StringUtils.checkStringIsNull(record.getCol_001()));
		vh.mTimeText.setText(StringUtils.checkStringIsNull(record.getCol_002()));
		vh.mScoreText.setText(StringUtils.checkStringIsNull(record.getCol_006()));
		// The expiry line is a fixed Chinese prefix followed by the record's exchangeCash value
		// after StringUtils.checkStringIsNull; no separate date field is read.
		vh.mOverplusText.setText("有效期至 " + StringUtils.checkStringIsNull(record.getExchangeCash()));
		return convertView;
	}

	public class ViewHolder {
		TextView mTimeText;
		TextView mTitleText;
		TextView mScoreText;
		TextView mOverplusText;

		public ViewHolder(View v) {
			mTimeText = (TextView) v.findViewById(R.id.tv_integral_lst_time);
			mTitleText = (TextView) v.findViewById(R.id.tv_integral_lst_title);
			mScoreText = (TextView) v.findViewById(R.id.tv_integral_lst_score);
			mOverplusText = (TextView) v.findViewById(R.id.tv_integral_overplus_integral);
		}
	}
}
