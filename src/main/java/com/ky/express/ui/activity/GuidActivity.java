/*
 * Shows the guide images in a ViewPager and leaves for the home screen from a single button. The
 * three image views built in loadData are handed to ViewPagerAdapter. The button click opens home
 * and finishes this screen, so Back does not come here again.
 */
package com.ky.express.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ky.express.adapter.ViewPagerAdapter;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * First-install guide: three pages and a button to the home screen. Opening it clears the
 * first-install flag, so the splash goes straight home from then on.
 */
public class GuidActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager mViewPager;

	@Override
	protected int setView() {
		return R.layout.activity_guid;
	}

	@Override
	protected void findViews() {
		mViewPager = (ViewPager) findViewById(R.id.vp_guid);
	}

	@Override
	protected void init() {
		mTitleBar.hideTitleLayout();
		// Written in init, before any page is seen, so leaving the guide by any route still counts
		// as having seen it.
		KyeSys.setSharedBoolean(SplashActivity.FIRST_START_KEY, false);
	}

	@Override
	protected void initEvent() {
		findViewById(R.id.btn_tohome).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		List<ImageView> pages = new ArrayList<ImageView>();
		// Pages appear in this array's order, and each one crops its image to fill the pager.
		for (int resId : new int[] { R.mipmap.icon_guid_one, R.mipmap.icon_guid_two, R.mipmap.icon_guid_three }) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(resId);
			pages.add(page);
		}
		mViewPager.setAdapter(new ViewPagerAdapter(pages));
	}

	@Override
	public void onClick(View v) {
		KyeJumpManager.jumpHomeActivity(this);
		finish();
	}
}
