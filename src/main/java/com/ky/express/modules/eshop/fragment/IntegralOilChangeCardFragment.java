/*
 * Gives BaseFragment only a layout resource; findViews, init, initEvent and loadData are empty, so
 * the page shows just what that layout declares.
 */
package com.ky.express.modules.eshop.fragment;

import com.ky.express.ui.BaseFragment;
import com.lorlatix.spanlogistics.R;

/**
 * 现金兑换：积分换油卡页
 */
public class IntegralOilChangeCardFragment extends BaseFragment {

    @Override
    protected int setView() {
        return R.layout.fragment_integral_oil_chnage_card;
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
