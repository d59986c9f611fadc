// scaffold: jdshop
package com.ky.express.modules.eshop.fragment;

import com.ky.express.ui.BaseFragment;

public class IntegralOilChangeCardFragment extends BaseFragment {

    @Override
    protected int setView() {
        return 0;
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
