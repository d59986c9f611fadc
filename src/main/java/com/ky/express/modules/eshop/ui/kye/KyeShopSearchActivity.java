/*
 * Search entry screen for the shop. A keyword typed in the title bar's edit field is saved to
 * local search history by the right button, which then opens the product filter screen with it. A
 * tag flow of past searches lets the user refill the field. loadData must create mInflater before
 * initHistory builds the tag adapter, because getView inflates through it.
 */
package com.ky.express.modules.eshop.ui.kye;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ky.express.dao.login.HttpRequestCallBack;
import com.ky.express.dao.login.HttpRequestType;
import com.ky.express.dao.login.SharedUtils;
import com.ky.express.modules.eshop.utils.KyeShopJumpManager;
import com.ky.express.modules.eshop.utils.ShopSharedUtils;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.flowlayout.FlowLayout;
import com.ky.express.widget.flowlayout.TagAdapter;
import com.ky.express.widget.flowlayout.TagFlowLayout;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class KyeShopSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        TagFlowLayout.OnTagClickListener,
        TagFlowLayout.OnSelectListener {
    private int mEshopType;
    
    /**
     * Loaded in initHistory; a null result is replaced by an empty list so the tag adapter and
     * onSelected can index it.
     */
    private ArrayList<String> mSearchHistorys;
    private GridView mHotSerachGridView;
    private TagFlowLayout mTagFlowLayout;
    private LayoutInflater mInflater;

    @Override
    protected void findViews() {
        mHotSerachGridView = (GridView) findViewById(R.id.hot_search_gridview);
    }

    @Override
    protected void init() {
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);

        mTitleBar.setCenterEditBackground();
        mTitleBar.setCenterEditHint(getResources().getString(R.string.hot_search_kuayue));
        mTitleBar.setRightText(getResources().getString(R.string.search));
        mTitleBar.setRightLayoutOnClickListenner(this);
        if (SharedUtils.getUserInfo(getApplicationContext()) != null) {
        }
    }

    @Override
    protected void initEvent() {
        mHotSerachGridView.setOnItemClickListener(this);
        mTitleBar.setRightLayoutOnClickListenner(this);

    }

    /**
     * History is read only here, so a keyword saved later in onClick does not appear among the
     * tags on this screen until initHistory runs again.
     */
    public void initHistory() {
        mSearchHistorys = ShopSharedUtils.getKYESearchHistory(getApplicationContext());
        if (mSearchHistorys == null) {
            mSearchHistorys = new ArrayList<String>();
        }
        mTagFlowLayout.setAdapter(new TagAdapter<String>(mSearchHistorys) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });


        //TagFlowLayout的点击事件
        mTagFlowLayout.setOnTagClickListener(this);

        mTagFlowLayout.setOnSelectListener(this);


    }

    @Override
    protected void loadData() {
        mInflater = LayoutInflater.from(this);
        initHistory();
    }


    @Override
    protected int setView() {
        return R.layout.activity_shop_search;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right button uses this listener, so any call runs the search. An
        // empty field does nothing and saves nothing.
        String value = mTitleBar.getCenterEditTextContent();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        //存储在本地
        ShopSharedUtils.setKYESearchHistory(getApplicationContext(), value);
        KyeShopJumpManager.jumpKyeProductFilterActivity(KyeShopSearchActivity.this,
                value, "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Taps themselves do nothing here; filling the field is left to onSelected.
        return true;
    }

    @Override
    public void onSelected(Set<Integer> selectPosSet) {

        // Only the first position in the set is used, and an empty set leaves the field as it is.
        // Positions index mSearchHistorys, the same list handed to the tag adapter.
        Iterator<Integer> iterator = selectPosSet.iterator();
        if (iterator.hasNext()) {
            int position = iterator.next();
            String value = mSearchHistorys.get(position);
            mTitleBar.setCenterEditTextContent(value);
        }
    }

    /**
     * On success it only logs. On failure it logs and shows the message carried by the
     * HttpRequestType as a toast.
     */
    public class HttpLoginCallBack implements HttpRequestCallBack {
        @Override
        public void onFail(HttpRequestType httpRequestType) {
            Log.d("ShopSearchActivity", "登录流程失败!");
            ToastUtils.showBigVioletToast(getApplicationContext(), httpRequestType.getMessage());
        }

        @Override
        public void onSuccess() {
            Log.d("ShopSearchActivity", "登录流程走通!");
        }
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        mEshopType = intent.getIntExtra("EShopType", 0);
    }
}
