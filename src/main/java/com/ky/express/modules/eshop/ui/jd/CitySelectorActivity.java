/*
 * Lets the user pick a province, then a city, then a county from lists fetched over the network,
 * and returns the choice to the caller. Each level is requested through JDShopRequest with an
 * HttpCallBack tagged by a request id. HttpSuccess parses the reply into the matching list, shows
 * it and records that id in mCurrentDataType. The item-click handler reads mCurrentDataType to
 * decide which level a tap selects, stores that JDArea, blanks the lower levels and requests the
 * next list. The tabs reopen cached lists, and confirm or the title-bar back button validate the
 * names before exitMethod sets the result and finishes.
 */
package com.ky.express.modules.eshop.ui.jd;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ky.express.config.ActivityIntentCode;
import com.ky.express.modules.eshop.adapter.CitySelectorAdapter;
import com.ky.express.modules.eshop.bean.jd.JDArea;
import com.ky.express.modules.eshop.config.HttpRequestID;
import com.ky.express.modules.eshop.dao.Request.JDParseJsonUtils;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;

public class CitySelectorActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private CitySelectorAdapter mAdapter;
    private TextView mProviceText;
    private TextView mCityText;
    private TextView mCountyText;
    private Button mConfirmBtn;



    private JDShopRequest requestUtils;
    /**
     * Passed to every area request; being static, it is shared by all instances of this screen.
     */
    private static String mToken = "";

    // Request ids: 1 token, 7 province, 8 city, 9 county
    private static int mCurrentDataType = 0;


    @Override
    protected int setView() {
        return R.layout.activity_city_selector;
    }

    @Override
    protected void findViews() {
        mListView = (ListView) findViewById(R.id.lv);
        mProviceText = (TextView) findViewById(R.id.id_province);
        mCityText = (TextView) findViewById(R.id.id_city);
        mCountyText = (TextView) findViewById(R.id.id_county);
        mConfirmBtn = (Button) findViewById(R.id.id_confirm);

        mTitleBar.setCenterText("地址选择");

    }

    @Override
    protected void init() {
        // The request helper is fetched once here and used for every area request.
        requestUtils = JDShopRequest.getInstance();

    }

    @Override
    protected void initEvent() {
        mTitleBar.setLeftLayoutClickListenner(this);
        mListView.setOnItemClickListener(new onItemClick());

        mProviceText.setOnClickListener(this);
        mCityText.setOnClickListener(this);
        mCountyText.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        getJDToken();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_layout:
                // Back in the title bar only leaves when checkExitRequire returns an empty
                // message; otherwise the toast lists the missing levels and the screen stays open.
                String str = checkExitRequire();
                if (!str.equals("")) {
                    ToastUtils.showBigVioletToast(this, str);
                }else {
                    exitMethod();
                }
                break;

            case R.id.id_province:
                // Reopening a tab reuses the cached list without a new request. The city and
                // county tabs only switch the click mode when their cache is non-empty, because
                // setAdapter ignores empty lists and the old list would still be on screen, so a
                // tap then selects at the level that list belongs to.
                updateView(0);
                setAdapter(mProviceData);
                mCurrentDataType = HttpRequestID.HTTP_REQUEST_GET_JD_PROVINCE_ID;
                break;

            case R.id.id_city:
                updateView(1);
                setAdapter(mCityData);
                if (mCityData != null && mCityData.size() > 0) {
                    mCurrentDataType = HttpRequestID.HTTP_REQUEST_GET_JD_CITY_ID;
                }
                break;

            case R.id.id_county:
                updateView(2);
                setAdapter(mCountyData);
                if (mCountyData != null && mCountyData.size() > 0) {
                    mCurrentDataType = HttpRequestID.HTTP_REQUEST_GET_JD_COUNTY_ID;
                }
                break;

            case R.id.id_confirm:
                String string = checkExitRequire();
                if (!string.equals("")) {
                    ToastUtils.showBigVioletToast(this, string);
                }else {
                    exitMethod();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Current selections, null until first picked. When a higher level changes, the old lower
     * objects are kept but their code and name are blanked.
     */
    private JDArea mProvince;
    private JDArea mCity;
    private JDArea mCounty;

    /**
     * Copies the name of each non-null selection into its string field and tab text; a null
     * selection leaves both unchanged. The string fields, not the JDArea objects, are what
     * checkExitRequire tests.
     */
    public void setAddressContent() {
        if (mProvince != null) {
            provinceStr = mProvince.getName();
            mProviceText.setText(StringUtils.checkStringIsNull(provinceStr));
        }

        if (mCity != null) {
            cityStr = mCity.getName();
            mCityText.setText(StringUtils.checkStringIsNull(cityStr));
        }

        if (mCounty != null) {
            countyStr = mCounty.getName();
            mCountyText.setText(StringUtils.checkStringIsNull(countyStr));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cached area lists for each level, replaced by each successful reply and cleared when a
     * higher level changes.
     */
    private ArrayList<JDArea> mProviceData = new ArrayList<JDArea>();
    private ArrayList<JDArea> mCityData = new ArrayList<JDArea>();
    private ArrayList<JDArea> mCountyData = new ArrayList<JDArea>();

    public void getProvinceList() {
        requestUtils.getJDProvince(mToken, new HttpCallBack(HttpRequestID.HTTP_REQUEST_GET_JD_PROVINCE_ID));
    }


    public void getCityList(String provinceCode) {
        requestUtils.getJDCity(mToken, provinceCode, new HttpCallBack(HttpRequestID.HTTP_REQUEST_GET_JD_CITY_ID));
    }


    public void getCountyList(String cityCode) {
        requestUtils.getJDCounty(mToken, cityCode, new HttpCallBack(HttpRequestID.HTTP_REQUEST_GET_JD_COUNTY_ID));
    }

    /**
     * Pairs a success and a failure listener built with the same request id, so each reply is
     * routed by the id of the request that made it.
     */
    public class HttpCallBack extends Response<String> {
        public HttpCallBack(int HttpRequestId) {
            super(new HttpSuccess(HttpRequestId), new HttpFail(HttpRequestId));
        }
    }

    public class HttpSuccess implements Response.Listener<String> {
        public int HttpRequestId;

        public HttpSuccess(int HttpRequestId) {
            this.HttpRequestId = HttpRequestId;
        }

        @Override
        public void onResponse(String response) {
            // Token replies only store the parsed token. Area replies replace that level's cache,
            // show it and set mCurrentDataType so the next list tap selects at this level.
            switch (HttpRequestId){
                case HttpRequestID.HTTP_REQUEST_GET_JD_TOKEN_ID:
                    mToken = JDParseJsonUtils.parseJDTokenResponse(response);
                    break;

                case HttpRequestID.HTTP_REQUEST_GET_JD_PROVINCE_ID:
                    mProviceData = JDParseJsonUtils.parseJDAddress(response);
                    setAdapter(mProviceData);
                    mCurrentDataType = HttpRequestId;
                    break;

                case HttpRequestID.HTTP_REQUEST_GET_JD_CITY_ID:

                    mCityData = JDParseJsonUtils.parseJDAddress(response);

                    setAdapter(mCityData);

                    mCurrentDataType = HttpRequestId;
                    break;

                case HttpRequestID.HTTP_REQUEST_GET_JD_COUNTY_ID:
                    mCountyData = JDParseJsonUtils.parseJDAddress(response);

                    setAdapter(mCountyData);

                    mCurrentDataType = HttpRequestId;
                    break;

                default:
                    break;
            }
        }
    }

    public class HttpFail implements Response.ErrorListener {
        int HttpRequestId;

        public HttpFail(int HttpRequestId) {
            this.HttpRequestId = HttpRequestId;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Every request id gets the same network-unavailable toast; the cached lists and click
            // mode are left as they were.
            switch (HttpRequestId){
                default:

                    ToastUtils.showBigVioletToast(CitySelectorActivity.this, getString(R.string.network_is_unavailable));
                    break;
            }
        }
    }

    /**
     * A null or empty list is ignored, so an empty or failed reply keeps the previous list on
     * screen. A fresh adapter is built for each non-empty list.
     */
    public void setAdapter(ArrayList<JDArea> list) {
        if (list != null && list.size() >= 1) {
            mAdapter = new CitySelectorAdapter(CitySelectorActivity.this, list);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    public class onItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // mCurrentDataType decides the level of the tapped row, so it must match the list
            // currently shown; position indexes that level's cache.
            switch (mCurrentDataType){
                case HttpRequestID.HTTP_REQUEST_GET_JD_PROVINCE_ID:
                    mProvince = mProviceData.get(position);
                    // Blanking the old city and county names, rather than nulling them, makes
                    // setAddressContent copy empty names into cityStr and countyStr, so
                    // checkExitRequire asks for them again. Example: after a province, city and
                    // county are picked, choosing another province leaves only provinceStr
                    // non-empty.
                    if (mCity != null) {
                        mCity.setCode("");
                        mCity.setName("");
                    }
                    mCityData.clear();
                    if (mCounty != null) {
                        mCounty.setCode("");
                        mCounty.setName("");
                    }
                    mCountyData.clear();
                    // The city tab is highlighted before the city reply arrives; until then the
                    // list still shows provinces and mCurrentDataType still holds the province id.
                    updateView(1);
                    setAddressContent();
                    getCityList(mProvince.getCode());
                    break;

                case HttpRequestID.HTTP_REQUEST_GET_JD_CITY_ID:
                    mCity = mCityData.get(position);
                    if (mCounty != null) {
                        mCounty.setCode("");
                        mCounty.setName("");
                    }
                    mCountyData.clear();
                    updateView(2);
                    setAddressContent();
                    getCountyList(mCity.getCode());
                    setAddressContent();
                    break;

                case HttpRequestID.HTTP_REQUEST_GET_JD_COUNTY_ID:
                    mCounty = mCountyData.get(position);
                    setAddressContent();
                    // Type 3 hides the list and shows the confirm button; the county is the last
                    // level, so no request follows.
                    updateView(3);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Types 0 to 2 highlight one tab, show the list and hide the confirm button. Type 3 hides the
     * list and shows confirm without touching tab selection, and other values do nothing.
     */
    public void updateView(int type) {
        switch (type){
            case 0:
                mProviceText.setSelected(true);
                mCityText.setSelected(false);
                mCountyText.setSelected(false);

                mListView.setVisibility(ListView.VISIBLE);
                mConfirmBtn.setVisibility(Button.GONE);
                break;

            case 1:
                mProviceText.setSelected(false);
                mCityText.setSelected(true);
                mCountyText.setSelected(false);

                mListView.setVisibility(ListView.VISIBLE);
                mConfirmBtn.setVisibility(Button.GONE);
                break;

            case 2:
                mProviceText.setSelected(false);
                mCityText.setSelected(false);
                mCountyText.setSelected(true);

                mListView.setVisibility(ListView.VISIBLE);
                mConfirmBtn.setVisibility(Button.GONE);
                break;

            case 3:
                mListView.setVisibility(ListView.GONE);
                mConfirmBtn.setVisibility(Button.VISIBLE);
                break;

            default:
                break;
        }
    }

    public void getJDToken() {
        // Starts the chain by requesting the province list with the current mToken; no token
        // request is sent from here.
        getProvinceList();
    }

    /**
     * Names shown for each level; they start empty and are filled only by setAddressContent.
     */
    private String provinceStr = "";
    private String cityStr = "";
    private String countyStr = "";
    /**
     * Returns "" when all three names are non-empty; otherwise returns "请选择" followed by the
     * missing levels. The fields start as "", and a new province blanks the city and county.
     */
    public String checkExitRequire() {
        String str = "";
        String message = "";
        if (StringUtils.isNullOrEmpty(provinceStr)) {
            str = str + " 省 ";
        }

        if (StringUtils.isNullOrEmpty(cityStr)) {
            str = str + " 市 ";
        }

        if (StringUtils.isNullOrEmpty(countyStr)) {
            str = str + " 区 ";
        }

        if (!str.equals("")) {
            message = "请选择" + str;
        }

        return message;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void exitMethod() {
        // The address extra joins the three names with no separator, each passed through
        // StringUtils.checkStringIsNull. The three JDArea selections are also returned under the
        // keys province, city and county.
        Intent intent = new Intent();
        intent.putExtra("address",
                StringUtils.checkStringIsNull(provinceStr) +
                        StringUtils.checkStringIsNull(cityStr) +
                        StringUtils.checkStringIsNull(countyStr));

        intent.putExtra("province", mProvince);
        intent.putExtra("city", mCity);
        intent.putExtra("county", mCounty);

        setResult(ActivityIntentCode.ResultCode.INTENT_CITY_SELECTOR_RESULT_CODE, intent);
        finish();
    }
}
