package com.ky.express.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.ky.express.ui.BaseActivity;
import com.ky.express.ui.BaseFragment;
import com.ky.express.ui.fragment.ActivityFragment;
import com.ky.express.ui.fragment.HomePageFragment;
import com.ky.express.ui.fragment.MessageFragment;
import com.ky.express.ui.fragment.MyKyeFragment;
import com.ky.express.ui.fragment.ShareFragment;
import com.lorlatix.spanlogistics.R;

/**
 * Main screen with five tabs: home, message, activity, share (index 3, which SettingActivity
 * opens) and my-KYE. The extra "index" picks the tab, also when the screen is entered again.
 * Each tab's fragment is added to R.id.content on first use and later hidden or shown.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private FragmentManager mFragmentManager;
	private RadioButton[] mTabs;
	/**
	 * Slot i holds tab i's fragment and stays null until that tab is first shown.
	 */
	private final BaseFragment[] mFragments = new BaseFragment[5];

	@Override
	protected int setView() {
		return R.layout.activity_home;
	}

	@Override
	protected void findViews() {
		// This order sets the tab indexes used by the extra "index", by onClick and by
		// newFragment.
		mTabs = new RadioButton[] { (RadioButton) findViewById(R.id.rb_home_page),
				(RadioButton) findViewById(R.id.rb_message), (RadioButton) findViewById(R.id.rb_activity),
				(RadioButton) findViewById(R.id.rb_service), (RadioButton) findViewById(R.id.rb_my_kye) };
	}

	@Override
	protected void init() {
		// The tabs have their own title bars.
		mTitleBar.hideTitleLayout();
		mFragmentManager = getFragmentManager();
	}

	@Override
	protected void initEvent() {
		for (RadioButton tab : mTabs) {
			tab.setOnClickListener(this);
		}
	}

	@Override
	protected void loadData() {
		setTabSelection(getIntent().getIntExtra("index", 0));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaced so later getIntent() calls return the new extras, not those of the first
		// launch.
		setIntent(intent);
		// Without "index" the home tab (0) is shown.
		setTabSelection(intent.getIntExtra("index", 0));
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabs.length; i++) {
			if (mTabs[i] == v) {
				setTabSelection(i);
			}
		}
	}

	private BaseFragment newFragment(int index) {
		switch (index) {
		case 1:
			return new MessageFragment();
		case 2:
			return new ActivityFragment();
		case 3:
			return new ShareFragment();
		case 4:
			return new MyKyeFragment();
		default:
			return new HomePageFragment();
		}
	}

	/**
	 * Shows the fragment of the tab (0 to 4) and checks its radio button; other fragments are
	 * hidden.
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Every existing fragment is hidden, the target included; the show below makes the target
		// visible again.
		for (BaseFragment fragment : mFragments) {
			if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		// Each tab's fragment is created once and then kept, so it keeps its state across tab
		// switches.
		if (mFragments[index] == null) {
			mFragments[index] = newFragment(index);
			transaction.add(R.id.content, mFragments[index]);
		} else {
			transaction.show(mFragments[index]);
		}
		transaction.commit();
		mTabs[index].setChecked(true);
	}
}
