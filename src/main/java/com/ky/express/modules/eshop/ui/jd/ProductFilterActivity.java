// scaffold: jdshop
package com.ky.express.modules.eshop.ui.jd;

import com.ky.express.ui.BaseActivity;

public class ProductFilterActivity extends BaseActivity {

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
