/*
 * Adapter for the second-level shop category list. It uses a ClassifyView directly as each row,
 * instead of inflating a layout and keeping a holder. A new ClassifyView is made only when no
 * recycled view is offered. Either way, the view is bound to the item's image, loaded through the
 * shared ImageLoader with circular options, and to its class name.
 */
package com.ky.express.modules.eshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ky.express.adapter.BaseKyeAdapter;
import com.ky.express.config.KyeConfig;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.widget.ClassifyView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城二级分类界面（包括全部商品和具体分类）
 */

public class ShopClassifyAdapter extends BaseKyeAdapter<ClassItem> {
	private ImageLoader loader;
	private DisplayImageOptions displayOptions;

	public ShopClassifyAdapter(Activity activity, List<ClassItem> list) {
		super(activity, list);
		loader = ImageLoader.getInstance();
		displayOptions = KyeConfig.getCircleOption();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyView classifyView;
		if (convertView == null) {
			classifyView = new ClassifyView(mAct);
			convertView = classifyView;
			// A view made in code has no list layout params, so MATCH_PARENT params are set here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		} else {
			// The cast holds because this adapter only ever returns ClassifyView rows.
			classifyView = (ClassifyView) convertView;
		}
		ClassItem classItem = mList.get(position);
		// The view gets the loader and options passed in, so its image load uses this adapter's
		// shared settings.
		classifyView.setIcon(loader, classItem.getImagePath(), displayOptions);
		classifyView.setclassifyName(classItem.getClassName());

		return convertView;
	}

}
