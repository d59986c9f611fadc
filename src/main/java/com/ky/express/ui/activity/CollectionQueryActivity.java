/*
 * Screen for the collection query. It shows a radio group and two lists, sets the title, and
 * attaches a checked-change listener to the group. Each list gets its own item-click listener
 * built from that list's view id, so one listener class can tell which list was tapped.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ky.express.ui.BaseActivity;
import com.lorlatix.spanlogistics.R;

/**
 * 代收查询界面
 */
public class CollectionQueryActivity extends BaseActivity implements  View.OnClickListener {

    private RadioGroup mRadioGroup;
    private ListView mNoPickUpListView;
    private ListView mPickUpListView;

    @Override
    protected int setView() {
        // Uses the layout named activity_sender_query, which holds the radio group and both lists.
        return R.layout.activity_sender_query;
    }

    @Override
    protected void findViews() {
        //初始化界面控件
        mRadioGroup = ((RadioGroup) findViewById(R.id.id_pick_up_group));
        mNoPickUpListView = (ListView) findViewById(R.id.id_no_pick_up_lv);
        mPickUpListView= (ListView) findViewById(R.id.id_has_pick_up_lv);
    }

    @Override
    protected void init() {
        //设置标题
        mTitleBar.setCenterText(getResources().getString(R.string.collection_query));
    }

    @Override
    protected void initEvent() {
        //事件监听
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // Each list's listener is given that list's own view id, which onItemClick switches on.
        mNoPickUpListView.setOnItemClickListener(new MyOnItemClickListenner(R.id.id_no_pick_up_lv));
        mPickUpListView.setOnItemClickListener(new MyOnItemClickListenner(R.id.id_has_pick_up_lv));
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public class MyOnItemClickListenner implements AdapterView.OnItemClickListener {

        /**
         * View id of the list this listener was attached to.
         */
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
}
