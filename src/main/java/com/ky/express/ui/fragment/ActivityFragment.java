/*
 * Shows a titled grid of activity shortcuts built from a string array and a matching icon table,
 * and opens a screen for the tapped cell. findViews finds the title bar and grid, init creates the
 * option list and sets the title, initEvent attaches the click listener, and loadData fills the
 * list and sets the adapter. onItemClick maps grid positions to screens, and the first two send
 * the user to login when no user is signed in.
 */
package com.ky.express.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.ky.express.adapter.ActivityToolAdapter;
import com.ky.express.bean.Option;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.ui.BaseFragment;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.widget.TitleBar;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseFragment implements OnItemClickListener {
	private TitleBar mTitleBar;
	private GridView mGridView;
	/**
	 * Filled in loadData with one Option per name; the adapter reads it in order, so list order
	 * decides which position each tap reports.
	 */
	private List<Option> mOptions;
	private ActivityToolAdapter mAdapter;

	public ActivityFragment() {}
	

	@Override
	protected int setView() {
		return R.layout.fragment_activity;
	}

	@Override
	protected void findViews() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mGridView = (GridView) findViewById(R.id.id_service_gridview);
	}

	@Override
	protected void init() {
		mOptions = new ArrayList<Option>();
		mTitleBar.setCenterText(getResources().getString(R.string.activity));
		mTitleBar.setLeftLayoutHint();
	}

	@Override
	protected void initEvent() {
		mGridView.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		String[] names = getResources().getStringArray(R.array.active_item);
		// Icons pair with names by index, so this table and the string array must keep the same
		// order, which the click switch also assumes.
		int resIds[] = new int[] { R.mipmap.icon_integral_sign, R.mipmap.icon_integral_mall, R.mipmap.icon_latest_active, R.mipmap.icon_product_intorducation, R.mipmap.icon_value_added_service, R.mipmap.icon_contraband };
		
		for (int i = 0, len = names.length; i < len; i++) {
			Option option = new Option();
			option.setName(names[i]);
			option.setResId(resIds[i]);
			mOptions.add(option);
		}
		
		// Needs init to have run first because mOptions is created there, and a second loadData
		// call would append a second set of options.
		mAdapter = new ActivityToolAdapter(mAct, mOptions);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0: // 积分签到
			// Points sign-in and the points mall need a signed-in user, otherwise the login screen
			// opens instead.
			if(getUserInfo() == null){
				KyeJumpManager.jumpLoginActivity(mAct, true);
			} else {
				KyeJumpManager.jumpMyIntegralActivity(mAct);
			}
			
			break;

		case 1: // 积分商城
			if(getUserInfo() == null){
				KyeJumpManager.jumpLoginActivity(mAct, true);
			} else {
				EShopJumpManager.jumpShopListActivity(mAct);
			}
			
			break;
			
		case 2: // 最新活动
			KyeJumpManager.jumpNewActActivity(mAct);
			
			break;
			
		case 3: // 产品介绍
			KyeJumpManager.jumpProductIntroductionActivity(mAct);
			
			break;
			
		case 4: // 增值服务
			KyeJumpManager.jumpIncrementServiceActivity(mAct);
			
			break;
			
		case 5: // 违禁品
			KyeJumpManager.jumpBrowseActivity(mAct, "http://res.courier.example/h5/help/17.html", getString(R.string.contraband));
			
			break;
			
		default:
			break;
		}
	}

}
