/*
 * Shows the product classes handed over in the launching intent as a grid, and opens a filtered
 * product list when a class with child nodes is tapped. preCreate copies the intent's "classfy"
 * list into mClassItems, and loadData binds that same list to the grid through the adapter. The
 * click and drag callbacks read and reorder this one list instance, so the adapter shows their
 * changes after a notify.
 */
package com.ky.express.modules.eshop.ui.kye;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ky.express.modules.eshop.adapter.AllClassificationAdapter;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.utils.KyeShopJumpManager;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.DragGridView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述: 所有分类 <br/>
 */
public class KyeAllClassificationActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, DragGridView.OnChanageListener {
    private GridView mClassGridView;
    /**
     * Created once in preCreate and never reassigned, so the adapter built in loadData stays bound
     * to this list.
     */
    private List<ClassItem> mClassItems;
    private AllClassificationAdapter mAdapter;

    /**
     * Builds a vertical, centered container holding the image resource above the text, each
     * wrapping its content and centered horizontally; the caller must attach the returned view.
     */
    public View addView(int imgRes, String content) {
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);// 设置子视图是垂直排列的
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        linear.setGravity(Gravity.CENTER);
        linear.setLayoutParams(layoutParams);

        ImageView img = new ImageView(this);
        LinearLayout.LayoutParams lp = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        img.setLayoutParams(lp);

        img.setImageResource(imgRes);

        TextView text = new TextView(this);
        LinearLayout.LayoutParams textLp = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER_HORIZONTAL;
        text.setLayoutParams(textLp);
        text.setText(content);
        linear.addView(img);
        linear.addView(text);
        return linear;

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
        // Relies on preCreate having run first; mClassItems is empty, never null, when the intent
        // carried no list.
        mAdapter = new AllClassificationAdapter(this, mClassItems);
        mClassGridView.setAdapter(mAdapter);
    }

    @Override
    public void onChange(int from, int to) {
        // Moves the item at from to index to by swapping it one step at a time, so every item in
        // between shifts by one. Example: [A,B,C,D] from 1 to 3 becomes [A,C,B,D] and then
        // [A,C,D,B], and set(3, B) leaves B at index 3. Equal indices leave the order unchanged.
        ClassItem temp = mClassItems.get(from);
        //直接交互item
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mClassItems, i, i + 1);
            }
        } else if (from > to) {
            for (int i = from; i > to; i--) {
                Collections.swap(mClassItems, i, i - 1);
            }
        }
        mClassItems.set(to, temp);

        // The adapter reads mClassItems itself, so this redraw shows the new order.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClassItem classItem = mClassItems.get(position);
        List nodes = classItem.getNodes();
        // A class with no child nodes has no product page, so it only shows a toast instead of
        // opening the filter screen.
        if (nodes == null || nodes.size() == 0) {
            ToastUtils.showBigVioletToast(this, "正在建设中...");
        } else {
            KyeShopJumpManager.jumpKyeProductFilterActivity(this,nodes, classItem.getClassName());
        }
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        mClassItems = new ArrayList<ClassItem>();
        List<ClassItem> classItems = (List<ClassItem>) intent.getSerializableExtra("classfy");
        // A missing or empty extra leaves mClassItems empty and the grid blank, rather than a null
        // list.
        if (classItems != null && classItems.size() > 0) {
            mClassItems.addAll(classItems);
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_allclassification;
    }
}
