/*
 * Shows each stored waybill string in item_express_query. No view holder is kept, so the TextView
 * is looked up again on every bind, recycled rows included.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Waybill numbers searched before, one per row.
 */
public class ExpressQueryAdapter extends BaseKyeAdapter<String> {

	public ExpressQueryAdapter(Activity act, List<String> list) {
		super(act, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mAct, R.layout.item_express_query, null);
		}
		((TextView) convertView.findViewById(R.id.id_text)).setText(mList.get(position));
		return convertView;
	}
}
