/*
 * Shows one list row per area: each row holds only the area's name, taken from the list that
 * BaseKyeAdapter keeps in mList.
 */
package com.ky.express.modules.eshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.adapter.BaseKyeAdapter;
import com.ky.express.modules.eshop.bean.jd.JDArea;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * 地址选择：一级（省、市或区）的地区名称列表
 */
public class CitySelectorAdapter extends BaseKyeAdapter<JDArea> {

	public CitySelectorAdapter(Activity activity, List<JDArea> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled row is offered. A recycled row keeps its
		// layout, and only its text is replaced.
		if (convertView == null) {
			convertView = View.inflate(mAct, R.layout.item_city_selector, null);
		}
		((TextView) convertView.findViewById(R.id.address_name)).setText(mList.get(position).getName());
		return convertView;
	}
}
