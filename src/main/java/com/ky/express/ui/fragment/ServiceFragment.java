/*
 * Builds the service screen: a grid with one cell per name in the service_item string array, each
 * paired with a bundled icon and handed to a HomePageAdapter. The BaseFragment hooks depend on
 * each other: loadData fills the list that init creates and sets the adapter on the grid that
 * findViews looks up. So init and findViews must both run before loadData.
 */
package com.ky.express.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.ky.express.adapter.HomePageAdapter;
import com.ky.express.bean.Option;
import com.ky.express.ui.BaseFragment;
import com.ky.express.widget.TitleBar;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment implements
		OnItemClickListener {
	private TitleBar mTitleBar;
	private GridView mGridView;
	private HomePageAdapter mAdapter;
	private List<Option> mOptions;

	@Override
	protected int setView() {
		return R.layout.fragment_service;
	}

	@Override
	protected void findViews() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mGridView = (GridView) findViewById(R.id.id_service_gridview);

	}

	@Override
	protected void init() {
		mOptions = new ArrayList<Option>();
		mTitleBar.setCenterText(getResources().getString(R.string.service));
		mTitleBar.setLeftLayoutHint();

	}

	@Override
	protected void initEvent() {
		mGridView.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		// Icons are matched to names by position. The loop runs over the names, so service_item
		// must have no more than these three entries, or res[i] goes out of bounds.
		int[] res = { R.mipmap.icon_product_intorducation,
				R.mipmap.icon_value_added_service, R.mipmap.icon_contraband };
		String[] name = getResources().getStringArray(R.array.service_item);
		for (int i = 0; i < name.length; i++) {
			Option option = new Option();
			option.setName(name[i]);
			option.setResId(res[i]);
			mOptions.add(option);
		}
		mAdapter = new HomePageAdapter(mAct, mOptions);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
