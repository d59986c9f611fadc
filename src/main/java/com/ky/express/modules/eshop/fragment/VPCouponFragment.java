/*
 * Returns a layout resource and nothing more; every other hook BaseFragment calls is empty, so the
 * screen is static layout content only.
 */
package com.ky.express.modules.eshop.fragment;

import com.ky.express.ui.BaseFragment;
import com.lorlatix.spanlogistics.R;

/**
 * 现金兑换：唯品券页
 */
public class VPCouponFragment extends BaseFragment {

    @Override
    protected int setView() {
        return R.layout.fragment_vp_coupon;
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
