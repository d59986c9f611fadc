/*
 * Frame layout that inflates a two-pane class view and shows ClassItem entries in its list through
 * ClassItemAdapter. The view owns its item list: setClassItem replaces the contents in place and
 * tells the adapter to redraw, so the view and the adapter keep referring to one list.
 */
package com.ky.express.modules.eshop.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ky.express.adapter.ClassItemAdapter;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

public class ClassView extends FrameLayout implements View.OnClickListener {
    private final List<ClassItem> mClassItems = new ArrayList<>();
    private ListView mLvClassDate;
    private LinearLayout mLLSubClass;
    private View mViewLeft;
    private View mViewRight;

    private ClassItemAdapter mClassItemAdapter;

    public ClassView(Context context) {
        super(context);
        init();
    }

    public ClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        View.inflate(getContext(), R.layout.layout_class_view, this);
        //分类列表的数据
        mLvClassDate = (ListView) findViewById(R.id.lv_class_date);
        //右侧二级分类+三级分类
        mLLSubClass = (LinearLayout) findViewById(R.id.ll_sub_class);

        //左侧View
        mViewLeft = findViewById(R.id.ll_Left);
        //右侧View
        mViewRight = findViewById(R.id.ll_right);

        // getContext() must be an Activity, or this cast throws ClassCastException. The adapter
        // holds mClassItems itself, so that list must be mutated, never reassigned.
        mClassItemAdapter = new ClassItemAdapter((Activity) getContext(), mClassItems);
        mLvClassDate.setAdapter(mClassItemAdapter);

        initEvent();
    }

    private void initEvent() {
        mViewLeft.setOnClickListener(this);
        mViewRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mViewLeft) {

        }else if(v == mViewRight){

        }
    }

    public void setClassItem(List<ClassItem> classItemList) {
        // Clearing first keeps old items from piling up. addAll copies the elements, so later
        // changes to the caller's list are not shown, and a null argument throws.
        mClassItems.clear();

        mClassItems.addAll(classItemList);

        mClassItemAdapter.notifyDataSetChanged();
    }
}
