/*
 * Drives a drill-down picker for service locations: a top level of provinces plus hot cities, then
 * cities, then areas, each fetched from the server and shown in one shared grid. The current depth
 * is kept in mLevel, and both the title-bar back button and the hardware back key rebuild the
 * previous grid from cached lists instead of asking the server again. Each query method stores
 * currentRequestType before sending, and the shared callback's success branch reads it to decide
 * which list to fill and which click-listener type to install. When the launching intent sets
 * isNeedReponse, tapping an area fetches its details and hands the first entry back to the caller;
 * otherwise it queries company addresses and passes the parsed list through mHandler to the map
 * screen.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ky.express.adapter.NetWorkAddressAdapter;
import com.ky.express.adapter.NetWorkQueryAdapter;
import com.ky.express.bean.AddressResponseVO;
import com.ky.express.bean.AddressVO;
import com.ky.express.bean.CompanyNetWorkVO;
import com.ky.express.bean.NetWorkServiceAddressVO;
import com.ky.express.config.ActivityIntentCode;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkQueryActivity extends BaseActivity {

    /**
     * Holds the hot-city title and grid; it is hidden once a province or hot city is tapped and
     * shown again whenever navigation returns to level 0.
     */
    private LinearLayout mHotCityLayout;

    private GridView mHotCityGridView;

    private LinearLayout mProviceCityLayout;

    /**
     * This single grid shows provinces, cities or areas in turn; its adapter and its OnItemClick
     * type are always swapped together, so a tap position indexes the list currently displayed.
     */
    private GridView mProviceCityGridView;

    private ListView mListView;

    private List<NetWorkServiceAddressVO> mServiceAddressData;

    private TextView mHotCityTitle;

    private TextView mProviceCityTitle;

    /**
     * Cached lists from the latest responses; back navigation redisplays them without a new
     * request, and each response of the matching type replaces the whole list.
     */
    private ArrayList<AddressVO> mHotCityData;

    private ArrayList<AddressVO> mProviceData;

    private ArrayList<AddressVO> mCityData;

    private ArrayList<AddressVO> mAreaData;

    /**
     * The current selections: mProvice and mCity feed area queries and titles, and mHotCity takes
     * the place of both when the path began with a hot-city tap.
     */
    private AddressVO mHotCity;

    private AddressVO mProvice;

    private AddressVO mCity;

    private AddressVO mArea;

    /**
     * Values: 0 top level, 1 cities of a province, 2 areas of a city, 3 after an area tap, 4 areas
     * of a hot city; both back handlers branch on it.
     */
    private int mLevel = 0; //用于记录级别

    /**
     * Read once in loadData; it decides whether an area tap returns a result to the caller or
     * queries company addresses.
     */
    private boolean isNeedReponse;

    private NetWorkQueryAdapter mHotAdapter;

    private NetWorkQueryAdapter mAddressAdapter;

    private NetWorkAddressAdapter mNetWorkAdapter;

    /**
     * Only the type of the most recent request is kept, and every response is interpreted with
     * whatever value is stored when it arrives.
     */
    private int currentRequestType;

    /**
     * 是否是热门城市跳转过来的
     */
    private boolean isClickFromHotCity;

    /**
     * True after a hot-city tap and false after a province tap; it selects mHotCity or mProvice
     * and mCity as the area filters and hides the hot grid when areas arrive.
     */
    private boolean isHideHotCity;

    /**
     * Filled by the string success callback and read by mHandler.
     */
    private ArrayList<CompanyNetWorkVO> mCompanys;

    @Override
    protected int setView() {
        return R.layout.activity_network_query;
    }

    @Override
    protected void findViews() {
        mHotCityLayout = (LinearLayout) findViewById(R.id.id_hot_city_layout);
        mHotCityGridView = (GridView) findViewById(R.id.id_hot_city_gridview);
        mProviceCityLayout = (LinearLayout) findViewById(R.id.id_provice_city_layout);
        mProviceCityGridView = (GridView) findViewById(R.id.id_provice_city_gridview);

        mListView = (ListView) findViewById(R.id.id_listview);

        mHotCityTitle = (TextView) findViewById(R.id.id_hot_city_title);
        mProviceCityTitle = (TextView) findViewById(R.id.id_provice_city_title);
    }

    @Override
    protected void init() {
        // The lists start empty rather than null, so setAdapter and setHotCitydapter simply return
        // if back is pressed before the first response.
        mHotCityData = new ArrayList<AddressVO>();
        mProviceData = new ArrayList<AddressVO>();
        mCityData = new ArrayList<AddressVO>();
        mAreaData = new ArrayList<AddressVO>();

        mTitleBar.setCenterText(getResources().getString(R.string.network_query));
    }

    @Override
    protected void initEvent() {
        // This listener repeats the state machine in onKeyDown branch for branch, so any change to
        // the navigation must be made in both places.
        mTitleBar.setLeftLayoutClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the normal path, back from level 3 redisplays the cached areas at level 2
                // with listener type 2; on the hot-city path it returns straight to the top level.
                if (mLevel == 3) {//从区域界面点击返回
                    if (!isClickFromHotCity) {//普通城市
                        setAdapter(mAreaData, 2);
                        mLevel = 2;

                        mProviceCityLayout.setVisibility(View.VISIBLE);
                        mProviceCityGridView.setVisibility(View.VISIBLE);

                        mListView.setVisibility(View.GONE);
                        mProviceCityGridView.setOnItemClickListener(new OnItemClick(2));

                        mProviceCityTitle.setText(mCity.getCol_003());

                    } else {//从热门城市
                        // Returning to level 0 rebuilds both grids from the cached province and
                        // hot-city lists and reinstalls types 0 and 3, because deeper levels
                        // replaced the shared grid's adapter and listener.
                        setAdapter(mProviceData, 0);
                        setHotCitydapter();

                        mHotCityGridView.setVisibility(View.VISIBLE);
                        mProviceCityLayout.setVisibility(View.VISIBLE);
                        mHotCityLayout.setVisibility(View.VISIBLE);
                        mLevel = 0;
                        mProviceCityTitle.setText("省市");
                        mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                        mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                    }
                } else if (mLevel == 2) { //城市界面点击返回
                    if (isClickFromHotCity) {
                        setAdapter(mProviceData, 0);
                        setHotCitydapter();

                        mHotCityGridView.setVisibility(View.VISIBLE);
                        mProviceCityLayout.setVisibility(View.VISIBLE);
                        mHotCityLayout.setVisibility(View.VISIBLE);
                        mLevel = 0;

                        mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                        mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                    } else {
                        // Adapter type 1 and listener type 1 are set together so a tap position
                        // indexes mCityData again.
                        setAdapter(mCityData, 1);

                        mLevel = 1;
                        mProviceCityGridView.setOnItemClickListener(new OnItemClick(1));

                        mProviceCityTitle.setText(mProvice.getCol_002());
                    }

                } else if (mLevel == 1) {//省市界面点击返回

                    setAdapter(mProviceData, 0);
                    setHotCitydapter();

                    mHotCityGridView.setVisibility(View.VISIBLE);
                    mProviceCityLayout.setVisibility(View.VISIBLE);
                    mHotCityLayout.setVisibility(View.VISIBLE);
                    mLevel = 0;
                    mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                    mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                    mProviceCityTitle.setText("省市");

                } else if (mLevel == 4) {//从热门城市
                    setAdapter(mProviceData, 0);
                    setHotCitydapter();

                    mHotCityGridView.setVisibility(View.VISIBLE);
                    mProviceCityLayout.setVisibility(View.VISIBLE);
                    mHotCityLayout.setVisibility(View.VISIBLE);
                    mLevel = 0;
                    mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                    mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                    mProviceCityTitle.setText("省市");
                } else if (mLevel == 0) {
                    // At the top level there is nothing left to go back to, so the activity
                    // closes.
                    finish();
                }
            }
        });

    }

    @Override
    protected void loadData() {
        try {
            // A missing extra gives false, which sends area taps to the company-address query.
            isNeedReponse = getIntent().getBooleanExtra("isNeedReponse", false);
        } catch (Exception e) {

        }
        // The top-level load passes no filters, and its response is handled as type 0.
        getProvinceInfo();
    }

    /**
     * The type fixed at construction selects what a tap means; a new instance is installed
     * whenever a grid's contents change, so the position always refers to the matching cached
     * list.
     */
    private class OnItemClick implements AdapterView.OnItemClickListener {

        /**
         * type :0-省市  1-城市  2-区域
         */
        private int currentType;

        public OnItemClick(int type) {
            this.currentType = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (currentType) {
                case 0://省市
                    isClickFromHotCity = false;
                    isHideHotCity = false;
                    // Title and level change immediately, while the grid is made INVISIBLE until
                    // the response arrives; a success or an error makes it visible again, and
                    // INVISIBLE keeps its space in the layout.
                    mProvice = mProviceData.get(position);
                    mProviceCityTitle.setText(mProvice.getCol_002());
                    mHotCityLayout.setVisibility(View.GONE);
                    getCityInfo(mProvice.getCol_002());
                    mProviceCityGridView.setVisibility(View.INVISIBLE);
                    mLevel = 1;
                    break;
                case 1://城市
                    mCity = mCityData.get(position);
                    mProviceCityTitle.setText(mCity.getCol_003());
                    // Areas are filtered by the province's getCol_002 and the city's getCol_003,
                    // the same fields used for the titles.
                    getAreaInfo(mProvice.getCol_002(), mCity.getCol_003());
                    mProviceCityGridView.setVisibility(View.INVISIBLE);
                    mLevel = 2;
                    break;
                case 2://区域
                    mLevel = 3;
                    mArea = mAreaData.get(position);

                    // With isNeedReponse the tap leads to a detail query that ends this screen
                    // with a result; without it the company-address query runs instead.
                    if (isNeedReponse) {
                        // A hot city carries both filter values itself, as case 3 shows when it
                        // passes getCol_002 and getCol_003 to getAreaInfo, so mProvice and mCity
                        // are not needed on that path.
                        if (isHideHotCity) {//是否是从热门城市过来的
                            getAreaDetails(mHotCity.getCol_002(), mHotCity.getCol_003(), mArea.getCol_004());
                        } else {
                            getAreaDetails(mProvice.getCol_002(), mCity.getCol_003(), mArea.getCol_004());
                        }

                        // Only the detail path hides the grid; the company path leaves it visible.
                        mProviceCityGridView.setVisibility(View.INVISIBLE);
                    } else {
                        if (isHideHotCity) {//是否是从热门城市过来的
                            getCurrentComapnyAddressInfo(mHotCity.getCol_002(), mHotCity.getCol_003(), mArea.getCol_004());
                        } else {
                            getCurrentComapnyAddressInfo(mProvice.getCol_002(), mCity.getCol_003(), mArea.getCol_004());
                        }
                    }
                    break;
                case 3://热门
                    // A hot city skips the city level and goes straight to its areas; level 4
                    // makes back return directly to the top.
                    isClickFromHotCity = true;
                    mLevel = 4;
                    mHotCity = mHotCityData.get(position);
                    mProviceCityTitle.setText(mHotCity.getCol_003());
                    getAreaInfo(mHotCity.getCol_002(), mHotCity.getCol_003());
                    mHotCityLayout.setVisibility(View.GONE);
                    isHideHotCity = true;
                    mProviceCityGridView.setVisibility(View.INVISIBLE);
                    break;
                case 4://公司地址
                    mLevel = 3;
                    mListView.setVisibility(View.VISIBLE);

                    mProviceCityGridView.setVisibility(View.GONE);
                    mHotCityGridView.setVisibility(View.GONE);
                    try {
                        CompanyNetWorkVO networkVO = mCompanys.get(position);
                        // 坐标无效时抛出异常，不跳转地图
                        Double.parseDouble(networkVO.getLnglatX());
                        Double.parseDouble(networkVO.getLnglatY());
                        KyeJumpManager.jumpBaiduMapLocationActivity(NetWorkQueryActivity.this, mCompanys);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Each query sets currentRequestType before sending through KyeRequest1 with a new callback;
     * the filters narrow from none, to a province, to a province and city, with empty strings for
     * the levels not yet chosen.
     */
    public void getProvinceInfo() {
        currentRequestType = 0;
        KyeRequest1.NetWorkQueryCityInfo("", "", "", "", new HttpRequestCallBack());
    }


    public void getCityInfo(String provice) {
        currentRequestType = 1;
        KyeRequest1.NetWorkQueryCityInfo("", provice, "", "", new HttpRequestCallBack());
    }

    public void getAreaInfo(String provice, String city) {
        currentRequestType = 2;
        KyeRequest1.NetWorkQueryCityInfo("", provice, city, "", new HttpRequestCallBack());
    }

    /**
     * Shares type 3 with getAreaDetails but sends through the address-info request method.
     */
    public void getCurrentComapnyAddressInfo(String province, String city, String area) {
        currentRequestType = 3;
        KyeRequest1.NetWorkQueryAddressInfo("", province, city, area, new HttpRequestCallBack());
    }


    /**
     * Sends all three filters to the city-info query; the type-3 success branch returns the first
     * entry to the caller and finishes.
     */
    public void getAreaDetails(String provice, String city, String area) {
        currentRequestType = 3;
        KyeRequest1.NetWorkQueryCityInfo("", provice, city, area, new HttpRequestCallBack());
    }

    /**
     * One callback class serves every query: success with an object handles address lists by
     * currentRequestType, while success with a string handles company-address JSON.
     */
    public class HttpRequestCallBack extends HttpRequest.ResponseCallback {

        @Override
        public void error(VolleyError volleyError, String errorCode, String errMsg) {
            volleyError.printStackTrace();
            LogOut.e("RecipientInfoActivity", "errorCode:" + errorCode + "errMsg:" + errMsg);

            // The grid was hidden when the request started; it shows its earlier items again.
            mProviceCityGridView.setVisibility(View.VISIBLE);
        }

        @Override
        public void success(Object result, int code, String msg, String original) {
            super.success(result, code, msg, original);
            if (result != null) {
                try {
                    // A failed cast or any other exception in the branches falls to the catch
                    // below, which makes one of the grids visible again.
                    AddressResponseVO data = (AddressResponseVO) result;
                    switch (currentRequestType) {
                        case 0:
                            // Type 0 stores both lists from one response and installs listeners on
                            // both grids before filling them.
                            mProviceData = data.getDatas();
                            mHotCityData = data.getHotCitys();
                            mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                            mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                            setHotCitydapter();
                            setAdapter(mProviceData, 0);
                            break;
                        case 1://重新定义城市
                            mCityData = data.getDatas();
                            setAdapter(mCityData, 1);
                            mProviceCityGridView.setOnItemClickListener(new OnItemClick(1));
                            break;
                        case 2:
                            mAreaData = data.getDatas();
                            setAdapter(mAreaData, 2);
                            mProviceCityGridView.setOnItemClickListener(new OnItemClick(2));
                            // After a hot-city tap the hot grid is removed once its areas arrive,
                            // leaving only the shared grid.
                            if (isHideHotCity) {
                                mHotCityGridView.setVisibility(View.GONE);
                            }
                            break;
                        // Type 3 comes from getAreaDetails: the first entry is returned to the
                        // caller under result code 67 as extra "area". An empty list throws here,
                        // and the catch below makes the grid visible again without setting a
                        // result.
                        // mAreaData is left alone, so it still holds the areas the grid shows.
                        case 3:
                            ArrayList<AddressVO> details = data.getDatas();
                            Intent intent = new Intent();
                            intent.putExtra("area", details.get(0));
                            setResult(ActivityIntentCode.ResultCode.INTENT_NETWORK_QUERY_RESULT_CODE, intent);
                            finish();
                            break;
                    }
                    // For types 0 to 2 this undoes the INVISIBLE set by the tap handler, so the
                    // new items become tappable.
                    mProviceCityGridView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If handling the area list fails, the hot-city grid is shown; for any other
                    // type the shared grid is shown.
                    if (currentRequestType == 2) {
                        mHotCityGridView.setVisibility(View.VISIBLE);
                    } else {
                        mProviceCityGridView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void success(String response) {
            super.success(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The company list arrives as the "datas" field of "result"; it is read as a
                // string and parsed separately with Gson.
                JSONObject resultObject = jsonObject.getJSONObject("result");
                String datas = resultObject.getString("datas");
                Gson gson = new Gson();
                // A TypeToken is needed because the element type of a generic list is erased at
                // runtime; without it Gson could not build CompanyNetWorkVO items.
                mCompanys = gson.fromJson(datas, new TypeToken<List<CompanyNetWorkVO>>() {
                }.getType());
                // The handler ignores what and opens the map only when the parsed list is
                // non-empty; a JSONException is only printed and leaves mCompanys as it was.
                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list returns early, leaving the grid with its previous adapter and items.
     */
    public void setAdapter(ArrayList<AddressVO> addressVOs, int currentType) {
        if (addressVOs == null || addressVOs.size() < 1) {
            return;
        }

        // A new adapter is built on each call and given the level type, so the same adapter class
        // can serve provinces, cities and areas.
        mAddressAdapter = new NetWorkQueryAdapter(NetWorkQueryActivity.this, addressVOs);
        mAddressAdapter.setCurrentCityType(currentType);

        mProviceCityGridView.setAdapter(mAddressAdapter);
        mAddressAdapter.notifyDataSetChanged();

    }

    public void setHotCitydapter() {
        if (mHotCityData == null || mHotCityData.size() < 1) {
            return;
        }

        // Hot cities use type 1, the same type the city level uses.
        mHotAdapter = new NetWorkQueryAdapter(NetWorkQueryActivity.this, mHotCityData);
        mHotCityGridView.setAdapter(mHotAdapter);
        mHotAdapter.setCurrentCityType(1);
        mHotAdapter.notifyDataSetChanged();
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the looper of that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mCompanys != null && mCompanys.size() > 0) {
                KyeJumpManager.jumpBaiduMapLocationActivity(NetWorkQueryActivity.this,
                        mCompanys);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled here; held-key repeats with a repeat
        // count above zero go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//按下返回键
            // Same navigation as the title-bar back listener: each level rebuilds the grid it
            // returns to from cached lists and resets the matching listener types.
            if (mLevel == 3) {//从区域界面点击返回
                if (!isClickFromHotCity) {//普通城市
                    setAdapter(mAreaData, 2);
                    mLevel = 2;

                    mProviceCityLayout.setVisibility(View.VISIBLE);
                    mProviceCityGridView.setVisibility(View.VISIBLE);

                    mListView.setVisibility(View.GONE);
                    mProviceCityGridView.setOnItemClickListener(new OnItemClick(2));

                    mProviceCityTitle.setText(mCity.getCol_003());

                } else {//从热门城市
                    setAdapter(mProviceData, 0);
                    setHotCitydapter();

                    mHotCityGridView.setVisibility(View.VISIBLE);
                    mProviceCityLayout.setVisibility(View.VISIBLE);
                    mHotCityLayout.setVisibility(View.VISIBLE);
                    mLevel = 0;
                    mProviceCityTitle.setText("省市");
                    mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                    mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                }
            } else if (mLevel == 2) { //城市界面点击返回
                if (isClickFromHotCity) {
                    setAdapter(mProviceData, 0);
                    setHotCitydapter();

                    mHotCityGridView.setVisibility(View.VISIBLE);
                    mProviceCityLayout.setVisibility(View.VISIBLE);
                    mHotCityLayout.setVisibility(View.VISIBLE);
                    mLevel = 0;
                    mProviceCityTitle.setText("省市");
                    mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                    mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                } else {
                    setAdapter(mCityData, 1);

                    mLevel = 1;
                    mProviceCityGridView.setOnItemClickListener(new OnItemClick(1));

                    mProviceCityTitle.setText(mProvice.getCol_002());
                }

            } else if (mLevel == 1) {//省市界面点击返回

                setAdapter(mProviceData, 0);
                setHotCitydapter();

                mHotCityGridView.setVisibility(View.VISIBLE);
                mProviceCityLayout.setVisibility(View.VISIBLE);
                mHotCityLayout.setVisibility(View.VISIBLE);
                mLevel = 0;
                mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                mProviceCityTitle.setText("省市");

            } else if (mLevel == 4) {//从热门城市
                setAdapter(mProviceData, 0);
                setHotCitydapter();

                mHotCityGridView.setVisibility(View.VISIBLE);
                mProviceCityLayout.setVisibility(View.VISIBLE);
                mHotCityLayout.setVisibility(View.VISIBLE);
                mLevel = 0;
                mProviceCityGridView.setOnItemClickListener(new OnItemClick(0));
                mHotCityGridView.setOnItemClickListener(new OnItemClick(3));
                mProviceCityTitle.setText("省市");
            } else if (mLevel == 0) {
                this.finish();
            }
            // Consuming the key keeps the default back handling from closing the activity while
            // deeper levels remain.
            return true;
        }
        // Any other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
