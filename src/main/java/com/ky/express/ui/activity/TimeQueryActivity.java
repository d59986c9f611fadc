/*
 * Lets the user pick an origin and destination through the network-query screen, a service mode
 * from a resource array and a sending time, then requests a delivery-time estimate and shows the
 * returned remark. Choosing an address stores a value from the returned AddressVO and starts an
 * area-code lookup for it. The shared field currentAddressType is read by each HttpRequestCallBack
 * when it is created, so the response goes to the origin code, the destination code or the
 * arrival-time display. The time result reaches its view through mHandler rather than being set
 * directly from the callback.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.AddressVO;
import com.ky.express.config.ActivityIntentCode;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.DataTimeUtils;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.timepicker.TimePickerView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时效查询
 */
public class TimeQueryActivity extends BaseActivity implements OnClickListener {
    private TextView mServiceModeText;

    private LinearLayout mOriginalPlaceLayout;
    private LinearLayout mDestinationLayout;
    private TextView mOriginalPlaceText;
    private TextView mDestinationText;
    private TextView mSenderTimeText;
    private TextView mArrivalTimeText;

    private Button mQueryBtn;

    /**
     * Tells a response which field to fill: 0 origin, 1 destination, 3 time query. Each callback
     * keeps the value it had when its request was sent.
     */
    private int currentAddressType;

    /**
     * Filled in loadData from R.array.service_mode and copied into mServiceModeData, the list the
     * single-choice dialog shows.
     */
    private String[] mServiceModes;
    private ArrayList<String> mServiceModeData;

    /**
     * Both codes come from col_009 of the first "datas" entry of an area lookup response and stay
     * null until that lookup succeeds.
     */
    private String mOriginalPlaceCode;
    private String mDestinationCode;
    /**
     * Holds col_005 of the chosen AddressVO; checkRequire tests it and queryTimeExpress sends it
     * next to the code.
     */
    private String mOriginalPlace;
    private String mDestination;
    private String mServiceMode;

    private String mSenderTime;
    private String mArrivalTime;


    /**
     * Bound to the looper of the thread that creates the activity; each message carries the remark
     * string in obj, which becomes the arrival time.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mArrivalTime = (String) msg.obj;
            mArrivalTimeText.setText(StringUtils.checkStringIsNull(mArrivalTime));
        }
    };

    /**
     * 验证数据合法性
     */
    private String checkRequire() {
        // Stays empty when every check passes, and onClick treats the empty string as valid input.
        String msg = "";
        // Both values are re-read from the views here; the sender-time view shows what init or the
        // picker stored.
        mServiceMode = mServiceModeText.getText().toString().trim();
        mSenderTime = mSenderTimeText.getText().toString().trim();
        // Checks run in a fixed order and only the first failing message is returned.
        if (StringUtils.isNullOrEmpty(mOriginalPlace)) {
            return "请选择原寄地";
        }
        if (StringUtils.isNullOrEmpty(mDestination)) {
            return "请选择目的";
        }
        // The placeholder text "请选择" counts as no choice, just like an empty view.
        if (StringUtils.isNullOrEmpty(mServiceMode) || mServiceMode.equals("请选择")) {
            return "请选择服务方式";
        }
        if (StringUtils.isNullOrEmpty(mSenderTime)) {
            return "选择寄件时间";
        }

        return msg;
    }

    public void dismissDialog() {
        DialogHelper.dismiss();
    }

