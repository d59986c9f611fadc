/*
 * Shows a paged list of activity entries from the server in an XListView with pull-to-refresh and
 * load-more, and opens a tapped entry as an HTML page in the browse screen. mPageNum is the state
 * that every path shares: onRefresh resets it to 1, onLoadMore raises it, and loadData asks
 * KyeRequest for that page of 15 rows. The response callbacks read the same counter to decide
 * whether to replace or append to mList and which loading indicator to stop. A failed later page
 * lowers the counter again.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.adapter.NewActAdapter;
import com.ky.express.bean.NewActInfo;
import com.ky.express.dao.request.KyeRequest;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.widget.XListView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

public class NewActActivity extends BaseActivity implements XListView.IXListViewListener{

    public static final String host = "http://api.parcel-co.example//kye/res/h5/activity/";
    private XListView mLsv;
    private NewActAdapter mNewActAdapter;
    private final List<NewActInfo> mList = new ArrayList<>();
    private final int pageSize = 15;
    private int mPageNum = 1;

    /**
     * Page 1 means the pending request came from a refresh or the first load, so the refresh
     * header is stopped; any higher page came from load-more.
     */
    private void stopRefresh() {
        if (mPageNum == 1) {
            mLsv.stopRefresh();
        } else {
            mLsv.stopLoadMore();
        }
    }

    @Override
    protected void findViews() {
        mLsv = (XListView) findViewById(R.id.lsv_newact);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText("最新活动");
        mLsv.setXListViewListener(this);
        mLsv.setPullLoadEnable(true);
        mLsv.setPullRefreshEnable(true);
        mNewActAdapter = new NewActAdapter(NewActActivity.this, mList);
        mLsv.setAdapter(mNewActAdapter);
    }

    @Override
    protected void initEvent() {
        mLsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of mList indices, so position 1 opens the entry at
                // index 0.
                String url = "http://res.parcel-co.example/h5/activity/" + mList.get(position - 1).getId() + ".html";
                KyeJumpManager.jumpBrowseActivity(NewActActivity.this, url, "最新活动");
            }
        });
    }

    @Override
    protected void loadData() {
        KyeRequest.getActivityList(pageSize, mPageNum, new HttpRequest.ResponseCallback() {

            @Override
            public void error(VolleyError ex, String errCode, String messsage) {
                ex.printStackTrace();
                stopRefresh();
                // The failed page is asked for again by the next load-more.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }

            @Override
            public void success(Object ret, int retCode, String errCode, String message) {
                try {
                    // Only page 1 clears the list, so a refresh replaces it and later pages append
                    // to it.
                    if (mPageNum == 1) {
                        mList.clear();
                    }
                    List<NewActInfo> data = (List<NewActInfo>) ret;
                    mList.addAll((data));
                    mNewActAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This sits outside the try so the indicator stops even when the cast or addAll
                // throws.
                stopRefresh();
            }
        });
    }

    @Override
    protected int setView() {
        return R.layout.activity_newact;
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request so both callbacks see the page being loaded;
        // for example, from page 2 a load-more asks for page 3.
        mPageNum++;
        loadData();
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        loadData();
    }
}
