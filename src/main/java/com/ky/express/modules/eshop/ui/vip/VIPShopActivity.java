/*
 * Lists generated gift-card products in an XListView and opens a product detail screen when a row
 * is tapped. init prepares the empty product list and the title bar. loadData calls setAdapter,
 * which builds the products and installs a fresh EshopMainAdapter over the list, and onRefresh and
 * onLoadMore change mCount and then rebuild the same way. The title bar's right button returns to
 * the home activity.
 */
package com.ky.express.modules.eshop.ui.vip;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.config.Contants;
import com.ky.express.modules.eshop.adapter.EshopMainAdapter;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.widget.XListView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VIPShopActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{

	private XListView mShopListView;
	private JDShopRequest mRequestUtils;
	
	private EshopMainAdapter mAdapter;
	/**
	 * Number of products the next setAdapter call generates. It also indexes Contants.imageUrls,
	 * so it must not exceed that array's length.
	 */
	private int mCount = 20;
	private List<Product> mProductData;
	
	
	@Override
	protected void findViews() {
		mShopListView = (XListView) findViewById(R.id.id_shop_list);
	}

	@Override
	protected void init() {
		mRequestUtils = JDShopRequest.getInstance();
		mProductData = new ArrayList<Product>();
		
		mTitleBar.setCenterText(getResources().getString(R.string.vip_shoplist_title));
		mTitleBar.setRightImgBackground(R.drawable.navigation_home);
		mTitleBar.setRightLayoutOnClickListenner(this);
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected void loadData() {
		setAdapter();
	}

	@Override
	public void onClick(View v) {
		KyeJumpManager.jumpHomeActivity(this);
	}

	public class HttpSuccess implements Response.Listener<String> {
		public int HttpRequestId;

		public HttpSuccess(int HttpRequestId) {
			this.HttpRequestId = HttpRequestId;
		}

		@Override
		public void onResponse(String response) {
			switch (HttpRequestId) {

			}
		}
	}

	public class HttpFail implements Response.ErrorListener {

		int HttpRequestId;

		public HttpFail(int HttpRequestId) {
			this.HttpRequestId = HttpRequestId;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			switch (HttpRequestId) {

			}
		}
	}

	/**
	 * Wraps one request id in both a success listener and an error listener, so both sides can
	 * branch on the same id.
	 */
	public class HttpCallBack extends Response<String> {
		public HttpCallBack(int HttpRequestId) {
			super(new HttpSuccess(HttpRequestId), new HttpFail(HttpRequestId));
		}
	}

	public class HttpRequestUtils extends HttpRequest.ResponseCallback {
		private int httpRequestId;

		public HttpRequestUtils(int requestId) {
			super();
			httpRequestId = requestId;
		}

		@Override
		public void success(Object object, int flag, String code, String msg) {
			super.success(object, flag, code, msg);
		}

		@Override
		public void success(String result) {
			super.success(result);
			switch (httpRequestId) {

			}
		}

		@Override
		public void error(VolleyError error, String errorCode,
				String errorMsg) {
			switch (httpRequestId) {

			}
		}
	}
	
	@Override
	protected int setView() {
		return R.layout.activity_vipshop;
	}
	
	/**
	 * Appends mCount new products to mProductData without clearing it, so earlier items stay and
	 * the list grows by the full count on each call. For example, after onLoadMore raises mCount
	 * to 40, the list holds 20 + 40 = 60 items. Product i gets id i, name suffix i+1, and integral
	 * and price (i+1)*10.
	 */
	public void setAdapter() {
		for(int i = 0; i < mCount; i++) {
			Product mProduct = new Product();
			mProduct.setName("唯品礼卡" + (i + 1));
			mProduct.setId(i + "");
			mProduct.setIntegral((i + 1) * 10);
			mProduct.setPrice((i + 1) * 10);
			mProduct.setIconUrl(Contants.imageUrls[i]);
			mProductData.add(mProduct);
		}
		
		mAdapter = new EshopMainAdapter(this, mProductData);
		
		// Each new adapter needs its own click listener; every row opens the same detail screen
		// whatever its position.
		mAdapter.setOnSingleItemClick(new onAdapterItemClick());
		
		mShopListView.setAdapter(mAdapter);
	}
	
	public class onAdapterItemClick implements EshopMainAdapter.DelegateClickListener {
		
		@Override
		public void onClick(int position, View v) {
			EShopJumpManager.jumpVIPProductDetailsActivity(VIPShopActivity.this);
		}
	}

	@Override
	public void onRefresh() {
		// A Random seeded with 10 produces the same nextInt value on every refresh, and that
		// value, which may be negative, is added to mCount.
		Random random = new Random(10);
		mCount += random.nextInt();
		setAdapter();
		// Ends the list's refresh state once the adapter has been rebuilt.
		mShopListView.stopRefresh(); 
	}

	@Override
	public void onLoadMore() {
		mCount += 20;
		setAdapter();
		mShopListView.stopLoadMore();
	}
	
}
