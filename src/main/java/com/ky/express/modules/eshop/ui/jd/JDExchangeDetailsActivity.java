/*
 * Shows one product passed in the launching Intent, fetching its price, carousel images and HTML
 * details over the network and offering an exchange for the user's points. loadData fires three
 * requests keyed by the product's sku and the static token, and each HttpCallBack carries a
 * request id to both its HttpSuccess and HttpFail. HttpSuccess parses each response by that id. It
 * fills the point-value text directly for the price, or posts codes to mHandler: 2 shows images, 3
 * renders details, and 0 re-issues all three requests after a new token. The exchange button
 * compares the user's available credit with the price divided by Constant.RATE. The activity
 * registers with EventBus in preCreate and closes itself when a CloseEvent arrives.
 */
package com.ky.express.modules.eshop.ui.jd;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.bean.jd.JDImage;
import com.ky.express.modules.eshop.bean.jd.JDPrice;
import com.ky.express.modules.eshop.bean.jd.JDProduct;
import com.ky.express.modules.eshop.bean.jd.JDProductOther;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.modules.eshop.config.HttpRequestID;
import com.ky.express.modules.eshop.dao.Request.JDParseJsonUtils;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.AddressBookHelpDialogUtil;
import com.ky.express.utils.AndroidSystemHelper;
import com.ky.express.utils.CalcUtils;
import com.ky.express.utils.HtmlUtils;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class JDExchangeDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared JDShopRequest instance assigned in init; every request method below relies on it
     * being set first.
     */
    private JDShopRequest requestUtils;
    /**
     * First entry of the parsed price list; it stays null until the price response arrives, and
     * the try/catch blocks in getPriceByExchangeRate and onClick absorb accesses made before then.
     */
    private JDPrice mJDPrice;
    /**
     * 页面title
     */
    private TextView mCommodityNameText;
    /**
     * 当前用户积分
     */
    private TextView mIntegralTtotalText;
    /**
     * 所兑换的积分
     */
    private TextView mIntegralValueText;
    /**
     * 商品详情
     */
    private WebView mWebView;
    /**
     * 轮播图
     */
    private ImageCycleView mCycleView;
    private Button mBtnExchange;
    /**
     * Product from the "Product" extra; its sku keys every product request, and its integral is
     * overwritten once a price is parsed.
     */
    private JDProduct mJdProduct;
    /**
     * Set from the product-detail response and read by parseJdProductByType after message 3.
     */
    private JDProductOther mJdProductOther;
    /**
     * Starts empty and is replaced by the parsed image URL list when the image response arrives.
     */
    private ArrayList<String> mImgResources;
    /**
     * Static, so one value is shared by all instances; init sets it from the "token" extra, and a
     * token response overwrites it.
     */
    private static String mToken = "";
    /**
     * 商城类型，默认为0
     */
    private int mEshopType = 0;
    /**
     * 记录
     */
    private TextView mHistory;
    /**
     * 显示积分价值的控件
     */
    private TextView mViewValue;
    private ArrayList<JDImage> mImageList;

    @Override
    protected int setView() {
        return R.layout.activity_exchange_details;
    }

    @Override
    protected void findViews() {
        mCycleView = (ImageCycleView) findViewById(R.id.img_viewpager);
        mViewValue = (TextView) findViewById(R.id.tvcost_values);
        mIntegralTtotalText = (TextView) findViewById(R.id.my_integral_value);
        mCommodityNameText = (TextView) findViewById(R.id.commodity_name);
        mIntegralValueText = (TextView) findViewById(R.id.integral_value);
        mWebView = (WebView) findViewById(R.id.webview);
        mBtnExchange = (Button) findViewById(R.id.exchange);
        mHistory = (TextView) findViewById(R.id.my_xf);

    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getResources().getString(R.string.title_product_details));
        // Defaults to 0 when the extra is absent; only type 0 renders details in
        // parseJdProductByType.
        mEshopType = getIntent().getIntExtra("EShopType", 0);
        mJdProduct = (JDProduct) getIntent().getSerializableExtra("Product");
        if (mJdProduct != null) {
            mCommodityNameText.setText(StringUtils.checkStringIsNull(mJdProduct.getName()));
        }
        mToken = getIntent().getStringExtra("token");
        requestUtils = JDShopRequest.getInstance();
        mImgResources = new ArrayList<String>();
        //显示当前用户积分
        // With no logged-in user the exchange button is disabled and greyed out, and the point
        // value text is left unset.
        if (this.getUserInfo() != null) {
            // Available credit is turned into display text by CalcUtils before it is shown as the
            // user's points.
            long uAvbCredit = getUserInfo().getAvbCredit();
            mIntegralTtotalText.setText(CalcUtils.getPriceByExchangeRate(uAvbCredit));

            mViewValue.setText("￥"+mJdProduct.getPrice());
        } else {
            mBtnExchange.setEnabled(false);
            mBtnExchange.setBackgroundResource(R.drawable.selector_exchange_button_unenable);
        }
    }

    @Override
    protected void initEvent() {
        mBtnExchange.setOnClickListener(this);
        mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KyeJumpManager.jumpMyIntegralActivity(JDExchangeDetailsActivity.this);
            }
        });

    }

    @Override
    protected void loadData() {
        getPrice();
        getImageList();
        getProductDetails();
    }


    private static String[] mResources = {
            "http://cdn.duitang.com/uploads/item/201407/23/20140723085122_cmteu.thumb.jpeg",
            "http://img5.duitang.com/uploads/item/201407/23/20140723130620_Z2yJB.thumb.jpeg",
            "http://cdn.duitang.com/uploads/blog/201407/20/20140720204738_NXxLE.thumb.jpeg",
            "http://cdn.duitang.com/uploads/item/201407/20/20140720134916_VGfyh.thumb.jpeg",
            "http://img5.duitang.com/uploads/blog/201407/17/20140717113117_mUssJ.thumb.jpeg",
            "http://img5.duitang.com/uploads/blog/201407/17/20140717121501_wfFEm.thumb.jpeg",
            "http://img5.duitang.com/uploads/blog/201407/17/20140717121431_w4AV8.thumb.jpeg",};


    /**
     * The response reaches the image case of HttpSuccess, which posts message 2 only for a
     * non-empty list.
     */
    public void getImageList() {
        //图片的URL由变量mImgResources 控制
        requestUtils.getJDProdutImages(mToken, mJdProduct.getSku(), new HttpCallBack(HttpRequestID.HTTP_REQUEST_GET_JD_PRODUCT_IMAGES_ID));
    }

    /**
     * 获取商品在其商家的价格
     */
    public void getPrice() {
        // The price response is handled without the handler: HttpSuccess stores mJDPrice and sets
        // the point-value text itself.
        requestUtils.getJDProductPrice(mToken, mJdProduct.getSku(), new HttpCallBack(HttpRequestID.HTTP_REQUEST_GET_JD_PRODUCT_PRICE_ID));
    }

    /**
     * 将商品的实际价格和当前积分规则换算成价值
     *
     * @return
     */
    public String getPriceByExchangeRate() {
        // Converts the price to points by dividing by Constant.RATE. Any exception, including a
        // price not yet loaded, is printed and null is returned.
        try {
            float jdPrice = mJDPrice.getJdPrice();
            DecimalFormat df = new DecimalFormat("#.00");
            double numbers = jdPrice / Constant.RATE;

            // Values above 10000 are shown in units of 万 with two decimals, e.g. 25000 gives
            // "2.50万"; exactly 10000 gives "1万"; smaller values use plain double text, e.g.
            // "12.5".
            if (numbers > 10000) {
                return df.format(numbers / 10000) + "万";
            }
            if (numbers == 10000) {
                return 1 + "万";
            }
            return numbers + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getProductDetails() {
        // The response is parsed into mJdProductOther, and only a non-null result posts message 3.
        requestUtils.getJDProductDataByJD(mToken, mJdProduct.getSku(), new HttpCallBack(HttpRequestID.HTTP_REQUEST_GET_JD_PRODUCT_ID));
    }


    /**
     * Loads each carousel URL through the shared ImageLoader, with stub, empty and error
     * placeholders and both memory and disc caching.
     */
    public ImageCycleView.ImageCycleViewListener cycleListenner = new
            ImageCycleView.ImageCycleViewListener() {

                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showStubImage(R.mipmap.ic_stub) // 设置图片下载期间显示的图片
                            .showImageForEmptyUri(R.mipmap.ic_empty) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.mipmap.ic_error) // 设置图片加载或解码过程中发生错误显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    ImageLoader.getInstance().displayImage(imageURL, imageView, options);

                }

                // Taps on carousel images have no effect.
                @Override
                public void onImageClick(int position, View imageView) {
                }
            };


    /**
     * Handles a successful response by the request id it was built with, so one class serves every
     * request type.
     */
    public class HttpSuccess implements Response.Listener<String> {
        public int HttpRequestId;

        public HttpSuccess(int id) {
            HttpRequestId = id;
        }

        @Override
        public void onResponse(String response) {
            switch (HttpRequestId) {
                // A new token posts message 0, which re-runs the price, image and detail requests
                // with it.
                case HttpRequestID.HTTP_REQUEST_GET_JD_TOKEN_ID://获取Jdtoken
                    mToken = JDParseJsonUtils.parseJDTokenResponse(response);
                    mHandler.sendEmptyMessage(0);
                    break;
                case HttpRequestID.HTTP_REQUEST_GET_JD_PRODUCT_ID://获取商品详情
                    // The detail response is parsed against the current product's sku.
                    mJdProductOther = JDParseJsonUtils.parseJdProductResponse(mJdProduct.getSku(), response);
                    if (mJdProductOther != null) {
                        mHandler.sendEmptyMessage(3);
                    }
                    break;
                case HttpRequestID.HTTP_REQUEST_GET_JD_PRODUCT_PRICE_ID://获取商品在商家的价格
                    ArrayList<JDPrice> mJdPrices = JDParseJsonUtils.parseJDProductPrice(response);
                    if (mJdPrices != null && mJdPrices.size() > 0) {
                        try {
                            mJDPrice = mJdPrices.get(0);
                            // Points are the price divided by Constant.RATE, truncated to a long,
                            // e.g. 123.9 becomes 123.
                            mJdProduct.setIntegral((long) (mJDPrice.getJdPrice() / Constant.RATE));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The text is refreshed here directly, doing the same work as handler
                        // message 1.
                        String jdPrice = getPriceByExchangeRate();
                        mIntegralValueText.setText(StringUtils.checkStringIsNull(jdPrice));
                    }

                    break;
                case HttpRequestID.HTTP_REQUEST_GET_JD_PRODUCT_IMAGES_ID:
                    //为了得到图片进行轮播
                    mImgResources = JDParseJsonUtils.parseJDProductImages(mJdProduct.getSku(), response);
                    if (mImgResources != null && mImgResources.size() > 0) {

                        mHandler.sendEmptyMessage(2);
                    }

                    break;
                case HttpRequestID.HTTP_REQUEST_GET_USER_BALANCE://得到用户积分
                    // A positive balance posts message 4; zero or less shows a toast saying the
                    // user cannot exchange yet.
                    if ((JDParseJsonUtils.parseUserBalance(response)) > 0) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        ToastUtils.showBigVioletToast(JDExchangeDetailsActivity.this, "对不起 您还不能兑换礼品！");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 得到用户积分
     */
    public void getUserBalance() {
        // Sends an empty token string with the user's uuid and id; without a logged-in user no
        // request is made and a login toast appears instead.
        if (getUserInfo() != null) {
            String uId = getUserInfo().getUserid();
            String uuid = getUserInfo().getUuid();
            JDShopRequest.getInstance().getJDUserBalance("", uuid, uId, new HttpCallBack(HttpRequestID.HTTP_REQUEST_GET_USER_BALANCE));
        } else {
            ToastUtils.showBigVioletToast(this, "您还未登录账号 请先登录！");
        }

    }

    /**
     * Its switch has only a default branch, so a failed request of any id leaves the views with
     * their earlier content.
     */
    public class HttpFail implements Response.ErrorListener {
        int HttpRequestId;

        public HttpFail(int id) {
            HttpRequestId = id;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            switch (HttpRequestId) {
                default:
                    break;
            }
        }
    }

    /**
     * 网络请求回调，按请求编号分发结果
     */
    public class HttpCallBack extends Response<String> {
        /**
         * Gives the success and failure listeners the same request id, so each side knows which
         * request it belongs to.
         */
        public HttpCallBack(int type) {
            super(new HttpSuccess(type), new HttpFail(type));
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getPrice();
                    getImageList();
                    getProductDetails();

                    break;
                case 1:
                    String jdPrice = getPriceByExchangeRate();
                    mIntegralValueText.setText(StringUtils.checkStringIsNull(jdPrice));
                    break;
                case 2:
                    if (mImgResources == null || mImgResources.size() > 0) {
                        mCycleView.setImageResources(mImgResources, cycleListenner);
                    }

                    break;
                case 3:
                    parseJdProductByType();
                    break;
                default:
                    break;

            }
        }

    };


    /**
     * Only for shop type 0, this resets the name. When the parameter HTML is non-empty, it joins
     * that HTML, a separator line from HtmlUtils sized to the screen width, and the introduction,
     * then loads the result. With empty parameters the WebView stays blank even if an introduction
     * exists.
     */
    public void parseJdProductByType() {
        if (mEshopType == 0) {
            mCommodityNameText.setText(StringUtils.checkStringIsNull(mJdProduct.getName()));
            String params = mJdProductOther.getParam();
            String introduction = mJdProductOther.getIntroduction();
            if (!StringUtils.isNullOrEmpty(params)) {
                HtmlUtils html = new HtmlUtils(AndroidSystemHelper.getScreenWidth(this));
                String htmlText = setHtmlAlignCenter(params + html.getLine2() + introduction);
                mWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
            }

        }
    }

    /**
     * Wraps the fragment in a page whose viewport matches the device width, with a centered body
     * and a style that scales images to full width with automatic height; closing tags are
     * appended after it.
     */
    public String setHtmlAlignCenter(String html) {

        String head = "<html>" +
                " <head><meta name='viewport' content='width=device-width, initial-scale=1'/></head>" +
                "<body align=center>" + "<style> " +
                ".formwork{overflow:hidden;}" +
                " img{width:100%;height:auto!important;}" + " </style>";
        html = head + html + "</body></html>";
        return html;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange:
                if (this.getUserInfo() != null) {
                    try {
                        // The cost is the price divided by Constant.RATE, truncated to an int.
                        // Credit must be strictly greater, so 500 credit against a cost of 500 is
                        // refused.
                        int jdPriceInt = (int) (mJDPrice.getJdPrice() / Constant.RATE);
                        if (this.getUserInfo().getAvbCredit() > jdPriceInt) {
                            //跳入兑换页面
                            int updateAllowContFlag = AndroidSystemHelper.updateAllowContFlag(this);
                            // A flag of 0 from updateAllowContFlag shows the address-book help
                            // dialog instead of opening the personal-info page.
                            if (updateAllowContFlag == 0) {
                                AddressBookHelpDialogUtil.showHelpDialog(this);
                            } else {
                                EShopJumpManager.jumpJDPersonalInfoFullActivity(this, mToken, mJdProduct);
                            }

                        } else {
                            ToastUtils.showBigVioletToast(this, "您当前积分不够兑换礼品哦!");
                        }
                    } catch (Exception e) {
                        // Exceptions inside the check, such as a price not yet loaded, are only
                        // printed, so the click then does nothing visible.
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.showBigVioletToast(this, "欲兑换商品 请先登录！");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in preCreate so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Registering here lets the activity receive CloseEvent for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 收到关闭事件时关闭页面
     *
     * @param closeEvent
     */
    public void onEventMainThread(EventFactory.CloseEvent closeEvent) {
        // EventBus delivers methods named onEventMainThread on the main thread, so finishing here
        // is done on the UI thread.
        finish();
    }
}
