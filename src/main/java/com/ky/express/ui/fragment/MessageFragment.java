/*
 * Shows two paged notice lists stacked in one layout, with two radio buttons that bring one list
 * to the front. Each fetch method sets type and sends a KyeRequest1 query with its own page number
 * and a page size of 10. HttpRequestCallBack checks retStatus, restores its request's type and
 * passes the body to parseHttpResponseJson, which converts the result array with Gson and hands it
 * to setAdapter. setAdapter picks the list from type, creates that list's adapter on first use,
 * and either replaces or appends data depending on whether the page is 1.
 */
package com.ky.express.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ky.express.adapter.KyeNewsAdapter;
import com.ky.express.bean.KyeNewsVO;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.ui.BaseFragment;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.TitleBar;
import com.ky.express.widget.XListView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：消息 fragment
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    private TitleBar mTitleBar;

    /**
     * mNewsListView shows order notices (mOrderNewsData, mOrderNewsAdapter), and mCompanyListView
     * shows company notices (mCompanyNewsData, mCompanyNewsAdapter). Keep each list paired with its
     * own data and adapter.
     */
    private XListView mNewsListView;
    private XListView mCompanyListView;

    private KyeNewsAdapter mCompanyNewsAdapter, mOrderNewsAdapter;

    private ArrayList<KyeNewsVO> mOrderNewsData = new ArrayList<KyeNewsVO>();
    private ArrayList<KyeNewsVO> mCompanyNewsData = new ArrayList<KyeNewsVO>();

    /**
     * Each fetch sets this just before its request. parseHttpResponseJson and setAdapter read it
     * when a response arrives to choose the list; each response first sets it back to the type of
     * the request being answered, which its callback keeps.
     */
    private String type = "1";//"1"表示公司公告;"2"表示订单通知

    /**
     * Page counters start at 1. A pull refresh resets its counter to 1 so setAdapter replaces the
     * list, while load-more increments it before fetching so the new page is appended.
     */
    private int mOrderNewsPageNum = 1;
    private int mCompanyNewsPageNum = 1;

    /**
     * Sent as the page size with every query for both lists.
     */
    private int mPageSize = 10;
    private RadioButton mRadioLeftBtn;
    private RadioButton mRadioRightBtn;

    @Override
    protected int setView() {
        return R.layout.fragment_message1;
    }

    @Override
    protected void findViews() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        mNewsListView = (XListView) findViewById(R.id.id_news_lv);
        mNewsListView.setPullRefreshEnable(true);//可下拉刷新
        mNewsListView.setPullLoadEnable(false);//不可上拉加载更多

        mCompanyListView = (XListView) findViewById(R.id.id_company_lv);
        mCompanyListView.setPullLoadEnable(true);
        mCompanyListView.setPullRefreshEnable(true);

        mRadioLeftBtn = (RadioButton) findViewById(R.id.radiobutton_left);
        mRadioRightBtn = (RadioButton) findViewById(R.id.radiobutton_right);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getResources().getString(R.string.message));
        mTitleBar.setLeftLayoutHint();
    }

    @Override
    protected void initEvent() {
        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 0 are shifted down by one before indexing the data, and position
                // 0 is used unchanged; for example, a tap at position 3 opens the details of
                // mOrderNewsData.get(2).
                if (position > 0 && position - 1 >= 0) {
                    position = position - 1;
                }
                // The item's id is turned into a String for the details screen.
                KyeJumpManager.jumpMessageDetailsActivity(mAct, mOrderNewsData.get(position).getId() + "");
            }
        });

        mCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same shift as the order list, so position 1 opens mCompanyNewsData.get(0).
                if (position > 0 && (position - 1) >= 0) {
                    position = position - 1;
                }
                KyeJumpManager.jumpMessageDetailsActivity(mAct, mCompanyNewsData.get(position).getId() + "");
            }
        });

        // Refresh resets the order page to 1, so setAdapter clears the list before adding;
        // load-more advances the page, so the results are appended.
        mNewsListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                mOrderNewsPageNum = 1;
                getOrderNews();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                mOrderNewsPageNum++;
                getOrderNews();
            }
        });

        // Same paging for company notices on their own counter, so paging one list never moves the
        // other's page number.
        mCompanyListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                mCompanyNewsPageNum = 1;
                getCompanyNews();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                mCompanyNewsPageNum++;
                getCompanyNews();
            }
        });

        mRadioLeftBtn.setOnClickListener(this);
        mRadioRightBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Only order notices are fetched here; company notices wait for the right button or a pull
        // on their own list.
        getOrderNews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radiobutton_left:
                // Each button sets type and shows its list, but fetches only while that list's
                // data is empty, so switching back and forth does not refetch.
                type = "1";
                mNewsListView.bringToFront();
                if (mOrderNewsData == null || mOrderNewsData.size() < 1) {
                    getOrderNews();
                }
                break;
            case R.id.radiobutton_right:
                type = "2";
                mCompanyListView.bringToFront();
                if (mCompanyNewsData == null || mCompanyNewsData.size() < 1) {
                    getCompanyNews();
                }
                break;

            default:
                break;
        }
    }

    //获取系统通知  公司公告
    public void getCompanyNews() {
        // Company notices always go out as type "1" with an empty second argument, whatever the
        // login state.
        type = "1";
        KyeRequest1.queryKyeMessageList(type, "", mCompanyNewsPageNum, mPageSize, new HttpRequestCallBack());
    }

    //获取订单通知
    public void getOrderNews() {
        type = "2";
        // Without a user or a UserRegist the query sends an empty string in place of getcol_004(),
        // so the request is still made.
        if (getUserInfo() == null || getUserInfo().getUserRegist() == null) {
            KyeRequest1.queryKyeMessageList(type, "", mOrderNewsPageNum, mPageSize, new HttpRequestCallBack());
        } else {
            KyeRequest1.queryKyeMessageList(type, getUserInfo().getUserRegist().getcol_004(), mOrderNewsPageNum, mPageSize, new HttpRequestCallBack());
        }
    }

    public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
        /**
         * This initializer runs when a fetch method builds the callback, right after it set type,
         * so the callback keeps its own request's type even if another fetch changes type before
         * the response arrives.
         */
        private final String requestType = type;

        @Override
        public void error(VolleyError error, String errorCode,
                          String errMsg) {
            // Errors are logged and shown in a toast; onLoadStop still ends the refresh and
            // load-more indicators.
            error.printStackTrace();
            LogOut.e("MessageFragment", "errorCode:" + errorCode + "errMsg:" + errMsg);
            ToastUtils.showBigToast(mAct, StringUtils.checkStringIsNull(errMsg));
            onLoadStop();
        }

        @Override
        public void success(Object response, int code, String responseStr,
                            String url) {
            super.success(response, code, responseStr, url);
        }

        @Override
        public void success(String responseStr) {
            super.success(responseStr);

            try {
                JSONObject result = new JSONObject(responseStr);
                // getInt throws JSONException when retStatus is missing or not numeric, and the
                // catch below treats that like a parse failure.
                int retStatus = result.getInt("retStatus");
                if (retStatus == 1) {
                    type = requestType;
                    parseHttpResponseJson(responseStr);
                } else {
                    // Any status other than 1 shows the server's errMsg; if errMsg is absent,
                    // getString throws and the catch handles it.
                    ToastUtils.showBigToast(mAct, StringUtils.checkStringIsNull(result.getString("errMsg")));
                }

                //更新刷新列表状态
                onLoadStop();

            } catch (JSONException e) {
                e.printStackTrace();
                LogOut.e("MessageFragment", "解析消息列表异常 --- result : " + responseStr);
                //更新刷新列表状态
                onLoadStop();
            }

        }
    }

    public void parseHttpResponseJson(String responseStr) {
        try {
            JSONObject result = new JSONObject(responseStr);
            // The result array is read as a string and handed to Gson; a missing result key throws
            // JSONException and the lists stay as they were.
            String datas = result.getString("result");
            Gson gson = new Gson();
            // Both branches parse the same list type; which list view gets the data is decided by
            // setAdapter from type.
            if (type.equals("2")) {
                ArrayList<KyeNewsVO> data = gson.fromJson(datas, new TypeToken<ArrayList<KyeNewsVO>>() {
                }.getType());
                // A null result gets a toast and leaves the list unchanged, while an empty array
                // still reaches setAdapter, which on page 1 empties the list.
                if (data == null) {
                    ToastUtils.showBigToast(mAct, "没有数据咯！");
                } else {
                    setAdapter(data);
                }
            } else {
                ArrayList<KyeNewsVO> data = gson.fromJson(datas, new TypeToken<ArrayList<KyeNewsVO>>() {
                }.getType());
                if (data == null) {
                    ToastUtils.showBigToast(mAct, "没有数据咯！");
                } else {
                    setAdapter(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogOut.e("MessageFragment", "解析消息列表异常 --- responseStr : " + responseStr);
        }
    }

    public void setAdapter(ArrayList<KyeNewsVO> datas) {
        if (type.equals("2")) {
            // The adapter is created once over mOrderNewsData; later changes go to that list and
            // are announced with notifyDataSetChanged.
            if (mOrderNewsAdapter == null) {
                mOrderNewsAdapter = new KyeNewsAdapter(mAct, mOrderNewsData);
                mNewsListView.setAdapter(mOrderNewsAdapter);
            }

            mNewsListView.bringToFront();
            mNewsListView.invalidate();

            // Page 1 replaces the list and later pages append; for example, after page 1 and page
            // 2 of 10 items each, the list holds 20 items.
            if (mOrderNewsPageNum == 1 && mOrderNewsData != null) {
                mOrderNewsData.clear();
            }
            mOrderNewsData.addAll(datas);
            mOrderNewsAdapter.notifyDataSetChanged();
        } else {
            if (mCompanyNewsAdapter == null) {
                mCompanyNewsAdapter = new KyeNewsAdapter(mAct, mCompanyNewsData);
                mCompanyListView.setAdapter(mCompanyNewsAdapter);
            }

            mCompanyListView.bringToFront();
            mCompanyListView.invalidate();

            // Same replace-or-append rule for company notices, keyed on their own page counter.
            if (mCompanyNewsPageNum == 1 && mCompanyNewsData != null) {
                mCompanyNewsData.clear();
            }
            mCompanyNewsData.addAll(datas);
            mCompanyNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新ListView，停止刷新状态
     */
    private void onLoadStop() {
        // Both lists are stopped together, so the same call works after any request.
        mNewsListView.stopLoadMore();
        mNewsListView.stopRefresh();
        mCompanyListView.stopLoadMore();
        mCompanyListView.stopRefresh();
    }
}
