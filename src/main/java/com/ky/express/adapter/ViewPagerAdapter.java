/*
 * Pages through a fixed list of ImageViews. instantiateItem adds the page view to the pager and
 * returns that same view as its key, so isViewFromObject needs only an identity check and
 * destroyItem can remove the key as a view.
 */
package com.ky.express.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<ImageView> listImag;

	public ViewPagerAdapter(List<ImageView> listImag) {
		this.listImag = listImag;
	}

	@Override
	public int getCount() {
		return listImag.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		if (view == o) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(listImag.get(position), 0);
		return listImag.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object); // 移出ViewPager
	}
}
