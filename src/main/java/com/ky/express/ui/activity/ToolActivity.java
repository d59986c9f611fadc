/*
 * Shows a grid of tool entries, pairing the names in R.array.tool_item by index with three fixed
 * icons. Tapping an entry opens the matching screen, and users with no login info are sent to the
 * login screen first.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ky.express.adapter.ActivityToolAdapter;
import com.ky.express.bean.Option;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 实用工具
 */
public class ToolActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GridView mGridView;

    private List<Option> mOptions;
    private ActivityToolAdapter mAdapter;

    /**
     * 通过ID查找控件
     */
    @Override
    protected void findViews() {
        mGridView = (GridView) findViewById(R.id.id_gridview);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void init() {
        // The list is created here and filled in loadData, so init must run before loadData.
        mOptions = new ArrayList<Option>();
        mTitleBar.setCenterText(getResources().getString(R.string.tools));
    }

    /**
     * 设置点击事件
     */
    @Override
    protected void initEvent() {
        mGridView.setOnItemClickListener(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        String[] itemNames = this.getResources().getStringArray(R.array.tool_item);
        // Icons are matched to names by index, so tool_item may hold at most three names or
        // iconIds[i] throws ArrayIndexOutOfBoundsException.
        int[] iconIds = new int[]{R.mipmap.icon_tool_one, R.mipmap.icon_tool_two, R.mipmap.icon_tool_three};

        for (int i = 0; i < itemNames.length; i++) {
            Option option = new Option();
            option.setName(itemNames[i]);
            option.setResId(iconIds[i]);
            mOptions.add(option);
        }

        mAdapter = new ActivityToolAdapter(ToolActivity.this, mOptions);
        mGridView.setAdapter(mAdapter);

    }

    @Override
    protected int setView() {
        return R.layout.activity_tool;
    }


    /**
     * gridView子项设置
     * 0：时效查询
     * 1：余额查询
     * 2：寄件留言
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no user info no tool opens; the login screen is shown instead.
        if (getUserInfo() == null) {
            KyeJumpManager.jumpLoginActivity(ToolActivity.this, true);
            return;
        }
        // Positions follow the order of tool_item; positions beyond 2 do nothing.
        switch (position) {
            case 0:
                KyeJumpManager.jumpTimeQueryActivity(this);
                break;
            case 1:
                KyeJumpManager.jumpMyBalanceActivity(this);
                break;
            case 2:
                KyeJumpManager.jumpCustomerMessageActivity(this);
                break;

        }
    }
}
