/*
 * Shows a fixed two-entry shop menu built from resource arrays and opens one of two shop screens
 * when an entry is tapped. loadData pairs the title, content and icon at each index into a
 * ShopItem and hands the list to ShopListAdapter, and onItemClick maps the tapped position to a
 * jump helper.
 */
package com.ky.express.modules.eshop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ky.express.modules.eshop.adapter.ShopListAdapter;
import com.ky.express.modules.eshop.bean.ShopItem;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.modules.eshop.utils.KyeShopJumpManager;
import com.ky.express.ui.BaseActivity;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mShopListView;
    private ShopListAdapter mAdapter;
    private List<ShopItem> mShopList;

    @Override
    protected int setView() {
        return R.layout.activity_shoplist;
    }

    @Override
    protected void findViews() {
        mShopListView = (ListView) findViewById(R.id.shop_list);
    }

    @Override
    protected void init() {
        mTitleBar.setRightLayoutOnClickListenner(this);
        mTitleBar.setCenterText(getResources().getString(R.string.integral_mall));
    }

    @Override
    protected void initEvent() {
        mShopListView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        String[] titleArray = getResources().getStringArray(R.array.shoplist_title);
        String[] contentArray = getResources().getStringArray(R.array.shoplist_content);
        // Only two icons exist, so the title array may hold at most two entries and the content
        // array must be at least as long as the title array, or the loop reads past an array end.
        int[] resIdArray = {R.mipmap.icon_jd, R.mipmap.icon_kye};

        mShopList = new ArrayList<ShopItem>();

        // Relies on findViews having already set mShopListView, since the adapter is attached to
        // it right after the loop.
        for (int i = 0; i < titleArray.length; i++) {
            ShopItem item = new ShopItem();
            item.setTitle(titleArray[i]);
            item.setContent(contentArray[i]);
            item.setImgResid(resIdArray[i]);
            mShopList.add(item);
        }

        mAdapter = new ShopListAdapter(this, mShopList);
        mShopListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 goes to the jumpJDEshopActivity helper with 0 and position 1 to
        // jumpKyeEshopActivity with 2; any other position is ignored.
        if (position == 0) {
            EShopJumpManager.jumpJDEshopActivity(this, 0);
        }else if (position==1) {
            KyeShopJumpManager.jumpKyeEshopActivity(this,2);
        }
    }

}
