/*
 * Lists five delivery products, each as a clickable row that opens its help page in the browse
 * screen under the product's name. findViews binds the rows, initEvent routes every row to this
 * activity's onClick, and loadData has nothing to load.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.lorlatix.spanlogistics.R;

/**
 * 产品介绍的Activity
 */
public class ProductIntroductionActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mTodayArrive;
    private RelativeLayout mOtherArrive;
    private RelativeLayout mNextArrive;
    private RelativeLayout mLandArrive;
    private RelativeLayout mSameCity;

    @Override
    protected void findViews() {
        mTodayArrive = (RelativeLayout) findViewById(R.id.rl_today_arrive);
        // mOtherArrive is bound to rl_otherday_arrive and mNextArrive to rl_nextday_arrive;
        // onClick switches on these ids, not on the field names.
        mOtherArrive = (RelativeLayout) findViewById(R.id.rl_otherday_arrive);
        mNextArrive = (RelativeLayout) findViewById(R.id.rl_nextday_arrive);
        mLandArrive = (RelativeLayout) findViewById(R.id.rl_land);
        mSameCity = (RelativeLayout) findViewById(R.id.rl_samecity);
    }

    @Override
    protected void init() {
        // 设置title为产品介绍
        mTitleBar.setCenterText(getString(R.string.productintrodution));
    }

    @Override
    protected void initEvent() {
        // The activity itself is the listener for all five rows, so a row does nothing unless
        // onClick has a case for its id.
        mTodayArrive.setOnClickListener(this);
        mOtherArrive.setOnClickListener(this);
        mNextArrive.setOnClickListener(this);
        mLandArrive.setOnClickListener(this);
        mSameCity.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setView() {
        return R.layout.activity_product_introduction;
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to one fixed help page number and title: rl_today_arrive to 2,
        // rl_nextday_arrive to 3, rl_otherday_arrive to 4, rl_land to 5 and rl_samecity to 6. Any
        // other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.rl_today_arrive:
                KyeJumpManager.jumpBrowseActivity(this, "http://res.parcel-co.example/h5/help/2.html", "当天达");
                break;
            case R.id.rl_nextday_arrive:
                KyeJumpManager.jumpBrowseActivity(this, "http://res.parcel-co.example/h5/help/3.html", "次日达");
                break;
            case R.id.rl_otherday_arrive:
                KyeJumpManager.jumpBrowseActivity(this, "http://res.parcel-co.example/h5/help/4.html", "隔日达");
                break;
            case R.id.rl_land:
                KyeJumpManager.jumpBrowseActivity(this, "http://res.parcel-co.example/h5/help/5.html", "陆运件");
                break;
            case R.id.rl_samecity:
                KyeJumpManager.jumpBrowseActivity(this, "http://res.parcel-co.example/h5/help/6.html", "同城件");
                break;

        }
    }
}
