/*
 * Shows one product that can be redeemed for points and starts the redemption. init reads a
 * serialized JDProduct from the "Product" extra and fills in its name, point cost and price, plus
 * the user's available credit. loadData puts the product image into the carousel and the product's
 * HTML description into a WebView. The exchange button checks login, the point balance and the
 * result of AndroidSystemHelper.updateAllowContFlag, then opens the address form with the token
 * and the product. The activity registers with EventBus in preCreate, unregisters in onDestroy,
 * and finishes on a CloseEvent, which the address form posts after a successful order.
 */
package com.ky.express.modules.eshop.ui.kye;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.bean.jd.JDImage;
import com.ky.express.modules.eshop.bean.jd.JDProduct;
import com.ky.express.modules.eshop.dao.Request.kye.KyeShopRequest;
import com.ky.express.modules.eshop.utils.KyeShopJumpManager;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.AddressBookHelpDialogUtil;
import com.ky.express.utils.AndroidSystemHelper;
import com.ky.express.utils.CalcUtils;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class KyeExchangeDetailsActivity extends BaseActivity implements OnClickListener {
	private ImageCycleView mCycleView;
	private static String[] mResources;
	/**
	 * Built in the constructor with placeholder and cached loading; loadData gives the carousel
	 * its own listener instead, which uses ImageLoader's default options.
	 */
	public ImageCycleView.ImageCycleViewListener cycleListenner;

	private Button mBtnExchange;
	/**
	 * Static, so the value set from the "token" extra in init is shared by all instances until
	 * another one overwrites it; onClick passes it on to the address form.
	 */
	private static String mToken = "";
	private JDProduct mJdProduct;
	private int mEshopType = 0;
	private ArrayList<JDImage> mImageList;
	private ArrayList<String> mImgResources;

	private KyeShopRequest requestUtils;
	private TextView mIntegralTtotalText;
	private TextView mCommodityNameText;
	private TextView mIntegralValueText;
	private WebView mWebView;
	private TextView mViewVule;
	private TextView mhistory;

	static {
		mResources = new String[] {
				"http://cdn.duitang.com/uploads/item/201407/23/20140723085122_cmteu.thumb.jpeg",
				"http://img5.duitang.com/uploads/item/201407/23/20140723130620_Z2yJB.thumb.jpeg",
				"http://cdn.duitang.com/uploads/blog/201407/20/20140720204738_NXxLE.thumb.jpeg",
				"http://cdn.duitang.com/uploads/item/201407/20/20140720134916_VGfyh.thumb.jpeg",
				"http://img5.duitang.com/uploads/blog/201407/17/20140717113117_mUssJ.thumb.jpeg",
				"http://img5.duitang.com/uploads/blog/201407/17/20140717121501_wfFEm.thumb.jpeg",
				"http://img5.duitang.com/uploads/blog/201407/17/20140717121431_w4AV8.thumb.jpeg" };
	}

	/**
	 * Image clicks are ignored; displayImage hands off to the ImageLoader singleton, with separate
	 * images for loading, an empty URI and a failure, and caches in memory and on disk.
	 */
	public KyeExchangeDetailsActivity() {
		// 点击图片事件处理
		cycleListenner = new ImageCycleView.ImageCycleViewListener() {

			@Override
			public void onImageClick(int position, View imageView) {

			}

			public void displayImage(String url, ImageView imageView) {
				@SuppressWarnings("deprecation")
				DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.ic_stub) // 设置图片下载期间显示的图片
						.showImageForEmptyUri(R.mipmap.ic_empty) // 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.mipmap.ic_error) // 设置图片加载或解码过程中发生错误显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
						.build(); // 构建完成

				ImageLoader.getInstance().displayImage(url, imageView, options);
			};
		};
	}

	@Override
	protected void findViews() {
		mCycleView = (ImageCycleView) findViewById(R.id.img_viewpager);
		mIntegralTtotalText = (TextView) findViewById(R.id.my_integral_value);
		mViewVule = (TextView) findViewById(R.id.tvcost_unit);

		mCommodityNameText = (TextView) findViewById(R.id.commodity_name);
		mIntegralValueText = (TextView) findViewById(R.id.integral_value);

		mWebView = (WebView) findViewById(R.id.webview);
		mBtnExchange = (Button) findViewById(R.id.exchange);
		mhistory=(TextView) findViewById(R.id.my_xf);

	}

	public void getImageList() {
	}

	public void getIntegrate() {
		getUserInfo();
	}

	/**
	 * 获取商品详情
	 */
	public void getProductDetails() {
		// Queries products by the current product's SKU, and on success casts the data to a list
		// of JDProduct and takes its first element; errors are only printed.
		KyeShopRequest.obtainProducts("", mJdProduct.getSku(), "", "", 1, 1, "",new HttpRequest.ResponseCallback() {

			@Override
			public void error(VolleyError error, String code, String message) {
				error.printStackTrace();
			}

			@Override
			public void success(Object data, int status, String code, String message) {
				super.success(data, status, code, message);
				List<JDProduct> mList = (List<JDProduct>) data;
				JDProduct mJd = mList.get(0);
			}
		});

	}

	@Override
	protected void init() {
		mTitleBar.setCenterText(getResources().getString(R.string.title_product_details));
		mEshopType = getIntent().getIntExtra("EShopType", 0);
		mJdProduct = (JDProduct) getIntent().getSerializableExtra("Product");
		if (mJdProduct != null) {
			mCommodityNameText.setText(StringUtils.checkStringIsNull(mJdProduct.getName()));
			mIntegralValueText.setText(mJdProduct.getShowIntegral());
			mViewVule.setText("价值："+"￥"+mJdProduct.getPrice());
		}
		mToken = getIntent().getStringExtra("token");
		mImgResources = new ArrayList<String>();
		// With a user, the available credit is converted for display by
		// CalcUtils.getPriceByExchangeRate; without one, the exchange button is disabled and given
		// its disabled background.
		if (getUserInfo() != null) {
			long avbCredit = getUserInfo().getAvbCredit();

			mIntegralTtotalText.setText(CalcUtils.getPriceByExchangeRate(avbCredit));
		}else {
			mBtnExchange.setEnabled(false);
			mBtnExchange.setBackgroundResource(R.drawable.selector_exchange_button_unenable);
		}
	}

	@Override
	protected void initEvent() {
		mBtnExchange.setOnClickListener(this);
		mhistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				KyeJumpManager.jumpMyIntegralActivity(KyeExchangeDetailsActivity.this);
			}
		});
	}

	@Override
	protected void loadData() {
		getProductDetails();
		// 商品轮播
		ArrayList<String> imgs = new ArrayList<String>();
		// The carousel gets a one-element list holding the product's single image path.
		imgs.add(mJdProduct.getImagePath());
		mCycleView.setImageResources(imgs, new ImageCycleView.ImageCycleViewListener() {

			@Override
			public void onImageClick(int position, View imageView) {

			}

			public void displayImage(String url, ImageView imageView) {
				ImageLoader.getInstance().displayImage(url, imageView);
			};
		});

		// 设置商品详细Html详情
		String str = mJdProduct.getProductData();
		if (!TextUtils.isEmpty(str)) {
			// An empty or null description leaves the WebView blank; otherwise the fragment is
			// wrapped and loaded as UTF-8 HTML with an empty base URL.
			mWebView.loadDataWithBaseURL("", setHtmlAlignCenter(str), "text/html", "UTF-8", null);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.exchange:
			UserInfo mUserInfo = getUserInfo();
			if (mUserInfo == null) {
				ToastUtils.showBigVioletToast(this, "欲兑换商品 请先登录！");
				return;
			}
			try {
				long productIntegral = mJdProduct.getIntegral();
				// The balance is cast to long before it is compared with the point cost, and only
				// a strictly greater balance passes: 500 points against a cost of 500 gives 0 and
				// the not-enough-points toast, while 501 goes on.
				int compare = Double.compare((long) mUserInfo.getMyInteral(), productIntegral);

				if (compare > 0) {

					// A result of 0 shows the help dialog and stops the exchange; any other value
					// lets the jump go ahead.
					if ( AndroidSystemHelper.updateAllowContFlag(this) == 0) {
						AddressBookHelpDialogUtil.showHelpDialog(this);
						return;
					}
					KyeShopJumpManager.jumpKyePersonalInfoFullActivity(this, mToken, mJdProduct);

				} else {
					ToastUtils.showBigVioletToast(this, "您当前积分不够兑换礼品哦!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected int setView() {
		return R.layout.activity_exchange_details;
	}

	@Override
	protected void onDestroy() {
		// Undoes the register in preCreate, so a destroyed instance no longer receives CloseEvent.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * By EventBus's method-name convention this runs on the main thread;
	 * KyePersonalInfoFillActivity posts CloseEvent after an order succeeds, so this screen closes
	 * as well.
	 */
	public void onEventMainThread(EventFactory.CloseEvent closeEvent) {
		finish();
	}

	@Override
	protected void preCreate() {
		super.preCreate();
		EventBus.getDefault().register(this);
	}

	/**
	 * Wraps an HTML fragment in a page with a device-width viewport, a centered body and a style
	 * that makes every img full width with automatic height. For "<p>x</p>" the result is the
	 * opening string, then "<p>x</p>", then "</body></html>".
	 */
	public String setHtmlAlignCenter(String htmlText) {
		final String ALIGN_CENTER = "<html> " + "<head><meta name='viewport' content='width=device-width, initial-scale=1'/></head>"
				+ "<body align=center><style> .formwork{overflow:hidden;} img{width:100%;height:auto!important;} </style>";

		final String END_ALIGN_CENTER = "</body></html>";
		return ALIGN_CENTER + htmlText + END_ALIGN_CENTER;
	}

}
