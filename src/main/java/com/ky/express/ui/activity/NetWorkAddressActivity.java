/*
 * Shows the outlet list handed over in the intent: preCreate reads the list, findViews finds the
 * ListView, and init titles the bar and binds the list through NetWorkAddressAdapter. init uses
 * the fields that preCreate and findViews set, so both must run before it.
 */
package com.ky.express.ui.activity;

import android.widget.ListView;

import com.ky.express.adapter.NetWorkAddressAdapter;
import com.ky.express.bean.CompanyNetWorkVO;
import com.ky.express.ui.BaseActivity;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;

/**
 * Lists the outlets passed in the "CompanyNetWorkVO" extra.
 */
public class NetWorkAddressActivity extends BaseActivity {

    private ListView mListView;

    private ArrayList<CompanyNetWorkVO> mCompanys;

    @Override
    protected void preCreate() {
        // The unchecked cast expects an ArrayList; a missing extra leaves mCompanys null, and that
        // null goes to the adapter as is.
        mCompanys = (ArrayList<CompanyNetWorkVO>) getIntent().getSerializableExtra("CompanyNetWorkVO");
    }

    @Override
    protected int setView() {
        return R.layout.activity_network_address;
    }

    @Override
    protected void findViews() {
        mListView = (ListView) findViewById(R.id.id_listview);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.network_query));
        mListView.setAdapter(new NetWorkAddressAdapter(this, mCompanys));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void loadData() {
    }
}
