/*
 * Order query screen with two tabs, both fed by getOrderList. The left tab (stateXD "0") queries
 * the current time and the right tab ("1") queries a day chosen in a date picker. Each request
 * gets its own HttpRequestCallBack, which records the tab at creation. Parsed results go through
 * mHandler with that tab in arg1 and are stored in mCheckOrder1 or mCheckOrder2. setAdapter then
 * puts a list on screen only if it belongs to the tab shown now. Pull-to-refresh repeats the query
 * with whatever stateXD and currentTime hold.
 */
package com.ky.express.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ky.express.adapter.CheckTheOrderAdapter;
import com.ky.express.bean.CheckOrderVO;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.DataTimeUtils;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.XListView;
import com.ky.express.widget.timepicker.TimePickerView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单界面
 */
public class CheckTheOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener,View.OnClickListener {

    private RadioGroup mRadioGroup;
    private XListView mListView;
    private CheckTheOrderAdapter mAdapter;
    private RadioButton mRadioRightBtn;
    /**
     * Sent as both start and end of the query. It is set to now on load and when the left tab is
     * chosen, and to the picked day by the picker; both tabs share it.
     */
    private String currentTime;
    /**
     * "0" for the left tab and "1" for the right. Read when a request is built and by setAdapter
     * to decide what may be shown.
     */
    private String stateXD = "0";

    /**
     * Left tab's orders; null until the tab is first filled, which is how onCheckedChanged knows
     * whether to query again.
     */
    private List<CheckOrderVO> mCheckOrder1;
    private List<CheckOrderVO> mCheckOrder2;
    /**
     * Last date picked, reused as the picker's starting date.
     */
    private Date mDate;

    @Override
    protected int setView() {
        return R.layout.activity_check_the_order;
    }

    @Override
    protected void findViews() {
        //初始化界面控件
        mRadioGroup = ((RadioGroup) findViewById(R.id.id_pick_up_group));
        mListView = (XListView) findViewById(R.id.id_listview);
        mRadioRightBtn = (RadioButton) findViewById(R.id.radiobutton_right);
        mListView.setPullRefreshEnable(true);
        // Load-more is off, though onLoadMore would run the same query as refresh.
        mListView.setPullLoadEnable(false);
    }

    @Override
    protected void init() {
        //设置标题
        mTitleBar.setCenterText(getResources().getString(R.string.check_the_order));
    }

    @Override
    protected void initEvent() {
        //事件监听
        mRadioRightBtn.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mListView.setOnItemClickListener(new MyOnItemClickListenner(R.id.id_no_pick_up_lv));
        mListView.setXListViewListener(this);
    }

