/*
 * Binds each Option's icon resource and label to an item_homepage cell, caching the two views in a
 * ViewHolder tag; ActivityToolAdapter inherits this binding unchanged.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.express.bean.Option;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Grid cells of the home, service and activity tabs and the tools screen: an icon and its label.
 */
public class HomePageAdapter extends BaseKyeAdapter<Option> {
	public HomePageAdapter(Activity activity, List<Option> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// First use of a cell: inflate it and look up the icon and text once, so recycled cells
		// only rebind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mAct, R.layout.item_homepage, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.home_page_img);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.home_page_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Option option = mList.get(position);
		// The icon is set from the Option's resource id on every bind, replacing whatever image a
		// recycled cell showed.
		viewHolder.imageView.setImageResource(option.getResId());
		viewHolder.textView.setText(option.getName());
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView;
	}
}
