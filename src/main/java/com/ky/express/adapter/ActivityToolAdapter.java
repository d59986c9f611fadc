package com.ky.express.adapter;

import android.app.Activity;

import com.ky.express.bean.Option;

import java.util.List;

/**
 * Grid cells of the activity tab and the tools screen: an icon and its label, as on the home tab.
 */
public class ActivityToolAdapter extends HomePageAdapter {
	/**
	 * Adds nothing to HomePageAdapter, so its cells look the same.
	 */
	public ActivityToolAdapter(Activity activity, List<Option> list) {
		super(activity, list);
	}
}
