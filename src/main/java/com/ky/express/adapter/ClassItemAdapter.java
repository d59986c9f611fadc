/*
 * Shows each ClassItem's name in item_class_item and gives the pressed background to the row whose
 * position equals the selector.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.modules.eshop.bean.ClassItem;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * A vertical list of category (or price band) names; the row at the selector position is
 * highlighted, and -1 highlights none.
 */
public class ClassItemAdapter extends BaseKyeAdapter<ClassItem> {
	/**
	 * Starts at 0, so the first row is highlighted until a caller sets another position.
	 */
	private int mSelectorPos = 0;

	public ClassItemAdapter(Activity act, List<ClassItem> list) {
		super(act, list);
	}

	/**
	 * Only stores the position; rows change on their next getView, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectorPos(int pos) {
		mSelectorPos = pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_class_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_class_name);
		name.setText(mList.get(position).getClassName());
		// Both backgrounds are set on every bind because a recycled row may still carry the
		// highlight of another position.
		name.setBackgroundResource(position == mSelectorPos ? R.drawable.btn_class_item_press : R.drawable.btn_class_item_unpress);
		return convertView;
	}
}
