/*
 * Draws a tracking route as a vertical timeline, one row per Express.Route, with the route's time
 * above its record text.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.express.bean.Express;
import com.lorlatix.spanlogistics.R;

import java.util.List;

public class RouteAdapter extends BaseKyeAdapter<Express.Route> {
	public RouteAdapter(Activity activity, List<Express.Route> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mAct, R.layout.item_route, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_route_info);
			viewHolder.vTopLine = convertView.findViewById(R.id.v_top_line);
			viewHolder.vBottomLine = convertView.findViewById(R.id.v_bottom_line);
			viewHolder.ivCircle = (ImageView) convertView.findViewById(R.id.iv_circle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Row 0 hides its upper connector and gets the icon_wlgz image; every other row shows the
		// line with icon_dian. Both branches set both values because a recycled view may carry the
		// other state. For example, the first row's view reused at position 5 would otherwise keep
		// its hidden line.
		if (position == 0) {
			viewHolder.vTopLine.setVisibility(View.INVISIBLE);
			viewHolder.ivCircle.setImageResource(R.mipmap.icon_wlgz);
		} else {
			viewHolder.vTopLine.setVisibility(View.VISIBLE);
			viewHolder.ivCircle.setImageResource(R.mipmap.icon_dian);
		}
		Express.Route route = mList.get(position);
		viewHolder.textView.setText(route.getTime() + "\n" + route.getRecord());
		return convertView;
	}

	class ViewHolder {
		TextView textView;
		View vTopLine;
		View vBottomLine;
		ImageView ivCircle;
	}
}
