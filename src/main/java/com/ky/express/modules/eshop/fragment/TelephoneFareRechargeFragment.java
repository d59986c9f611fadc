/*
 * Only supplies a layout to BaseFragment; the four other lifecycle hooks are empty, so no views
 * are bound, no data is loaded and no listeners are set.
 */
package com.ky.express.modules.eshop.fragment;

import com.ky.express.ui.BaseFragment;
import com.lorlatix.spanlogistics.R;

/**
 * 现金兑换：话费充值页
 */
public class TelephoneFareRechargeFragment extends BaseFragment {

    @Override
    protected int setView() {
        return R.layout.fragment_telephone_fare_recharge;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void loadData() {
    }
}
