/*
 * Shows a grid of classification items passed in by the launching Intent and, on a tap, opens the
 * product filter for that item's node list. preCreate copies the extras into mClassItems, which
 * loadData wraps in AllClassificationAdapter. onChange reorders that same list in place and
 * refreshes the adapter, so grid positions and mClassItems indexes stay aligned for onItemClick.
 */
package com.ky.express.modules.eshop.ui.jd;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.express.modules.eshop.adapter.AllClassificationAdapter;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.DragGridView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllClassificationActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, DragGridView.OnChanageListener {

    private GridView mClassGridView;
    private List<ClassItem>mClassItems;
    private AllClassificationAdapter mAdapter;

    /**
     * Builds a vertical, centered LinearLayout that fills its parent, holding the image resource
     * above the text, both centered horizontally.
     */
    public View addView(int resid, String str) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(params);
        imageView.setImageResource(resid);

        TextView textView = new TextView(this);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(textParams);
        textView.setText(str);

        layout.addView(imageView);
        layout.addView(textView);
        return layout;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();

        mClassItems = new ArrayList<ClassItem>();
        // The extra under key classfy is cast unchecked; a null or empty list leaves mClassItems
        // empty rather than null, so the adapter and click handler still work on an empty grid.
        List<ClassItem> classItems = (List<ClassItem>) intent.getSerializableExtra("classfy");

        if (classItems != null && classItems.size() > 0) {
            mClassItems.addAll(classItems);
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_allclassification;
    }

    @Override
    protected void findViews() {
        mClassGridView = (GridView) findViewById(R.id.class_gridview);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getResources().getString(R.string.all_class));
        mTitleBar.setRightLayoutOnClickListenner(this);
    }

    @Override
    protected void initEvent() {
        mClassGridView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {

        mAdapter = new AllClassificationAdapter(this, mClassItems);
        mClassGridView.setAdapter(mAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onChange(int startPos, int endPos) {
        // Moves the item at startPos to endPos by adjacent swaps, shifting the items between them
        // one step. For [A,B,C,D] with start 0 and end 2, the swaps give [B,A,C,D] then [B,C,A,D],
        // and set(2, A) leaves A at index 2. Equal positions skip both loops.
        ClassItem startItem = mClassItems.get(startPos);

        if (startPos < endPos) {
            for (int i = startPos; i < endPos; i++) {
                Collections.swap(mClassItems, i, i+1);
            }
        }else if (startPos > endPos) {
            for (int i = startPos; i > endPos; i--) {
                Collections.swap(mClassItems, i, i-1);
            }
        }
        mClassItems.set(endPos, startItem);
        // Without this refresh the grid keeps showing the old order while mClassItems already
        // holds the new one.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClassItem item = mClassItems.get(position);
        // An item with a null or empty node list shows a toast and stops; only items with nodes
        // reach the product filter, together with the class name.
        List pathItemList = item.getNodes();
        if (pathItemList == null || pathItemList.size() == 0) {
            ToastUtils.showBigVioletToast(this, "正在建设中...");
            return;
        }

        EShopJumpManager.jumpProductFilterActivity(this, pathItemList, item.getClassName());
    }
}
