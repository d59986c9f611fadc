// scaffold: account
package com.ky.express.ui.activity;

import com.ky.express.ui.BaseActivity;

public class ModifyMyPwdActivity extends BaseActivity {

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
