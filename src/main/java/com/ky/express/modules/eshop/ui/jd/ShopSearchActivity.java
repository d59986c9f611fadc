/*
 * Search entry for the JD shop: a query typed into the title bar's edit field is saved to history
 * through ShopSharedUtils and then opens the product list screen. Saved queries are shown as tags
 * in a TagFlowLayout. loadData creates the inflater before initHistory, since the tag adapter
 * inflates every tag view with it. Selecting a tag only copies its text into the edit field; the
 * search runs when the right-hand button is pressed.
 */
package com.ky.express.modules.eshop.ui.jd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.modules.eshop.utils.ShopSharedUtils;
import com.ky.express.ui.BaseActivity;
import com.ky.express.widget.flowlayout.FlowLayout;
import com.ky.express.widget.flowlayout.TagAdapter;
import com.ky.express.widget.flowlayout.TagFlowLayout;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * JD shop search entry (the twin of KyeShopSearchActivity). The query is typed into the title bar,
 * and earlier queries appear as selectable tags.
 */
public class ShopSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        TagFlowLayout.OnTagClickListener,
        TagFlowLayout.OnSelectListener {
    /**
     * Read from the "EShopType" extra in preCreate, defaulting to 0.
     */
    private int mEshopType;

    /**
     * Backing list of the tag adapter; onSelected reads it using the tag positions.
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

        // The title bar's centre becomes an edit field with a hint, and its right-hand text
        // becomes the search button with this activity as listener, so onClick below serves only
        // that button.
        mTitleBar.setCenterEditBackground();
        mTitleBar.setCenterEditHint(getResources().getString(R.string.hot_search_jingdong));
        mTitleBar.setRightText(getResources().getString(R.string.search));
        mTitleBar.setRightLayoutOnClickListenner(this);
    }

    @Override
    protected void initEvent() {
        mHotSerachGridView.setOnItemClickListener(this);
    }

    /**
     * A missing stored history becomes an empty list.
     */
    public void initHistory() {
        mSearchHistorys = ShopSharedUtils.getJDSearchHistory(getApplicationContext());
        if (mSearchHistorys == null) {
            mSearchHistorys = new ArrayList<String>();
        }
        // Each tag inflates R.layout.tv as a TextView without attaching it (false), leaving the
        // flow layout to add it; mInflater must already be set.
        mTagFlowLayout.setAdapter(new TagAdapter<String>(mSearchHistorys) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mTagFlowLayout.setOnTagClickListener(this);
        mTagFlowLayout.setOnSelectListener(this);
    }

    @Override
    protected void loadData() {
        // Created here, before initHistory, because the tag adapter uses it.
        mInflater = LayoutInflater.from(this);
        initHistory();
    }

    @Override
    protected int setView() {
        return R.layout.activity_shop_search;
    }

    /**
     * The title bar's right-hand button: a blank query is ignored, a non-blank one is saved to
     * history before the result screen opens.
     */
    @Override
    public void onClick(View v) {
        String value = mTitleBar.getCenterEditTextContent();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        //存储在本地
        ShopSharedUtils.setJDSearchHistory(getApplicationContext(), value);
        EShopJumpManager.jumpProductFilterActivity(ShopSearchActivity.this, value, "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        return true;
    }

    /**
     * The first selected tag's text is copied into the search box.
     */
    @Override
    public void onSelected(Set<Integer> selectPosSet) {
        // An empty selection set leaves the search box unchanged.
        Iterator<Integer> iterator = selectPosSet.iterator();
        if (iterator.hasNext()) {
            int position = iterator.next();
            String value = mSearchHistorys.get(position);
            mTitleBar.setCenterEditTextContent(value);
        }
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        mEshopType = intent.getIntExtra("EShopType", 0);
    }
}
