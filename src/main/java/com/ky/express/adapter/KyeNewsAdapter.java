/*
 * Binds each KyeNewsVO to an item_kye_news row that holds two alternative layouts. A cached
 * ViewHolder keeps the views of both, and every bind picks one by whether getSmallImg is empty,
 * fills its title and body, and sets the shared time text.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.express.bean.KyeNewsVO;
import com.ky.express.config.KyeConfig;
import com.ky.express.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Notice rows of the message tab. A notice with a small image shows the picture layout, one
 * without it the plain title-and-text layout; both show the creation date.
 */
public class KyeNewsAdapter extends BaseKyeAdapter<KyeNewsVO> {
	public KyeNewsAdapter(Activity activity, List<KyeNewsVO> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row gets every view of both layouts looked up at once, so later binds only switch
		// visibility and text.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(mAct, R.layout.item_kye_news, null);
			vh.orderLayout = convertView.findViewById(R.id.id_order_news_layout);
			vh.title = (TextView) convertView.findViewById(R.id.id_news_title);
			vh.content = (TextView) convertView.findViewById(R.id.id_news_content);
			vh.companyLayout = convertView.findViewById(R.id.id_news_company_layout);
			vh.image = (ImageView) convertView.findViewById(R.id.id_news_iv);
			vh.imageTitle = (TextView) convertView.findViewById(R.id.id_news_iv_title);
			vh.imageContent = (TextView) convertView.findViewById(R.id.id_news_iv_content);
			vh.time = (TextView) convertView.findViewById(R.id.id_news_time_text);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		KyeNewsVO news = mList.get(position);
		// The body prefers getDescript and falls back to getMsgContent when the description is
		// null or empty; for example, descript "" and msgContent "Arrived" shows "Arrived".
		String content = TextUtils.isEmpty(news.getDescript()) ? news.getMsgContent() : news.getDescript();
		// Both branches set both visibilities because recycled rows keep the previous state.
		if (TextUtils.isEmpty(news.getSmallImg())) {
			vh.orderLayout.setVisibility(View.VISIBLE);
			vh.companyLayout.setVisibility(View.GONE);
			vh.title.setText(StringUtils.checkStringIsNull(news.getMsgTitle()));
			vh.content.setText(StringUtils.checkStringIsNull(content));
		} else {
			vh.orderLayout.setVisibility(View.GONE);
			vh.companyLayout.setVisibility(View.VISIBLE);
			vh.imageTitle.setText(StringUtils.checkStringIsNull(news.getMsgTitle()));
			vh.imageContent.setText(StringUtils.checkStringIsNull(content));
			// The small image is loaded by the universal image loader into the row's ImageView,
			// with display options built from KyeConfig.getBaseBuilder() at each bind.
			ImageLoader.getInstance().displayImage(news.getSmallImg(), vh.image, KyeConfig.getBaseBuilder().build());
		}
		vh.time.setText(StringUtils.checkStringIsNull(news.getCreateDate()));
		return convertView;
	}

	class ViewHolder {
		View orderLayout;
		TextView title;
		TextView content;
		View companyLayout;
		ImageView image;
		TextView imageTitle;
		TextView imageContent;
		TextView time;
	}
}
