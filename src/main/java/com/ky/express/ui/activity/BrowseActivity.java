package com.ky.express.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ky.express.ui.BaseActivity;
import com.lorlatix.spanlogistics.R;

/**
 * Shows one web page (extras "url" and "title") with JavaScript on. Subclasses add their
 * JavaScript objects in init(); the page loads in loadData(), after them.
 */
public class BrowseActivity extends BaseActivity {
    protected WebView mWebView;

    @Override
    protected int setView() {
        return R.layout.activity_browse;
    }

    @Override
    protected void findViews() {
        mWebView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // links open in this view, not in a browser
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void loadData() {
        // Runs after init, so JavaScript, the client and any objects a subclass added are in place
        // before the page loads.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
