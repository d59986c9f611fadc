/*
 * Settings screen in which each of four SettingItemView rows opens one destination through
 * KyeJumpManager when tapped. findViews locates the rows and initEvent attaches this activity as
 * their click listener. The about row opens a help page in the in-app browser.
 */
package com.ky.express.ui.activity;

import android.view.View;

import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.widget.SettingItemView;
import com.lorlatix.spanlogistics.R;

// 设置界面
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private SettingItemView mAboutKye;// 关于我们
	private SettingItemView mKHLY;// 客户留言
	private SettingItemView mXXSZ;// 消息设置
	private SettingItemView mShareItem; //分享好友
	private int flag;
	@Override
	protected int setView() {
		return R.layout.activity_setting;
	}

	@Override
	protected void findViews() {
		mAboutKye = (SettingItemView) findViewById(R.id.item_abount_ky);
		mKHLY = (SettingItemView) findViewById(R.id.item_abount_khly);
		mXXSZ = (SettingItemView) findViewById(R.id.item_xxsz);
		mShareItem = (SettingItemView) findViewById(R.id.item_fxhy);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void init() {
		mTitleBar.setCenterText(getString(R.string.setting));
	}

	@Override
	protected void initEvent() {
		mAboutKye.setOnClickListener(this);
		mKHLY.setOnClickListener(this);
		mXXSZ.setOnClickListener(this);
		mShareItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch goes by view id, so each row's id must match one case; any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.item_abount_ky:// 关于我们
			KyeJumpManager.jumpBrowseActivity(this, "http://help.example/h5/help/1.html",getString(R.string.aboutkye));
			break;
		case R.id.item_abount_khly:// 客户留言
			KyeJumpManager.jumpCustomerMessageActivity(this);
			break;
		case R.id.item_xxsz:// 消息设置
			KyeJumpManager.jumpMsgSettingActivity(this);
			break;
		case R.id.item_fxhy: //分享好友
			share();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 跳转主页进行分享
	 */
	public void share(){
		// Passes 3 to jumpHomeActivity; this screen itself shares nothing.
		KyeJumpManager.jumpHomeActivity(this,3);
	}
}