    @Override
    protected void loadData() {
        //绘制界面数据及网络请求获取数据
        DialogHelper.showProgressDialog(this,"","正在加载 请稍候...");
        // stateXD starts at "0", so the first request fills the left tab.
        currentTime = DataTimeUtils.getStringDateTime(System.currentTimeMillis());
        getOrderList();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radiobutton_left:
                stateXD = "0";
                currentTime = DataTimeUtils.getStringDateTime(System.currentTimeMillis());
                // Only a left tab without a list queries again; otherwise the cached list is
                // shown. It is set to an empty list first so setAdapter shows an empty list until
                // the answer arrives.
                if (mCheckOrder1 == null) {
                    mCheckOrder1 = new ArrayList<>();
                    DialogHelper.showProgressDialog(this,"","正在加载 请稍候...");
                    getOrderList();
                }
                setAdapter(mCheckOrder1);
                break;
            case R.id.radiobutton_right:
                // The right tab shows an empty list until a date is picked. The query runs only
                // from the picker callback.
                // The picker is opened by onClick, which follows this on every tap.
                stateXD = "1";
                if (mCheckOrder2 == null) {
                    mCheckOrder2 = new ArrayList<>();
                }
                setAdapter(mCheckOrder2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a radio button that is already checked does not change the checked id. This
        // click handler is what lets the user pick another date on the right tab.
        // It runs on the first tap too, after onCheckedChanged, so it alone opens the picker.
        switch (v.getId()) {
            case R.id.radiobutton_right:
                if (mCheckOrder2 == null) {
                    mCheckOrder2 = new ArrayList<>();
                }
                setAdapter(mCheckOrder2);
                showTimeSelectPicKer();
                break;
        }
    }

    public class MyOnItemClickListenner implements AdapterView.OnItemClickListener {

        int viewId;

        public MyOnItemClickListenner(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (viewId) {

            }
        }
    }


    /**
     * Shared callback for every getOrderList request. Results are written to the list of the tab
     * that stateXD named when the request was sent.
     */
    public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
        /**
         * Initialised when getOrderList creates the callback. For example, a request sent on the
         * left tab keeps "0" even if the user switches to the right tab before the answer, so it
         * still fills mCheckOrder1.
         */
        private final String state = stateXD;

        @Override
        public void error(VolleyError error, String errorCode, String errMsg) {
            error.printStackTrace();
            LogOut.e("RecipientInfoActivity", "errorCode:" + errorCode + "errMsg:" + errMsg);
            if (!StringUtils.isNullOrEmpty(errMsg)) {
                ToastUtils.showBigToast(getApplicationContext(), errMsg);
            }
            // A failure clears that tab's list so its previous rows are not kept.
            if (state.equals("0")) {
                mCheckOrder1 = new ArrayList<>();
                setAdapter(mCheckOrder1);
            } else {
                mCheckOrder2 = new ArrayList<>();
                setAdapter(mCheckOrder2);
            }
            onLoadingStop();
        }

        @Override
        public void success(Object result, int status, String errMsg, String extra) {
            super.success(result, status, errMsg, extra);
            onLoadingStop();
        }

        @Override
        public void success(String response) {
            super.success(response);
            // An empty response returns without stopping the loading state in this method.
            if (StringUtils.isNullOrEmpty(response)) {
                return;
            }
            try {
                JSONObject result = new JSONObject(response);
                int retStatus = result.getInt("retStatus");
                // retStatus 0 marks a failed query: the server's errMsg is shown and loading
                // stops.
                if (retStatus == 0) {
                    String errorMsg = result.getString("errMsg");
                    ToastUtils.showBigToast(getApplicationContext(), errorMsg);
                    onLoadingStop();
                    return;
                }
                JSONObject obj = result.getJSONObject("result");
                // datas is a JSON array string that Gson turns into a list of CheckOrderVO.
                String datas = obj.getString("datas");
                List<CheckOrderVO> checkList = new Gson().fromJson(datas, new TypeToken<ArrayList<CheckOrderVO>>() {
                }.getType());
                Message message = Message.obtain();
                message.arg1 = state.equals("0") ? 0 : 1;
                // For no records, the list is cleared here and what 2 only makes the handler stop
                // loading.
                if (checkList == null || checkList.size() < 1) {
                    ToastUtils.showBigToast(getApplicationContext(), "未查询到记录");
                    message.what = 2; // the handler only stops loading
                    if (state.equals("0")) {
                        mCheckOrder1 = new ArrayList<>();
                        setAdapter(mCheckOrder1);
                    } else {
                        mCheckOrder2 = new ArrayList<>();
                        setAdapter(mCheckOrder2);
                    }
                } else {
                    message.what = 0;
                    message.obj = checkList;
                }
                mHandler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error sends what 1, which the handler reports as no records.
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so results
     * are applied on that thread.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 刷新完成，停止刷新状态
            onLoadingStop();
            if (msg.what == 0) {
                  // arg1 is the tab of the request, not the tab shown now.
                  if (msg.arg1 != 0) {
                    mCheckOrder2 = (List<CheckOrderVO>) msg.obj;
                    setAdapter(mCheckOrder2);
                    return;
                }
                mCheckOrder1 = (List<CheckOrderVO>) msg.obj;  //第一个页面的 集合
                setAdapter(mCheckOrder1);
            }else if(msg.what==1){
                ToastUtils.showBigToast(getApplicationContext(), "未查询到记录");
                return;
            }
        }

    };

    @Override
    public void onRefresh() {
        // Repeats the last query; on the right tab after picking a date it queries that date
        // again.
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        getOrderList();
    }

    public void onLoadingStop() {
        // Stops the progress dialog and both list header and footer in one place for all outcomes.
        DialogHelper.dismiss();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    public void setAdapter(List<CheckOrderVO> orderVOList) {
        // Only the shown tab's list is put on screen; an answer for the other tab is kept for it.
        if (orderVOList != (stateXD.equals("0") ? mCheckOrder1 : mCheckOrder2)) {
            return;
        }
        mAdapter = new CheckTheOrderAdapter(this, orderVOList);
        mListView.setAdapter(mAdapter);
    }

    public void getOrderList() {
        // The customer code (col_008) and currentTime, sent twice, restrict the query to one point
        // in time for the tab named by stateXD.
        KyeRequest1.checkTheOrder(getUserInfo().getUserRegist().getcol_004(), getUserInfo().getUserRegist().getcol_003(), getUserInfo().getUuid(), getUserInfo().getUserRegist().getcol_008(),
                currentTime,   currentTime, stateXD, new HttpRequestCallBack());
    }

    public void showTimeSelectPicKer() {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // On first opening the picker starts at today; later it starts at the last picked date.
        if (mDate == null) {
            timePickerView.setTime(new Date(System.currentTimeMillis()));
        } else {
            timePickerView.setTime(mDate);
        }
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mDate = date;
                currentTime = DataTimeUtils.getStringDateTime(date.getTime());
                // Picking a date always queries the right tab, so stateXD is forced to "1" before
                // the request captures it.
                stateXD = "1";
                DialogHelper.showProgressDialog(CheckTheOrderActivity.this, "", "正在加载 请稍候...");
                getOrderList();
            }
        });
        timePickerView.show();
    }

}
