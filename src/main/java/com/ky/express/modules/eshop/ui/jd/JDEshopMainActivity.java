/*
 * Runs the points-mall main screen: a pull-to-refresh list with a category grid header and a
 * recommendation header above pages of 16 products. loadData starts two independent requests. The
 * category reply fills the grid. The balance reply, whether it fails, succeeds or no user is
 * stored, then asks for page 1, and a balance at or below zero sets minPrice to MIN_PRICE for
 * every later page request. Each page goes through obtainProducts into mProductList, which the
 * adapter shares, and mPageIndex decides both replace-versus-append and which list indicator
 * stopRefresh ends. An EventBus subscription, registered in preCreate and removed in onDestroy,
 * updates the points label.
 */
package com.ky.express.modules.eshop.ui.jd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.adapter.EshopMainAdapter;
import com.ky.express.modules.eshop.adapter.ShopClassifyAdapter;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.InteralAndExchangeRate;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.bean.jd.JDPrice;
import com.ky.express.modules.eshop.bean.jd.JDProduct;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.CalcUtils;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the title bar and as the XListView listener for
 * pull-to-refresh and load-more.
 */
public class JDEshopMainActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    // 每页加载的商品数量
    private static final int PAGE_SIZE = 16;

    /**
     * Replaces minPrice in product requests once the balance reply shows a balance of zero or
     * less.
     */
    public final int MIN_PRICE = 600;

    // 日志标签
    private final String tag = JDEshopMainActivity.class.getSimpleName();
    // 当前的页数 从【1】开始
    private int mPageIndex = 1;
    // 加载商品失败重试次数
    private int MAX_RETRY_COUNT = 3;
    // 加载图片
    private ImageLoader loader = ImageLoader.getInstance();


    private TextView mHistory;  //最近兑换
    private XListView mListView;
    private ViewGroup mClassifyContain; //商品分类容器
    private View mRecommendView; // 推荐商品视图
    // 商品集合
    private List<Product> mProductList = new ArrayList<>();
    // 推荐商品集合
    private final List<Product> mRecomProductList = new ArrayList<>();
    // 加载商品的适配器
    private EshopMainAdapter mEshopMainAdapter;

    /**
     * Holds every category from the last category reply; the whole list is handed to the
     * all-categories screen.
     */
    private final List<ClassItem> mClassItemList = new ArrayList<>();
    /**
     * Grid contents, rebuilt by obtainProductClass: a leading exchangeable entry, then either all
     * categories or the first six plus an "all" entry.
     */
    private final List<ClassItem> mOnlyShowClassitemList = new ArrayList<>();

    private TextView mTvIntegral; // 我的积分
    private GridView mGridView; // 首页商品分类
    private ShopClassifyAdapter mShopClassifyAdapter;//首页商品分类适配器

    private JDShopRequest mJDShopRequest;
    /**
     * Passed unchanged to the detail screen when a product is tapped.
     */
    private String mToken = "";

    static class Operation {
        public static int GET_TOKEN;
        public static int GET_PRODUCT_LIST;
        public static int GET_PRODUCT_JD_PRICE;
    }

    /**
     * Read from the "EShopType" extra, default 0; only type 0 creates mJDShopRequest in preCreate,
     * and the value is forwarded to the detail and search screens.
     */
    private int mEshopType = 0; //【0：京东】
    /**
     * Starts at -1 and is sent with every page request; only the balance reply changes it, to
     * MIN_PRICE, and nothing here sets it back.
     */
    private int minPrice = -1;


    @Override
    protected void preCreate() {
        super.preCreate();
        // Registration must come before events can reach onEventMainThread; onDestroy removes it.
        EventBus.getDefault().register(this);   // 注册事件监听
        mEshopType = getIntent().getIntExtra("EShopType", 0);
        if (mEshopType == 0) {
            mJDShopRequest = JDShopRequest.getInstance();
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_kye_shop_main;
    }

    @Override
    protected void findViews() {
        mListView = (XListView) findViewById(R.id.lv_shop_list);
        // Headers are inflated without a parent because init attaches them with addHeaderView;
        // their child views are looked up here so init and initEvent can use them.
        mClassifyContain = (ViewGroup) View.inflate(this, R.layout.head_classify_shop_main_kye, null);
        mRecommendView = View.inflate(this, R.layout.head_recommend_shop_main_kye, null);
        mHistory = (TextView) mClassifyContain.findViewById(R.id.history);
        mTvIntegral = (TextView) mClassifyContain.findViewById(R.id.tv_integral);
        mGridView = (GridView) mClassifyContain.findViewById(R.id.gv_classify);
    }

    @Override
    protected void init() {
        // 标题 title
        mTitleBar.setLeftLayoutClickListenner(this);
        mTitleBar.setCenterText("积分商城");
        mTitleBar.setCenterEditClickListenner(this, "搜索京东商品");
        mTitleBar.setRightLayoutOnClickListenner(this);
        mTitleBar.setRightImgBackground(R.mipmap.icon_btn_home);

        // 区域适配
        // 下拉刷新
        mListView.setPullRefreshEnable(true);
        // 上拉加载更多
        mListView.setPullLoadEnable(true);
        // 添加监听
        mListView.setXListViewListener(this);
        // Added in this order, so the category area sits above the recommendation view.
        mListView.addHeaderView(mClassifyContain); // 添加顶部区域
        mListView.addHeaderView(mRecommendView); // 添加顶部推荐View
        // 适配器
        mEshopMainAdapter = new EshopMainAdapter(this, mProductList);
        mShopClassifyAdapter = new ShopClassifyAdapter(this, mOnlyShowClassitemList);
        // The adapter works on mProductList itself, so the list object is only cleared and
        // refilled, never replaced, and each change is followed by notifyDataSetChanged.
        mListView.setAdapter(mEshopMainAdapter);
        mGridView.setAdapter(mShopClassifyAdapter);
        mEshopMainAdapter.setOnSingleItemClick(new EshopMainAdapter.DelegateClickListener() {
            @Override
            public void onClick(int position, View v) {
                // The position is used as an index into mProductList directly.
                EShopJumpManager.jumpJDExchangeDetailsActivity(JDEshopMainActivity.this, mProductList.get(position),
                        mEshopType, mToken);
            }
        });
    }

    @Override
    protected void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Any exception here, such as a position outside the list, is only printed and the
                // tap is ignored.
                try {
                    // The two -1 entries are the synthetic ones added in obtainProductClass: the
                    // exchangeable entry is always at position 0.
                    ClassItem item = mOnlyShowClassitemList.get(position);
                    // 第一个可以兑换的商品
                    if (position == 0 && item.getResId() == -1) {
                        UserInfo user = getUserInfo();
                        if (user == null) {
                            return;
                        }
                        long avbCredit = 0; //可用积分
                        if (user.getInteralAndExchangeRate() != null) {
                            avbCredit = user.getAvbCredit();
                        }
                        // The available credit times Constant.RATE, truncated to int by the cast,
                        // becomes the upper credit bound for the filter screen.
                        int maxCredit = (int) (avbCredit * Constant.RATE);
                        EShopJumpManager.jumpProductFilterActivity(JDEshopMainActivity.this, maxCredit, 0
                                , getString(R.string.kdh));
                        return;
                    }
                    // 全部
                    if (position == 7 && item.getResId() == -1) {
                        // The "all" entry only exists when more than seven categories came back:
                        // one exchangeable entry plus six categories puts it at position 7.
                        EShopJumpManager.jumpAllClassificationActivity(JDEshopMainActivity.this, mClassItemList);
                        return;
                    }
                    List<ClassItem> mClassList = item.getNodes();
                    // A category with no child nodes shows an under-construction toast instead of
                    // opening the filter screen.
                    if (mClassList == null || mClassList.size() == 0) {
                        ToastUtils.showBigVioletToast(JDEshopMainActivity.this, "正在建设中...");
                        return;
                    }
                    EShopJumpManager.jumpProductFilterActivity(JDEshopMainActivity.this, mClassList, item.getClassName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KyeJumpManager.jumpMyIntegralActivity(JDEshopMainActivity.this);
            }
        });
    }

    @Override
    protected void loadData() {
        // 显示积分
        UserInfo user = getUserInfo();
        // The label is filled from stored user data first; the balance request below does not
        // update it.
        if (user != null) {
            InteralAndExchangeRate rate = user.getInteralAndExchangeRate();
            if (rate != null) {
                // The stored credit is a string parsed with Long.parseLong, so a non-numeric value
                // throws NumberFormatException here.
                mTvIntegral.setText(getString(R.string.ava_jf) + CalcUtils.getPriceByExchangeRateToTenThousand(Long.parseLong(rate.getAvbCredit())));
            }
        }


        //1.获取品类数据
        obtainProductClass();
        //2.获取积分和汇率
        getInteralAndExchangeRate();

    }

    // 获取个人积分和汇率
    private void getInteralAndExchangeRate() {
        UserInfo user = getUserInfo();
        // Without a stored user there is no balance to ask for; the first page loads as after a
        // failed balance request.
        if (user == null) {
            obtainProducts(mPageIndex);
            return;
        }
        // Uses the singleton directly rather than mJDShopRequest, so this request does not depend
        // on the shop type.
        final JDShopRequest jdShopRequest = JDShopRequest.getInstance();
        jdShopRequest.getInteralAndExchangeRate(user.getUuid(), user.getUserid(), new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String errorCode, String message) {
                error.printStackTrace();
                // A failed balance request still loads page 1, with minPrice unchanged.
                obtainProducts(mPageIndex);
            }

            @Override
            public void success(Object result, int statusCode, String errorCode, String message) {
                super.success(result, statusCode, errorCode, message);
                InteralAndExchangeRate mInteralAndExchangeRate = (InteralAndExchangeRate) result;
                // Float.compare returns zero or less for 0.0 and negative balances: a balance of
                // 0.0 sets minPrice to 600, while 12.5 leaves it at -1.
                if (Float.compare(mInteralAndExchangeRate.getUserBalance(), 0) <= 0) {
                    minPrice = MIN_PRICE;
                }
                obtainProducts(mPageIndex);
                LogOut.d(tag, "积分： " +
                        mInteralAndExchangeRate.getCol_003() + " 汇露：" + mInteralAndExchangeRate.getConsRate());
            }
        });
    }

    // 获取京东dType数据
    private void obtainProductClass() {
        mJDShopRequest.getJDProductType("", "", -1, new HttpRequest.ResponseCallback() {

            @Override
            public void error(VolleyError error, String errorCode, String message) {
                error.printStackTrace();
            }

            @Override
            public void success(Object result, int statusCode, String errorCode, String message) {
                super.success(result, statusCode, errorCode, message);
                ArrayList<ClassItem> mClassList = (ArrayList<ClassItem>) result;
                // 显示分类商品
                mOnlyShowClassitemList.clear();
                // Both lists are cleared so a pull-to-refresh replaces the grid instead of
                // appending to it.
                mClassItemList.clear();
                //加载可兑换的商品
                ClassItem canExchangeGoods = new ClassItem();
                canExchangeGoods.setImagePath("drawable://" + R.mipmap.btn_kdh);
                canExchangeGoods.setResId(-1);
                canExchangeGoods.setClassName("可兑换商品");
                mOnlyShowClassitemList.add(canExchangeGoods);

                mClassItemList.addAll(mClassList);   // 加全部所有的list
                // With 10 categories the grid gets the exchangeable entry, categories 0 to 5
                // (subList's end index is exclusive) and "all", 8 items. With exactly 7 it gets 1
                // + 7 = 8 items and no "all"; with 3 it gets 4.
                if (mClassList.size() > 7) {
                    mOnlyShowClassitemList.addAll(mClassList.subList(0, 6)); // 显示 前六个分类
                    ClassItem all = new ClassItem();
                    all.setImagePath("drawable://" + R.mipmap.icon_qb);
                    all.setResId(-1);
                    all.setClassName("全部分类");
                    mOnlyShowClassitemList.add(all);
                } else {
                    mOnlyShowClassitemList.addAll(mClassList);
                }
                mShopClassifyAdapter.notifyDataSetChanged();
            }
        });
    }

    // 获取商品价格
    private void obtainProductJDPrice(String skuIds, final ArrayList<JDProduct> tproductList) {
        mJDShopRequest.getJdPrice(skuIds, new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String errorCode, String message) {
                error.printStackTrace();
                stopRefresh();
            }

            @Override
            public void success(Object result, int statusCode, String errorCode, String message) {
                super.success(result, statusCode, errorCode, message);
                List<JDPrice> jdPriceList = (List<JDPrice>) result;
                if (jdPriceList == null) {
                    stopRefresh();
                    return;
                }
                //将价格赋给商品list
                for (JDPrice jdPrice : jdPriceList) {
                    String skuId = jdPrice.getSkuId();
                    float price = jdPrice.getJdPrice();
                    int index = tproductList.indexOf(new Product(skuId));
                    if (index != -1) {
                        Product tjdproduct = tproductList.get(index);
                        tjdproduct.setPrice(price);
                        tjdproduct.setShowIntegral(
                                CalcUtils.getPriceByExchangeRateToTenThousand(price, Constant.RATE));
                    }
                }
                // 刷新页面
                if (mPageIndex == 1) {
                    mProductList.clear();
                }
                mProductList.addAll(tproductList);
                stopRefresh();
                mEshopMainAdapter.notifyDataSetChanged();
            }
        });
    }

    private void obtainProducts(int pageIndex) {
        // Sends PAGE_SIZE, the requested page and the current minPrice. The callbacks compare the
        // captured pageIndex with mPageIndex to tell whether this reply is still for the latest
        // page.
        mJDShopRequest.getJDProductData("", "", "", "", PAGE_SIZE, pageIndex, 1, minPrice,
                -1, new HttpRequest.ResponseCallback() {
                    @Override
                    public void error(VolleyError error, String errorCode, String message) {
                        error.printStackTrace();
                        // Both indicators are stopped because the failing request may be either a
                        // refresh or a load-more.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (pageIndex > 1 && pageIndex == mPageIndex) {
                            // For example, a load-more raises the counter to 3, fails, and it
                            // returns to 2. The equality check keeps a late failure from lowering
                            // the counter after a refresh has reset it to 1.
                            mPageIndex--;
                        }
                    }

                    @Override
                    public void success(Object result, int statusCode, String errorCode, String message) {
                        super.success(result, statusCode, errorCode, message);
                        ArrayList<JDProduct> tproductList = (ArrayList<JDProduct>) result;
                        int length = 0;
                        if (tproductList != null) {
                            length = tproductList.size();
                        }
                        // A null or empty page shows the no-products toast but still runs the
                        // rest, so page 1 then clears the list.
                        if (length == 0) {
                            ToastUtils.showBigVioletToast(JDEshopMainActivity.this, getString(R.string.no_product));
                        }
                        JDProduct mProduct = null;
                        for (int i = 0; i < length; i++) {
                            mProduct = tproductList.get(i);
                            // Each product gets its base info set up and its point price computed
                            // from its price and Constant.RATE before it reaches the adapter.
                            mProduct.setBaseInfo();
                            mProduct.setShowIntegral(CalcUtils.getPriceByExchangeRateToTenThousand(mProduct.getPrice(),
                                    Constant.RATE));
                        }
                        // 刷新页面
                        if (mPageIndex == 1) {
                            // Page 1 replaces the list contents; later pages are appended after
                            // what is already shown.
                            mProductList.clear();
                        }
                        if (tproductList != null) {
                            mProductList.addAll(tproductList);
                        }
                        mEshopMainAdapter.notifyDataSetChanged();
                        // Runs after the adapter update and ends whichever indicator matches
                        // mPageIndex.
                        stopRefresh();
                        // An empty load-more page is given back too, so products added later are not skipped.
                        if (length == 0 && pageIndex > 1 && pageIndex == mPageIndex) {
                            // For example, an empty page 4 sets the counter back to 3, so the next
                            // pull-up asks for page 4 again.
                            mPageIndex--;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the title bar areas that init registered with this listener.
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;

            case R.id.title_center_layout:
                EShopJumpManager.jumpHotSearchActivity(this, mEshopType);
                break;

            case R.id.title_right_layout:
                KyeJumpManager.jumpHomeActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in preCreate so the destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventFactory.InteralAndExchangeRateEvent interalAndExchangeRate) {
        // Called on the main thread by EventBus; the credit string is parsed with Long.parseLong,
        // so a non-numeric value throws here.
        if (interalAndExchangeRate != null) {
            InteralAndExchangeRate mInteralAndExchangeRate = interalAndExchangeRate.interalAndExchangeRate;
            long avbCredit = Long.parseLong(mInteralAndExchangeRate.getAvbCredit());
            mTvIntegral.setText("我的积分:" + CalcUtils.getPriceByExchangeRateToTenThousand(avbCredit));
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Pages start at 1. The counter advances before the request, so the reply and stopRefresh
        // see the new page.
        // A failed or empty page moves it back.
        mPageIndex += 1;
        obtainProducts(mPageIndex);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next reply replace the list and makes stopRefresh end the pull
        // indicator. Categories are reloaded too, but the balance is not requested again, so
        // minPrice keeps its value.
        mPageIndex = 1;
        obtainProductClass();
        obtainProducts(mPageIndex);
    }

    private void stopRefresh() {
        // Relies on mPageIndex still matching the request that just finished: page 1 belongs to a
        // pull-to-refresh, any later page to a load-more.
        if (mPageIndex == 1) {
            mListView.stopRefresh();
        } else {
            mListView.stopLoadMore();
        }
    }


    private ArrayList<String> getAllProductListUrl(List<Product> mList) {
        ArrayList<String> urls = new ArrayList<>();
        for (Product jdProduct : mList) {
            urls.add(jdProduct.getIconUrl());
        }
        return urls;
    }
}
