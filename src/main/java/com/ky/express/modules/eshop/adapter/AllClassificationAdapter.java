/*
 * List adapter for top-level shop categories. Each row shows a ClassItem's image, loaded through
 * the shared ImageLoader with KyeConfig's circular display options, next to its class name. Rows
 * are reused through a ViewHolder stored as the view's tag, so the child views are looked up only
 * when a row is first inflated. Any other recycled view must carry such a tag.
 */
package com.ky.express.modules.eshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.express.adapter.BaseKyeAdapter;
import com.ky.express.config.KyeConfig;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * 全部分类（顶级分类）
 * */

public class AllClassificationAdapter extends BaseKyeAdapter<ClassItem> {
	private ImageLoader loader;
	private DisplayImageOptions displayOptions;
	public AllClassificationAdapter(Activity activity, List<ClassItem> list) {
		super(activity, list);
		loader = ImageLoader.getInstance();
		// The circular options are built once here and reused for every row.
		displayOptions = KyeConfig.getCircleOption();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(mAct).inflate(R.layout.item_allclassification, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else{
			// A recycled row reuses the holder saved on it, so no findViewById calls are needed.
			holder=(ViewHolder)convertView.getTag();
		}

		ClassItem item = mList.get(position);
		// Universal Image Loader binds each load to its ImageView, so a recycled row shows the
		// image for its new position.
		loader.displayImage(item.getImagePath(), holder.icon, displayOptions);
		holder.descrption.setText(item.getClassName());

		return convertView;
	}
	
	public class ViewHolder{
		ImageView icon;
		TextView descrption;
		public ViewHolder(View parent){
			icon=(ImageView) parent.findViewById(R.id.class_icon);
			descrption=(TextView) parent.findViewById(R.id.class_description);
		}
	}
	
}
