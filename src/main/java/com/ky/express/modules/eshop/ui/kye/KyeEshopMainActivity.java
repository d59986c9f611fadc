/*
 * Runs the points-mall home screen: a pull-to-refresh product list topped by two headers, one
 * showing the user's available credit and a class grid. loadData and onRefresh start two
 * independent server calls, one for a product page of PAGE_SIZE items and one for the class list.
 * Their callbacks fill mProductList and mOnlyShowClassitemList and notify the adapters bound in
 * init. onLoadMore, the product callbacks and stopRefresh all share mPageIndex, which decides
 * whether the header or the footer spinner is stopped. EventBus is registered in preCreate and
 * unregistered in onDestroy, so credit updates arrive only while the screen exists.
 */
package com.ky.express.modules.eshop.ui.kye;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.adapter.ShopClassifyAdapter;
import com.ky.express.modules.eshop.adapter.kye.KyeEshopMainAdapter;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.bean.jd.JDProduct;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.modules.eshop.dao.Request.kye.KyeShopRequest;
import com.ky.express.modules.eshop.utils.KyeShopJumpManager;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.CalcUtils;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.ImageCycleView;
import com.ky.express.widget.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:跨越商城 app
 */
public class KyeEshopMainActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private final String tag = KyeEshopMainActivity.class.getSimpleName();
    private XListView mListView;
    private View mRecommendView;
    private ViewGroup mClassifyContain;
    /**
     * Page most recently requested, starting at 1; an answer for page 1 replaces the list and
     * higher pages append to it.
     */
    private int mPageIndex = 1;
    private int MAX_RETRY_COUNT = 3;
    private ImageLoader loader = ImageLoader.getInstance();
    private ImageCycleView mImageCycleView;
    private GridView mGridView;
    private TextView mTvIntegral;//积分
    private TextView mHistory;
    private static final int PAGE_SIZE = 16;
    /**
     * Backing list of the product adapter; it is cleared only when page 1 arrives, so load-more
     * pages accumulate.
     */
    private List<Product> mProductList = new ArrayList<>();
    private final List<Product> mRecomProductList = new ArrayList<>();
    private KyeEshopMainAdapter mEshopMainAdapter;
    /**
     * Full class list from the server, passed unshortened to the all-classification screen.
     */
    private final List<ClassItem> mClassItemList = new ArrayList<>();
    /**
     * Cells of the header grid: a fixed credit entry first, then all server classes if there are
     * seven or fewer, otherwise six classes plus an all-classes entry.
     */
    private final List<ClassItem> mOnlyShowClassitemList = new ArrayList<>();
    private ShopClassifyAdapter mShopClassifyAdapter;
    private String mToken = "";
    private int mEshopType = 0;//合作商
    // 最小价格
    private int minPrice = -1;
    public final int MIN_PRICE = 600;

    @Override
    protected void findViews() {
        mListView = (XListView) findViewById(R.id.lv_shop_list);
        mClassifyContain = (ViewGroup) View.inflate(this, R.layout.head_classify_shop_main_kye, null);
        mRecommendView = View.inflate(this, R.layout.head_recommend_shop_main_kye, null);
        mTvIntegral = (TextView) mClassifyContain.findViewById(R.id.tv_integral);
        mHistory = (TextView) mClassifyContain.findViewById(R.id.history);
        mGridView = (GridView) mClassifyContain.findViewById(R.id.gv_classify);
    }

    /**
     * Returns a new list with each product's icon URL in list order.
     */
    private ArrayList<String> getAllProductListUrl(List<Product> productList) {
        ArrayList<String> imgUrls = new ArrayList<>();
        for (Product mProduct : productList) {
            imgUrls.add(mProduct.getIconUrl());
        }
        return imgUrls;
    }

    @Override
    protected void init() {
        mTitleBar.setLeftLayoutClickListenner(this);
        mTitleBar.setCenterText("积分商城");
        mTitleBar.setCenterEditClickListenner(this, "搜索跨越商品");
        mTitleBar.setRightLayoutOnClickListenner(this);
        mTitleBar.setRightImgBackground(R.mipmap.icon_btn_home);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.addHeaderView(mClassifyContain);
        mListView.addHeaderView(mRecommendView);
        mEshopMainAdapter = new KyeEshopMainAdapter(this, mProductList);
        mShopClassifyAdapter = new ShopClassifyAdapter(KyeEshopMainActivity.this, mOnlyShowClassitemList);
        mListView.setAdapter(mEshopMainAdapter);
        mGridView.setAdapter(mShopClassifyAdapter);
        mEshopMainAdapter.setOnSingleItemClick((position, v) -> {
            //跳转到商品兑换详情
            KyeShopJumpManager.jumpKyeExchangeDetailsActivity(this, mProductList.get(position), mEshopType,mToken);
        });
    }

    @Override
    protected void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception raised while handling a tap is printed and swallowed, so a bad
                // position does not crash the screen.
                try {
                    ClassItem classItem = mOnlyShowClassitemList.get(position);
                    // Index 0 with resId -1 is the credit entry built in obtainProductClass. It
                    // opens the filter screen with the user's available credit multiplied by
                    // Constant.RATE and cut to an int, and does nothing when there is no user
                    // info.
                    if (position == 0 && classItem.getResId() == -1) {
                        UserInfo userInfo = getUserInfo();
                        if (userInfo == null) {
                            return;
                        }
                        int maxCredit = (int) (userInfo.getAvbCredit() * Constant.RATE);
                        KyeShopJumpManager.jumpKyeProductFilterActivity(KyeEshopMainActivity.this,maxCredit, 0, getString(R.string.kdh));
                    } else if (position == 7 && classItem.getResId() == -1) {
                        KyeShopJumpManager.jumpAllClassificationActivity(KyeEshopMainActivity.this, mClassItemList);
                    } else {
                        // Every other cell is a server class, and one with no child nodes only
                        // shows a toast.
                        List nodes = classItem.getNodes();
                        if(nodes == null || nodes.size() == 0){
                            ToastUtils.showBigVioletToast(KyeEshopMainActivity.this,"正在建设中...");
                        }else{
                            KyeShopJumpManager.jumpKyeProductFilterActivity(KyeEshopMainActivity.this,nodes,classItem.getClassName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KyeJumpManager.jumpMyIntegralActivity(KyeEshopMainActivity.this);
            }
        });
    }

    @Override
    protected void loadData() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            long avbCredit = userInfo.getAvbCredit();
            // Without user info the credit label is left unchanged.
            mTvIntegral.setText(getString(R.string.ava_jf) + CalcUtils.getPriceByExchangeRateToTenThousand(avbCredit));
        }
        obtainProducts(mPageIndex);
        obtainProductClass();
    }

    @Override
    protected int setView() {
        return R.layout.activity_kye_shop_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_center_layout:
                KyeShopJumpManager.jumpHotSearchActivity(this, mEshopType);
                break;
            case R.id.title_right_layout:
                KyeJumpManager.jumpHomeActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting, so stopRefresh sees a page above 1 and stops the load-more
        // footer.
        // A failed or empty page moves it back.
        mPageIndex++;
        obtainProducts(mPageIndex);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next product answer clear the list, and makes stopRefresh
        // stop the refresh header.
        mPageIndex = 1;
        obtainProducts(mPageIndex);
        obtainProductClass();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        mEshopType = getIntent().getIntExtra("EShopType", 0);
        EventBus.getDefault().register(this);
    }

    private void stopRefresh() {
        // Chooses by the current mPageIndex, not by the page that was answered: page 1 means a
        // pull-to-refresh is in progress, and any higher page means a load-more.
        if (mPageIndex == 1) {
            mListView.stopRefresh();
        } else {
            mListView.stopLoadMore();
        }
    }

    /**
     * EventBus 订阅积分兑换率更新
     */
    public void onEventMainThread(EventFactory.InteralAndExchangeRateEvent event) {
        // EventBus calls this on the main thread because of the method name; events are ignored
        // when there is no user info.
        if (event == null) {
            return;
        }
        if (getUserInfo() == null) {
            return;
        }
        mTvIntegral.setText("我的积分:" + CalcUtils.getPriceByExchangeRateToTenThousand(event.getAvbCredit()));
    }

    /**
     * 获取所有商品列表
     */
    private void obtainProducts(final int page) {
        // Only the page number changes between calls and every other argument is fixed, so
        // successive pages belong to the same query.
        KyeShopRequest.obtainProducts("", "", "", "", PAGE_SIZE, page, 1, minPrice, -1, new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String code, String message) {
                error.printStackTrace();
                // Both spinners are stopped because the failed request may have been either a
                // refresh or a load-more.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1 && page == mPageIndex) {
                    mPageIndex--;
                }
            }

            @Override
            public void success(Object data, int status, String code, String message) {
                List<JDProduct> dataList = (List<JDProduct>) data;
                // Each priced product gets an integral equal to its price divided by Constant.RATE
                // and truncated to a long, plus a display string. A product with price 0 gets
                // neither value here.
                for (JDProduct product : dataList) {
                    product.setKyeInfo();
                    if (product.getPrice() != 0) {
                        product.setIntegral((long) (product.getPrice() / Constant.RATE));
                        product.setShowIntegral(CalcUtils.getPriceByExchangeRateToTenThousand(product.getIntegral()));
                    }
                }
                // A page-1 answer replaces the list so that a refresh does not duplicate products;
                // later pages append after those already shown.
                if (page == 1) {
                    mProductList.clear();
                }
                mProductList.addAll(dataList);
                mEshopMainAdapter.notifyDataSetChanged();
                stopRefresh();
                if(dataList != null && dataList.size() == 0){
                    ToastUtils.showBigVioletToast(KyeEshopMainActivity.this,getString(R.string.no_product));
                    // An empty load-more page is given back too, so products added later are not skipped.
                    if (page > 1 && page == mPageIndex) {
                        mPageIndex--;
                    }
                }
            }
        });
    }

    private void obtainProductClass() {
        KyeShopRequest.obtainProductClass("", "", -1, new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String code, String message) {
                error.printStackTrace();
            }

            @Override
            public void success(Object data, int status, String code, String message) {
                super.success(data, status, code, message);
                ArrayList<ClassItem> classItems = (ArrayList<ClassItem>) data;
                // Both lists are rebuilt on every answer, so a refresh does not add the fixed
                // entries twice.
                mOnlyShowClassitemList.clear();
                mClassItemList.clear();
                // The credit entry always comes first with resId -1, which matches the position 0
                // check in the grid click handler.
                ClassItem classItemKdh = new ClassItem();
                classItemKdh.setImagePath("drawable://" + R.mipmap.btn_kdh);
                classItemKdh.setResId(-1);
                classItemKdh.setClassName("可兑换商品");
                mOnlyShowClassitemList.add(classItemKdh);
                mClassItemList.addAll(classItems);
                // With more than seven classes the grid keeps eight cells: the credit entry, the
                // first six classes and an all-classes entry at index 7. Example: ten classes give
                // the credit entry, classes 0 to 5, then all-classes. Seven or fewer classes are
                // all shown after the credit entry.
                if (classItems.size() > 7) {
                    mOnlyShowClassitemList.addAll(classItems.subList(0, 6));
                    ClassItem classItemAll = new ClassItem();
                    classItemAll.setImagePath("drawable://" + R.mipmap.icon_qb);
                    classItemAll.setResId(-1);
                    classItemAll.setClassName("全部分类");
                    mOnlyShowClassitemList.add(classItemAll);
                } else {
                    mOnlyShowClassitemList.addAll(classItems);
                }
                mShopClassifyAdapter.notifyDataSetChanged();
            }
        });
    }

    static class Operation {
        public static int GET_PRODUCT_JD_PRICE;
        public static int GET_PRODUCT_LIST;
        public static int GET_TOKEN;
    }
}
