/*
 * Shows the details of one activity entry passed in as the Serializable intent extra "obj": its
 * small image through ImageLoader, its start date, its title and its HTML content in a WebView,
 * all filled in loadData after findViews has bound the views.
 */
package com.ky.express.ui.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.express.bean.NewActInfo;
import com.ky.express.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

/**
 * 新活动详情
 */
public class NewItemActivity extends BaseActivity {
    private ImageView mivImg;
    private TextView mTime;
    private TextView mTitle;
    private WebView mDes;

    @Override
    protected void findViews() {
        mivImg = (ImageView) findViewById(R.id.iv_img);
        mTime = (TextView) findViewById(R.id.tv_activity_time);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mDes = (WebView) findViewById(R.id.content);
    }

    @Override
    protected int setView() {
        return R.layout.item_lsv_newactivity;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {
        // The extra must be present; without it info is null and the next line throws.
        NewActInfo info = (NewActInfo) getIntent().getSerializableExtra("obj");
        String imgUrl = info.getSmallImg();
        ImageLoader.getInstance().displayImage(imgUrl, mivImg);
        mTime.setText(info.getStartDate());
        mTitle.setText(info.getTitle());
        // There is no base URL, so the HTML is loaded as text/html with the content declared as
        // GBK.
        mDes.loadDataWithBaseURL(null, info.getContent(), "text/html", "GBK", null);
    }
}