    /**
     * 通过ID查找控件
     */
    @Override
    protected void findViews() {
        mOriginalPlaceLayout = (LinearLayout) findViewById(R.id.id_original_place_layout);
        mDestinationLayout = (LinearLayout) findViewById(R.id.id_destination_layout);

        mOriginalPlaceText = (TextView) findViewById(R.id.id_original_place_text);
        mDestinationText = (TextView) findViewById(R.id.id_destination_text);
        mServiceModeText = (TextView) findViewById(R.id.id_service_mode_text);
        mSenderTimeText = (TextView) findViewById(R.id.id_sender_time_text);
        mArrivalTimeText = (TextView) findViewById(R.id.id_arrival_time_text);

        mQueryBtn = (Button) findViewById(R.id.id_query_btn);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void init() {
        mTitleBar.setCenterText(getResources().getString(R.string.time_query));

        // The initial sending time is now, formatted by getStringDate, while the picker later
        // stores getStringDateTime output.
        mSenderTime = DataTimeUtils.getStringDate(System.currentTimeMillis());
        mSenderTimeText.setText(mSenderTime);
    }

    /**
     * 设置点击事件
     */
    @Override
    protected void initEvent() {
        mQueryBtn.setOnClickListener(this);
        mServiceModeText.setOnClickListener(this);
        mSenderTimeText.setOnClickListener(this);
        mOriginalPlaceLayout.setOnClickListener(this);
        mDestinationLayout.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        mServiceModes = getResources().getStringArray(R.array.service_mode);

        mServiceModeData = new ArrayList<>();
        for (int i = 0; i < mServiceModes.length; i++) {
            mServiceModeData.add(mServiceModes[i]);
        }
    }

    /**
     * activity回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code is handled and requestCode is not checked; any other result leaves
        // the fields unchanged.
        if (resultCode == ActivityIntentCode.ResultCode.INTENT_NETWORK_QUERY_RESULT_CODE) {

            try {
                AddressVO addressInfo = (AddressVO) data.getSerializableExtra("area");
                // currentAddressType was set by onClick just before the jump, so it says which
                // side the returned address belongs to.
                switch (currentAddressType) {
                    case 0:
                        mOriginalPlace = addressInfo.getCol_005();
                        mOriginalPlaceText.setText(addressInfo.getCol_002() + addressInfo.getCol_003() + addressInfo.getCol_004());
                        break;
                    case 1:
                        mDestination = addressInfo.getCol_005();
                        mDestinationText.setText(addressInfo.getCol_002() + addressInfo.getCol_003() + addressInfo.getCol_004());
                        break;
                }

                // The callback built inside queryAreaCode reads currentAddressType (0 or 1) now,
                // so its response fills the matching code field.
                queryAreaCode(addressInfo.getCol_002(), addressInfo.getCol_003(), addressInfo.getCol_004());
            } catch (Exception e) {
                // Any failure, such as a null intent or missing "area" extra, is caught here and
                // only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_query_btn:
                String msg = checkRequire();
                if (!msg.equals("")) {
                    ToastUtils.showBigToast(TimeQueryActivity.this, msg);
                } else {
                    queryTimeExpress();
                }
                break;
            case R.id.id_service_mode_text:
                showServiceChoise();
                break;
            case R.id.id_sender_time_text:
                showTimeSelectPicKer();
                break;
            case R.id.id_original_place_layout:
                // Must be set before the jump so that both onActivityResult and the later lookup
                // callback know which field to fill.
                currentAddressType = 0;
                KyeJumpManager.jumpNetWorkQueryActivity(TimeQueryActivity.this, true);
                break;
            case R.id.id_destination_layout:
                currentAddressType = 1;
                KyeJumpManager.jumpNetWorkQueryActivity(TimeQueryActivity.this, true);
                break;
        }

    }

    /**
     * 解析数据
     */
    public void parseHttpResponseJson(String result, int type) {
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject(result).getJSONObject("result");
            switch (type) {
                case 0:
                    // An empty "datas" array throws JSONException, which the outer catch prints,
                    // leaving the previous code in place.
                    mOriginalPlaceCode = resultObject.getJSONArray("datas").getJSONObject(0).getString("col_009");
                    break;
                case 1:
                    mDestinationCode = resultObject.getJSONArray("datas").getJSONObject(0).getString("col_009");
                    break;
                case 3:
                    try {
                        String timeQueryResult = resultObject.getJSONArray("datas").getJSONObject(0).getString("sXRemark");
                        // The remark is sent through mHandler, so the arrival-time view is updated
                        // in handleMessage on the handler's thread.
                        Message msg = Message.obtain();
                        msg.obj = timeQueryResult;
                        mHandler.sendMessage(msg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogOut.e("FreightCalclationActivity", "解析运费查询数据异常 --- result : " + result);
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 网络查询地址
     */
    public void queryAreaCode(String province, String city, String area) {
        KyeRequest1.NetWorkQueryAddressInfo(getUserInfo().getUuid(), province, city, area, new HttpRequestCallBack());
    }

    /**
     * 时效查询
     */
    public void queryTimeExpress() {
        // Set before the callback is constructed so that the callback stores 3 and its response is
        // parsed as a time result.
        currentAddressType = 3;
        KyeRequest1.queryTimeExpress(getUserInfo().getUuid(), mOriginalPlaceCode, mOriginalPlace, mDestinationCode, mDestination,
                mServiceMode, mSenderTime, new HttpRequestCallBack());
    }


    @Override
    protected int setView() {
        return R.layout.activity_time_query;
    }


    /**
     * 显示可选服务方式弹出框
     */
    public void showServiceChoise() {
        DialogHelper.showSingleDialog(TimeQueryActivity.this, 0, 0, "服务方式", mServiceModeData, new DialogCallBack(), null);
    }

    /**
     * 显示时间选择器
     */
    public void showTimeSelectPicKer() {
        // Each opening creates a new picker that starts at the current time, not at the previously
        // chosen time.
        TimePickerView pvTime = new TimePickerView(TimeQueryActivity.this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date(System.currentTimeMillis()));
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stores and shows the full date and time, which checkRequire reads back.
                mSenderTime = DataTimeUtils.getStringDateTime(date.getTime());
                mSenderTimeText.setText(mSenderTime);
            }
        });

        pvTime.show();
    }

    /**
     * 弹出框事件回调
     */
    public class DialogCallBack implements SLDialogSelectListenner {

        @Override
        public void onSingleSelect(int itemResId, int position, int index, String text, Object obj) {
            mServiceModeText.setText(text);
            mServiceMode = text;
            dismissDialog();
        }

        @Override
        public void onButtonClick(int resId, DialogButtonType buttonType, Object obj) {
            DialogHelper.dismiss();
        }

        @Override
        public void onMultiSelect(int itemResId, int btnResId, ArrayList<String> selections, HashMap<Integer, String> checkStates, Object obj) {

        }

        @Override
        public void onEditFinish(int i, String s, Object o) {

        }
    }

    /**
     * 网络请求回调
     */
    public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
        /**
         * The initializer runs when the callback is created, so later changes to
         * currentAddressType do not affect this request; for example, a lookup started with 1
         * still fills mDestinationCode.
         */
        private final int type = currentAddressType; // the type of this callback's request

        @Override
        public void success(Object result, int statusCode, String requestCode, String msg) {
            // This overload only logs; the string overload below does the parsing.
            super.success(result, statusCode, requestCode, msg);

            LogOut.e("RecipientInfoActivity", "errorCode:" + requestCode + "errMsg:" + msg);
        }

        @Override
        public void success(String result) {
            super.success(result);
            try {
                JSONObject obj = new JSONObject(result);
                // A retStatus of 1 sends the body to parseHttpResponseJson; any other value shows
                // errMsg, and a missing key throws JSONException, which is logged.
                if (obj.getInt("retStatus") == 1) {
                    parseHttpResponseJson(result, type);
                } else {
                    ToastUtils.showBigToast(TimeQueryActivity.this, StringUtils.checkStringIsNull(obj.getString("errMsg")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogOut.e("FreightCalclationActivity", "解析运费查询数据异常 --- result : " + result);
            }
        }

        @Override
        public void error(VolleyError error, String requestCode, String msg) {
            error.printStackTrace();
            LogOut.e("RecipientInfoActivity", "errorCode:" + requestCode + "errMsg:" + msg);
            ToastUtils.showBigToast(TimeQueryActivity.this, StringUtils.checkStringIsNull(msg));
        }
    }
}
