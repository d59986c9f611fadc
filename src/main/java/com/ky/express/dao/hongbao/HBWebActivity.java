/*
 * A BrowseActivity whose init() adds, after the base setup, an HbWebInterface to the inherited
 * mWebView under the JavaScript name "hb".
 */
package com.ky.express.dao.hongbao;

import com.ky.express.ui.activity.BrowseActivity;

public class HBWebActivity extends BrowseActivity {


    @Override
    protected void init() {
        super.init();

        HbWebInterface hwi = new HbWebInterface(this, mWebView);
        mWebView.addJavascriptInterface(hwi, "hb");


    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }


}
