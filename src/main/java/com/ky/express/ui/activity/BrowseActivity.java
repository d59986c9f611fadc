// scaffold: hometab
package com.ky.express.ui.activity;

import android.webkit.WebView;
import com.ky.express.ui.BaseActivity;

public class BrowseActivity extends BaseActivity {
    protected WebView mWebView;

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
