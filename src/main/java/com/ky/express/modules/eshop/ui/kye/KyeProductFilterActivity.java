/*
 * Shows a paged, pull-to-refresh product list filtered by the parameter map passed in the
 * launching intent. In class mode, the user can narrow the list with a two-level category picker
 * and a price band picker, which share one animated options panel. preCreate reads the intent
 * extras and seeds the map with page size and page 1. init then builds the pickers and adapters,
 * and loadData issues the first request. Each filter change writes into the same paramsMap and
 * calls obtainProductData for page 1, which serializes the map to JSON and, on success, replaces
 * or appends to mProductList.
 */
package com.ky.express.modules.eshop.ui.kye;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.google.gson.Gson;
import com.ky.express.adapter.ClassItemAdapter;
import com.ky.express.adapter.ClassItemHAdapter;
import com.ky.express.modules.eshop.adapter.kye.KyeEshopMainAdapter;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.bean.jd.JDProduct;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.modules.eshop.dao.Request.kye.KyeShopRequest;
import com.ky.express.modules.eshop.utils.KyeShopJumpManager;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.CalcUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.HorizontialListView;
import com.ky.express.widget.ShowContentListView;
import com.ky.express.widget.XListView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KyeProductFilterActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Screen mode from the "type" extra, defaulting to Constant.Type.SEACH; only
     * Constant.Type.CLASS builds the adapters and sets the picker listeners.
     */
    private int mType;
    private final int ANIMATION_TIME = 300;             //动画时长

    private KyeShopRequest mKyeShopRequest;
    /**
     * Starts at 1. onRefresh resets it, onLoadMore increments it and obtainProductData sets it to
     * the page requested. stopRefresh reads it to choose which list indicator to stop.
     */
    private int mPageIndex = 1;                         //列表中当前页面
    private XListView mListView;
    private static final int PAGE_SIZE = 10;

    private View mFlByClassify;
    private View mFlByIntegral;
    private View mFlOptionsContent;
    private View mViewContain;
    private View mllFilter;
    private TextView mTvClassName;
    private TextView mTvIntegral;

    private ShowContentListView mShowContentLeftListView;
    private HorizontialListView mShowContentRightListView;
    private ShowContentListView mShowIntegral;

    private ClassItemAdapter mLeftClassItemAdapter;
    private ClassItemHAdapter mRightClassItemAdapter;
    private ClassItemAdapter mIntegralAdapte;

    private List<Product> mProductList = new ArrayList<>();
    private KyeEshopMainAdapter mKyeEshopMainAdapter;

    /**
     * Read from the "EShopType" extra (default 0) and passed on unchanged to the detail screen
     * when a product is tapped.
     */
    private int mEshopType = 0;
    /**
     * Request parameters from the intent's Constant.Params. The filter handlers overwrite classID,
     * minPrice, maxPrice and pageNum in place, so each request carries the latest choice of each.
     * When it is null, obtainProductData sends nothing and shows no dialog.
     */
    private Map<String, String> paramsMap = null;

    private final List<ClassItem> mIntegralList = new ArrayList();
    private final List<ClassItem> mLeftClassItems = new ArrayList();
    private final List<ClassItem> mRightClassItems = new ArrayList();

    @Override
    protected int setView() {
        return R.layout.activity_kye_product_filter;
    }


    @Override
    protected void findViews() {
        mFlByClassify = findViewById(R.id.fl_by_classify);
        mFlByIntegral = findViewById(R.id.fl_by_integral);
        mFlOptionsContent = findViewById(R.id.ll_options_content);
        mListView = findViewById(R.id.lv_filter_list);
        mShowContentLeftListView = findViewById(R.id.lv_left);
        mShowContentRightListView = findViewById(R.id.lv_right);
        mllFilter = findViewById(R.id.ll_filter);
        mTvClassName = findViewById(R.id.tv_class_name);
        mViewContain = findViewById(R.id.hlv);
        mShowIntegral = findViewById(R.id.lv_integral);
        mTvIntegral = findViewById(R.id.tv_integral);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText("商品筛选");

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setCenterText(title);
        }
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);


        // Each label in integral_array is paired by index with a band: 0 to 300, 300 to 500, 500
        // to 1000, and 1000 upward, where -1 marks no upper bound. The array must hold at most
        // four entries, or the index into minPrice fails.
        String[] strings = getResources().getStringArray(R.array.integral_array);
        int[] minPrice = new int[]{0, 300, 500, 1000};
        int[] maxPrice = new int[]{300, 500, 1000, -1};
        for (int i = 0; i < strings.length; i++) {
            ClassItem classItem = new ClassItem(strings[i]);
            classItem.setMinPrice(minPrice[i]);
            classItem.setMaxPrice(maxPrice[i]);
            mIntegralList.add(classItem);
        }

        if (mType == Constant.Type.CLASS) {
            // The "obj" extra is the category tree, and its top level fills the left list.
            List<ClassItem> classItemlist = (List<ClassItem>) getIntent().getSerializableExtra("obj");
            if (classItemlist != null && classItemlist.size() > 0) {
                List<ClassItem> nodeList = null;
                // Descends along the first child at each level down to the deepest first leaf.
                // That leaf's id becomes the initial classID, and the last non-empty node list
                // seen fills the right row. Example: A with children [B, C], where B has none,
                // gives classID and name of B and right row [B, C]. If the first item has no
                // children, nodeList stays null and the right row starts empty.
                ClassItem classItem = classItemlist.get(0);
                while (classItem.getNodes() != null && classItem.getNodes().size() > 0) {
                    nodeList = classItem.getNodes();
                    classItem = nodeList.get(0);
                }

                paramsMap.put("classID", classItem.getID() + "");
                mTvClassName.setText(classItem.getClassName());
                if (nodeList != null) {
                    mRightClassItems.addAll(nodeList);
                }
            }

            //左右列表数据
            if (classItemlist != null) {
                mLeftClassItems.addAll(classItemlist);
            }
            mLeftClassItemAdapter = new ClassItemAdapter(KyeProductFilterActivity.this, mLeftClassItems);

            mRightClassItemAdapter = new ClassItemHAdapter(KyeProductFilterActivity.this, mRightClassItems);
            mRightClassItemAdapter.setContain(mViewContain);


            mIntegralAdapte = new ClassItemAdapter(KyeProductFilterActivity.this, mIntegralList);
            // -1 leaves no price band highlighted until the user picks one.
            mIntegralAdapte.setSelectorPos(-1);
        }

        mKyeEshopMainAdapter = new KyeEshopMainAdapter(this, mProductList);
        // Positions map straight into mProductList, the list the adapter was built over; the
        // detail screen gets that product and mEshopType.
        mKyeEshopMainAdapter.setOnSingleItemClick(new KyeEshopMainAdapter.DelegateClickListener() {
            @Override
            public void onClick(int position, View view) {
                Product data = mProductList.get(position);
                KyeShopJumpManager.jumpKyeExchangeDetailsActivity(KyeProductFilterActivity.this, data,
                        mEshopType, "");
            }
        });
        mListView.setAdapter(mKyeEshopMainAdapter);

        // Class mode starts with the options panel invisible but still laid out. Search and KDH
        // modes remove the panel, the filter bar and the right category row entirely.
        if (mType == Constant.Type.CLASS) {
            int id = getIntent().getIntExtra("id", 1);
            mFlOptionsContent.setVisibility(View.INVISIBLE);
        } else if (mType == Constant.Type.SEACH || mType == Constant.Type.KDH) {
            mFlOptionsContent.setVisibility(View.GONE);
            mllFilter.setVisibility(View.GONE);
            mViewContain.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    protected void initEvent() {
        mFlByClassify.setOnClickListener(this);
        mFlByIntegral.setOnClickListener(this);
        mFlOptionsContent.setOnClickListener(this);
        // Listeners are set only in class mode, because only then were the category and price
        // adapters created in init.
        if (mType == Constant.Type.CLASS) {
            mShowContentLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Picking a top-level category resets the right row to its first entry and
                        // shows that category's children. It then requests page 1 for the first
                        // child. A category without children becomes the classID itself and hides
                        // the right row. Afterwards switchShowContent toggles the panel.
                        mLeftClassItemAdapter.setSelectorPos(position);
                        mRightClassItemAdapter.setSelectorPos(0);

                        ClassItem classItem = mLeftClassItems.get(position);
                        List<ClassItem> nodes = classItem.getNodes();
                        mTvClassName.setText(classItem.getClassName());
                        mRightClassItems.clear();
                        if (nodes == null || nodes.size() == 0) {
                            mShowContentRightListView.setVisibility(View.GONE);
                            paramsMap.put("classID", classItem.getID() + "");
                            obtainProductData(1, true);
                        } else {
                            mShowContentRightListView.setVisibility(View.VISIBLE);
                            mRightClassItems.addAll(nodes);
                            mRightClassItemAdapter.setSelectorPos(0);
                            paramsMap.put("classID", nodes.get(0).getID() + "");
                            obtainProductData(1, true);
                        }
                        mLeftClassItemAdapter.notifyDataSetChanged();
                        mRightClassItemAdapter.notifyDataSetChanged();
                        switchShowContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mShowContentRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the child that is already selected sends no request. Unlike the left
                    // list, this handler leaves the panel open.
                    if (mRightClassItemAdapter.getSelectorPos() != position) {
                        ClassItem classItem = mRightClassItems.get(position);
                        paramsMap.put("classID", classItem.getID() + "");
                        mRightClassItemAdapter.setSelectorPos(position);
                        mRightClassItemAdapter.notifyDataSetChanged();
                        obtainProductData(1, true);
                    }
                }
            });
            mShowIntegral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClassItem classItem = mIntegralList.get(position);
                    mIntegralAdapte.setSelectorPos(position);
                    mIntegralAdapte.notifyDataSetChanged();

                    // The band's bounds become request parameters, and an open band (max -1) sends
                    // an empty maxPrice. Example: the last band sends minPrice "1000" with
                    // maxPrice "", while the first sends "0" and "300".
                    paramsMap.put("minPrice", classItem.getMinPrice() + "");
                    String maxPrice = "";
                    if (classItem.getMaxPrice()!= -1){
                        maxPrice = classItem.getMaxPrice() + "";
                    }

                    paramsMap.put("maxPrice", maxPrice);

                    obtainProductData(1, true);
                    mTvIntegral.setText(classItem.getClassName());
                    switchShowContent();

                }
            });
        }
    }

    @Override
    protected void loadData() {
        mShowContentLeftListView.setAdapter(mLeftClassItemAdapter);
        if (mType == Constant.Type.CLASS) {
            mShowContentRightListView.setAdapter(mRightClassItemAdapter);
            mRightClassItemAdapter.notifyDataSetChanged();
            mShowIntegral.setAdapter(mIntegralAdapte);
        }
        // The first load asks for page 1 with the progress dialog, since mPageIndex has not
        // changed yet.
        obtainProductData(mPageIndex, true);
        mKyeEshopMainAdapter.notifyDataSetChanged();
    }


    /**
     * Sends paramsMap as JSON with pageNum set to the requested page. On success, page 1 replaces
     * the list and later pages append to it. Each JDProduct with a non-zero price gets its
     * integral and display text computed here; a price of 0 leaves them untouched.
     */
    private void obtainProductData(final int pageNum, boolean isDialog) {
        // The counter follows the page asked for, so after a new category or price band the next
        // load-more asks for page 2 of it.
        mPageIndex = pageNum;
        if (isDialog && paramsMap != null) {
            DialogHelper.showProgressDialog(this, "", "正在努力加载中...");
        }
        if (paramsMap != null) {
            Gson gson = new Gson();
            // pageNum is written into the shared map and stays there for later requests until
            // overwritten.
            paramsMap.put("pageNum", pageNum + "");
            String params = gson.toJson(paramsMap);
            mKyeShopRequest.obtainProducts(params, new HttpRequest.ResponseCallback() {
                @Override
                public void error(VolleyError volleyError, String errorCode, String errMsg) {
                    volleyError.printStackTrace();
                    // Stopping comes before the page is given back, so stopRefresh still sees the
                    // failed page and stops the matching indicator.
                    stopRefresh();
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (pageNum > 1 && pageNum == mPageIndex) {
                        mPageIndex--;
                    }
                }

                @Override
                public void success(Object response, int status, String code, String msg) {
                    super.success(response, status, code, msg);
                    stopRefresh();
                    // The list is cleared only once the response arrives, so the old results stay
                    // visible during a refresh or filter change.
                    if (pageNum == 1) {
                        mProductList.clear();
                        mKyeEshopMainAdapter.notifyDataSetChanged();
                    }
                    final ArrayList<JDProduct> productList = (ArrayList<JDProduct>) response;
                    // An empty page only shows a toast and leaves the list. When loading more,
                    // this means there are no further results.
                    if (productList == null || productList.size() == 0) {
                        ToastUtils.showBigVioletToast(KyeProductFilterActivity.this,
                                getString(R.string.no_product));
                        // An empty load-more page is given back too, so products added later are not skipped.
                        if (pageNum > 1 && pageNum == mPageIndex) {
                            mPageIndex--;
                        }
                    } else {
                        for(JDProduct jdProduct : productList){
                            jdProduct.setKyeInfo();
                            if(jdProduct.getPrice() != 0) {
                                // The integral is the price divided by Constant.RATE, cast to long
                                // so any fraction is dropped. The display string is built from
                                // that value cast to int.
                                jdProduct.setIntegral((long) (jdProduct.getPrice() / Constant.RATE));
                                jdProduct.setShowIntegral(CalcUtils.getPriceByExchangeRateToTenThousand((int) (jdProduct.getIntegral())));
                            }
                        }

                        mProductList.addAll(productList);

                        mKyeEshopMainAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * A current page of 1 means a first load, refresh or filter change, so the pull-down indicator
     * stops; any later page stops load-more. It is called on both success and error, so the dialog
     * is dismissed either way.
     */
    private void stopRefresh() {
        if (mPageIndex == 1) {
            mListView.stopRefresh();
        } else {
            mListView.stopLoadMore();
        }
        mKyeEshopMainAdapter.notifyDataSetChanged();
        DialogHelper.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_by_classify:
                // bringToFront keeps the chosen list above the other in the shared panel. Because
                // the panel is then toggled, tapping the same tab twice closes it again.
                mShowContentLeftListView.bringToFront();
                mShowContentLeftListView.setVisibility(View.VISIBLE);
                mShowIntegral.setVisibility(View.GONE);
                switchShowContent();
                break;
            case R.id.fl_by_integral:
                mShowIntegral.bringToFront();
                mShowIntegral.setVisibility(View.VISIBLE);
                mShowContentLeftListView.setVisibility(View.GONE);
                switchShowContent();
                break;
            case R.id.ll_options_content:
                switchShowContent();
                break;
        }
    }


    /**
     * isShown is true only when the view and all its ancestors are visible. A shown panel
     * collapses (type 0); otherwise it expands (type 1).
     */
    private void switchShowContent() {
        if (mFlOptionsContent.isShown()) {
            animation(mFlOptionsContent, ANIMATION_TIME, 0);
        } else {
            animation(mFlOptionsContent, ANIMATION_TIME, 1);
        }
    }


    /**
     * Type 0 shrinks the view vertically toward its top edge. Any other type grows it from zero
     * height, anchored at the top. Visibility is set only in onAnimationEnd, INVISIBLE for type 0
     * and VISIBLE for type 1, so isShown reports the old state while the animation runs.
     */
    private void animation(final View view, int time, final int type) {
        Animation animation = null;
        if (type == 0) {
            animation = new ScaleAnimation(1f, 1f, 1f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation = new ScaleAnimation(1f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        }
        animation.setDuration(time);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (type == 0) {
                    view.setVisibility(View.INVISIBLE);
                } else if (type == 1) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        // Pull-down reloads page 1 without the dialog, since the list's own indicator already
        // shows progress.
        mPageIndex = 1;
        obtainProductData(mPageIndex, false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; a failure or an empty page makes the callback step mPageIndex
        // back.
        mPageIndex += 1;
        obtainProductData(mPageIndex, false);
    }

    /**
     * Runs before init and sets up the extras that init and the request path depend on. The
     * "params" extra must be present, because getMap is called on it directly. A null map leaves
     * the screen sending no requests.
     */
    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        mEshopType = intent.getIntExtra("EShopType", 0);
        Constant.Params obj = (Constant.Params) intent.getSerializableExtra("params");
        paramsMap = obj.getMap();
        if (paramsMap != null) {
            // Page size is fixed at 10, and paging restarts at 1 whatever the map held before.
            paramsMap.put("pageSize", PAGE_SIZE + "");
            paramsMap.put("pageNum", "1");
        }

        mKyeShopRequest = KyeShopRequest.getInstance();
        mType = intent.getIntExtra("type", Constant.Type.SEACH);
    }
}
