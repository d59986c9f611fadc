/*
 * Shows a list of orders fetched from the server, titled and hinted by the qType intent extra (0
 * or 1), either for today (left tab, state 0) or for a date picked in a picker (right tab, state
 * 1). Each tab keeps its own cached list, and state decides which one the response, the handler
 * and the row click read or write. Each fetch goes through getOrderList and ends in
 * HttpRequestCallBack, which either clears the current tab's list or posts the parsed orders to
 * mHandler for display. Every completion path calls onLoadingStop to close the progress dialog and
 * the pull indicators. Tapping a row copies the order's fields into an Express and opens its
 * detail screen.
 */
package com.ky.express.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ky.express.adapter.SenderOrderAdapter;
import com.ky.express.bean.Express;
import com.ky.express.bean.SenderOrderVO;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.DataTimeUtils;
import com.ky.express.utils.KyeJumpManager;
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
 * 揽件查询/代收查询
 */

public class SenderOrderQueryActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener
, RadioGroup.OnCheckedChangeListener{

    private RadioGroup mRadioGroup;
    private RadioButton mRadioBtnLeft;
    private RadioButton mRadioBtnRight;
    private XListView mListView;
    private TextView mHintText;
    private SenderOrderAdapter mAdapter;
    /**
     * Sent to the server as the query's state parameter in string form, and picks mSenderOrderVO1
     * (0) or mSenderOrderVO2 (1) everywhere a list is read or replaced.
     */
    private int state; // 0: 今日,1:时间选择
    /**
     * Date-time text from DataTimeUtils, sent as both time arguments of the query; reset to now
     * for the left tab and set from the picked date for the right tab.
     */
    private String currentTime;
    private int qType; // 1:代收,0:揽件
    /**
     * Cached result for state 0; it is reused without a new request when switching back to the
     * left tab, but only if it holds at least one order.
     */
    private List<SenderOrderVO> mSenderOrderVO1 = new ArrayList<SenderOrderVO>();
    /**
     * Result for state 1; replaced by each response that arrives while state is 1.
     */
    private List<SenderOrderVO> mSenderOrderVO2 = new ArrayList<SenderOrderVO>();
    /**
     * Last date chosen in the picker, used to preselect it next time; null until the first pick.
     */
    private Date mDate;


    @Override
    protected int setView() {
        return R.layout.activity_sender_query;
    }

    @Override
    protected void findViews() {
        mRadioGroup = (RadioGroup) findViewById(R.id.id_pick_up_group);
        mRadioBtnRight = (RadioButton) findViewById(R.id.radiobutton_right);
        mListView = (XListView) findViewById(R.id.id_listview);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mHintText = (TextView)findViewById(R.id.id_hint);
    }

    @Override
    protected void init() {
        // Both extras default to 0 when absent; a qType other than 0 or 1 leaves the title and
        // hint unchanged.
        state = getIntent().getIntExtra("state",0);
        qType = getIntent().getIntExtra("qType",0);
        if (qType == 0)
        {
            mTitleBar.setCenterText(getResources().getString(R.string.sender_query));
            mHintText.setText(getResources().getString(R.string.hint1));
        }else if (qType == 1)
        {
            mTitleBar.setCenterText(getResources().getString(R.string.collection_query));
            mHintText.setText(getResources().getString(R.string.hint2));
        }
    }


    @Override
    protected void initEvent() {


        mRadioGroup.setOnCheckedChangeListener(this);
        // A tap on the right button while it is already checked does not change the group's
        // checked button, so only this click listener can reopen the date picker in that case.
        mRadioBtnRight.setOnClickListener(this);
        mListView.setOnItemClickListener(new MyOnItemClickListenner());
        mListView.setXListViewListener(this);

    }

    @Override
    protected void loadData() {
        // Closed again by onLoadingStop once the callback finishes, whatever the outcome.
        DialogHelper.showProgressDialog(this,"","正在加载 请稍候...");
        currentTime = DataTimeUtils.getStringDateTime(System.currentTimeMillis());
        getOrderList();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.radiobutton_right:
                if (mSenderOrderVO2 == null)
                {
                    mSenderOrderVO2 = new ArrayList<SenderOrderVO>();
                }
                setAdapter(mSenderOrderVO2);
                showTimeSelectPicKer();
                break;
        }
    }
    /**
     * Builds the query from the logged-in user's info, the same currentTime for both time bounds,
     * and state and qType as strings; the answer arrives asynchronously in a new
     * HttpRequestCallBack, so the fields must be set before this call.
     */
    public void getOrderList() {


        KyeRequest1.checkSenderOrder(
                getUserInfo().getUserRegist().getcol_004(),
                getUserInfo().getUserRegist().getcol_003(),
                getUserInfo().getUuid(),
                getUserInfo().getUserRegist().getcol_008(),
                currentTime,
                currentTime,state+"",qType+"",new HttpRequestCallBack());
    }
    @Override
    public void onRefresh() {
        // Re-runs the query with the current state and currentTime; the callback replaces the list
        // of whichever tab is active when it returns.
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        getOrderList();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radiobutton_left:
                state = 0;
                // Reset to now so that a date picked earlier on the right tab does not carry over
                // into the today query.
                currentTime = DataTimeUtils.getStringDateTime(System.currentTimeMillis());

                // An empty cached list counts as not loaded, so the left tab fetches again with a
                // progress dialog.
                if (mSenderOrderVO1 != null && mSenderOrderVO1.size() >= 1)
                {
                    setAdapter(mSenderOrderVO1);
                }else {
                    DialogHelper.showProgressDialog(this,"","正在加载 请稍候...");
                    getOrderList();
                }


                break;
            case R.id.radiobutton_right:
                // The right tab first shows its previous result, if any, while the picker is open;
                // a new request is sent only after a date is chosen.
                state = 1;
                if (mSenderOrderVO2 == null)
                {
                    mSenderOrderVO2 = new ArrayList<SenderOrderVO>();
                }
                setAdapter(mSenderOrderVO2);

                showTimeSelectPicKer();
                break;
            default:

                break;
        }
    }


    public class HttpRequestCallBack extends HttpRequest.ResponseCallback {

        @Override
        public void error(VolleyError error, String errorCode, String errMsg) {
            error.printStackTrace();
            LogOut.e("RecipientInfoActivity", "errorCode:" + errorCode + "errMsg:" + errMsg);
            ToastUtils.showBigToast(SenderOrderQueryActivity.this, "查询失败!");
            onLoadingStop();
            // On failure the active tab's list is replaced with an empty one, so rows from an
            // earlier query are not left on screen.
            if (state == 0)
            {
                mSenderOrderVO1 = new ArrayList<SenderOrderVO>();
                setAdapter(mSenderOrderVO1);

            }else
            {
                mSenderOrderVO2 = new ArrayList<SenderOrderVO>();
                setAdapter(mSenderOrderVO2);

            }


        }

        @Override
        public void success(Object o, int retStatus, String errorCode, String errMsg) {
            // This overload only stops the loading indicators; the list is filled by the string
            // overload below.
            super.success(o, retStatus, errorCode, errMsg);
            onLoadingStop();

        }

        @Override
        public void success(String s) {
            super.success(s);
            // An empty body stops the indicators and leaves both cached lists as they were.
            if (StringUtils.isNullOrEmpty(s))
            {
                onLoadingStop();
                return;

            }

            try {
                JSONObject jsonObject = new JSONObject(s);
                // A retStatus of 0 is treated as failure; any other value goes on to parse. A
                // missing key throws JSONException, handled by the catch below.
                int retStatus = jsonObject.getInt("retStatus");
                if (retStatus == 0)
                {
                    ToastUtils.showBigToast(getApplicationContext(), "查询失败!");
                    onLoadingStop();
                    return;
                }
                // The orders are expected as a JSON array held under result.datas; Gson builds an
                // ArrayList for a List type, which lets the result be assigned to ArrayList.
                JSONObject result = jsonObject.getJSONObject("result");
                String datas = result.getString("datas");
                Gson gson = new Gson();
                ArrayList<SenderOrderVO> senderOrderVOs = gson.fromJson(datas, new TypeToken<List<SenderOrderVO>>() {
                }.getType());
                // Both a null parse result and an empty array count as no records and clear the
                // active tab's list.
                if (senderOrderVOs == null || senderOrderVOs.size() < 1){
                    ToastUtils.showBigToast(getApplicationContext(), "未查询到记录");

                    onLoadingStop();
                    if (state == 0)
                    {
                        mSenderOrderVO1 = new ArrayList<SenderOrderVO>();
                        setAdapter(mSenderOrderVO1);

                    }else
                    {
                        mSenderOrderVO2 = new ArrayList<SenderOrderVO>();
                        setAdapter(mSenderOrderVO2);
                    }

                } else
                {
                    // The handler reads state when it handles the message, so a tab switch before
                    // then files the orders under the new tab.
                    Message message = Message.obtain();
                    message.obj = senderOrderVOs;
                    mHandler.sendMessage(message);
                }

            } catch (JSONException e) {
                // A malformed body only stops the indicators; the lists keep their previous
                // contents.
                e.printStackTrace();
                onLoadingStop();
            }
        }
    }
    /**
     * Closes the progress dialog and ends both the refresh and load-more animations of the list.
     */
    public void onLoadingStop() {
        DialogHelper.dismiss();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * A new adapter wraps the given list each time; qType is passed to it as a string before it is
     * attached.
     */
    public void setAdapter(List<SenderOrderVO> senderOrder) {
        mAdapter = new SenderOrderAdapter( this,senderOrder);
        mAdapter.setQType(qType + "");
        mListView.setAdapter(mAdapter);
    }


    /**
     * Created on the activity's thread, so handleMessage runs there and may touch the views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the non-empty list from the success callback; it becomes the active tab's
            // cache and is shown.
            if (state == 0)
            {
                mSenderOrderVO1 = (List<SenderOrderVO>)msg.obj;
                setAdapter(mSenderOrderVO1);
            }else
            {
                mSenderOrderVO2 = (List<SenderOrderVO>)msg.obj;
                setAdapter(mSenderOrderVO2);

            }

            onLoadingStop();

        }
    };
    public void showTimeSelectPicKer()
    {

        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Preselects the last picked date, or today before any pick.
        if (mDate == null)
        {
            pvTime.setTime(new Date(System.currentTimeMillis()));

        }else {
            pvTime.setTime(mDate);

        }
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Choosing a date sets the query time and state 1, shows the right list, then
                // fetches with a progress dialog.
                mDate = date;
                currentTime = DataTimeUtils.getStringDateTime(date.getTime());
                state = 1;
                setAdapter(mSenderOrderVO2);
                DialogHelper.showProgressDialog(SenderOrderQueryActivity.this, "", "正在加载 请稍候...");
                getOrderList();
            }
        });
        pvTime.show();

    }
    /**
     * 点击事件
     */
    public class MyOnItemClickListenner implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions reported by the list are moved down by one before indexing the data:
            // position 3 reads item 2, while position 0 stays 0.
            int currentPosition = position;

            if (position > 0 && position - 1 >= 0)
            {
                currentPosition = position - 1;

            }else {
                currentPosition = position;
            }
            SenderOrderVO mSenderOrderVO;
            // Reads from the list of the active tab, the one currently shown by the adapter.
            if (state == 0)
            {
                mSenderOrderVO = mSenderOrderVO1.get(currentPosition);
            }else
            {
               mSenderOrderVO  = mSenderOrderVO2.get(currentPosition);
            }
            // Copies the selected order's fields into an Express for the detail screen;
            // getLongitude goes into col_283 and getLatitude into col_284.
            Express express = new Express();
            express.setCol_003(mSenderOrderVO.getCol_003());
            express.setCol_007(mSenderOrderVO.getCol_007());
            express.setCol_049(mSenderOrderVO.getCol_049());
            express.setCol_060(mSenderOrderVO.getCol_060());
            express.setCol_062(mSenderOrderVO.getCol_062());
            express.setCol_063(mSenderOrderVO.getCol_063());
            express.setCol_064(mSenderOrderVO.getCol_064());
            express.setCol_068(mSenderOrderVO.getCol_068());
            express.setCol_076(mSenderOrderVO.getCol_076());
            express.setCol_106(mSenderOrderVO.getCol_106());
            express.setCol_107(mSenderOrderVO.getCol_107());
            express.setCol_108(mSenderOrderVO.getCol_108());
            express.setCol_109(mSenderOrderVO.getCol_109());
            express.setCol_112(mSenderOrderVO.getCol_112());
            express.setCol_113(mSenderOrderVO.getCol_113());
            express.setCol_281(mSenderOrderVO.getCol_281());
            express.setCol_282(mSenderOrderVO.getCol_282());
            express.setCol_283(mSenderOrderVO.getLongitude());
            express.setCol_284(mSenderOrderVO.getLatitude());
            express.setCol_324(mSenderOrderVO.getCol_324());
            express.setCol_328(mSenderOrderVO.getCol_328());
            express.setCol_329(mSenderOrderVO.getCol_329());
            express.setCol_379(mSenderOrderVO.getCol_379());
            express.setCol_380(mSenderOrderVO.getCol_380());
            KyeJumpManager.jumpExpressDetailActivity(SenderOrderQueryActivity.this,express);
        }
    }

}
