/*
 * Builds the home screen: a grid of service shortcuts, an ad carousel, a splash ad, and entries
 * for the number query and the scanner. loadData fills the grid, labels the first cell with the
 * user's converted points, and sends two ad requests. Carousel results go to displayAdInfo, and
 * splash results go to showSpreadAd, which shows the first ad only if isSpreadShow allows it. Grid
 * taps check login through isLogin, and some also check a bound client code. EventBus registration
 * in preCreate lets onEventMainThread relabel the first cell until onDestroy unregisters.
 */
package com.ky.express.ui.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest.ResponseCallback;
import com.ky.express.adapter.HomePageAdapter;
import com.ky.express.bean.AdInfo;
import com.ky.express.bean.Option;
import com.ky.express.config.KyeConfig;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.ui.BaseFragment;
import com.ky.express.utils.CalcUtils;
import com.ky.express.utils.DataTimeUtils;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.MD5;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.FloatSpreadView;
import com.ky.express.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomePageFragment extends BaseFragment implements OnItemClickListener, OnClickListener {
	private String[] mNames;
	/**
	 * Final and never cleared, so each loadData call appends one option per name; index 0 is the
	 * points entry that onEventMainThread renames.
	 */
	private final ArrayList<Option> mOptions = new ArrayList<Option>();
	private GridView mGridView;
	private HomePageAdapter mAdapter;
	private TextView mQueryNumber;
	private View mScanView;
	private LinearLayout qrCodeLayout;
	private ImageLoader loader = ImageLoader.getInstance();
	/**
	 * Uses the banner drawable when a carousel image URL is empty or fails to load; applied in
	 * ImageCycleListenner.displayImage.
	 */
	private DisplayImageOptions options = KyeConfig.getBaseBuilder().showImageForEmptyUri(R.mipmap.bg_ban).showImageOnFail(R.mipmap.bg_ban).build();
	/**
	 * Holds the last carousel list from a successful response and stays null otherwise, which
	 * tells onImageClick that only the built-in banner is shown.
	 */
	private List<AdInfo> listAdInfoss;
	private ImageCycleView mAdView;

	/**
	 * Keys read through KyeSys in isSpreadShow: one holds an MD5 of a splash ad's large image, the
	 * other a flag for whether that ad was checked.
	 */
	private static String LOCAl_AD_KEY = "adLocalAdress";
	private static String AD_IS_CHECK = "ad_is_check";
	
	public HomePageFragment() {}

	@Override
	protected int setView() {
		return R.layout.fragment_home;
	}

	@Override
	protected void findViews() {
		mGridView = (GridView) findViewById(R.id.main_GridView);
		qrCodeLayout = (LinearLayout) findViewById(R.id.qc);
		mQueryNumber = (TextView) findViewById(R.id.queryNumber);
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);
		mScanView = findViewById(R.id.rl_scan);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initEvent() {
		mGridView.setOnItemClickListener(this);
		// onClick routes the query field and the scan area by view id.
		findViewById(R.id.queryNumber).setOnClickListener(this);
		mScanView.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		mNames = getResources().getStringArray(R.array.homepage_item);
		int resIds[] = new int[] { R.mipmap.icon_gift_exchange, R.mipmap.icon_cash_conversion, R.mipmap.icon_popular_red_envelope, 
				R.mipmap.icon_network_query, R.mipmap.icon_i_want_single, R.mipmap.icon_check_order,
				R.mipmap.icon_send_query, R.mipmap.icon_collection_inquiry, R.mipmap.icon_freight_calc,
				R.mipmap.icon_tool };
		
		// Stays 0 without a signed-in user, and 0 points leaves the first label as the bare name.
		long myInteral = 0;
		
		if(getUserInfo() != null){
			myInteral = getUserInfo().getMyInteral();
		}

		for (int i = 0, len = mNames.length; i < len; i++) {
			Option option = new Option();
			option.setResId(resIds[i]);

			String string = "";

			// Only the first cell gets the converted amount appended; a conversion error is logged
			// and the label keeps the bare name.
			if (i == 0 && myInteral != 0) {
				try {
					string = CalcUtils.getPriceByExchangeRate(myInteral);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			option.setName(mNames[i] + string);
			mOptions.add(option);
		}
		
		mAdapter = new HomePageAdapter(mAct, mOptions);
		mGridView.setAdapter(mAdapter);
		
		// On failure the built-in banner is shown; on success the list is stored before display so
		// taps can find each ad by carousel position.
		KyeRequest3.getAdmin_QueryAdInfoList("3", "", 5, 1, new ResponseCallback() {

			@Override
			public void error(VolleyError error, String code, String tip) {
				error.printStackTrace();
				displayAdInfo(null);
			}

			@Override
			public void success(Object object, int kyCode, String kyMsg, String kyTip) {
				super.success(object, kyCode, kyMsg, kyTip);
				listAdInfoss = (List<AdInfo>) object;
				displayAdInfo(listAdInfoss);
			}

		});
		
		/*获取闪屏广告信息*/
		KyeRequest3.getAdmin_QueryAdInfoList("4", "", 10, 1, new ResponseCallback() {

			@Override
			public void error(VolleyError error, String code, String tip) {
				error.printStackTrace();
			}

			@Override
			public void success(Object object, int kyCode, String kyMsg, String kyTip) {
				super.success(object, kyCode, kyMsg, kyTip);
				// A failed splash request only logs, so no splash appears.
				List<AdInfo> listSpreadInfo = (List<AdInfo>) object;
				showSpreadAd(listSpreadInfo);
			}

		});
	}

	/**
	 * 显示广告轮播框
	 */
	private void displayAdInfo(List<AdInfo> list) {
		ArrayList<String> imageUrls = new ArrayList<String>();

		if (list == null) {
			imageUrls.add("mipmap://" + R.mipmap.bg_ban);
		} else {
			for (AdInfo adInfo : list) {
				imageUrls.add(adInfo.getSmallImg());
			}
		}

		mAdView.setImageResources(imageUrls, new ImageCycleListenner());
	}

	/**
	 * 登录判断
	 */
	private boolean isLogin(){
		// Opens the login screen before returning false, so callers need not redirect; it reads
		// the user from LoginHelper instead of getUserInfo.
		if (null == LoginHelper.getInstance().getUserInfo()) {
			KyeJumpManager.jumpLoginActivity(mAct, true);
			return false;
		}
		
		return true;
	}
	
	/**
	 * 判断展示闪屏
	 */
	private boolean isSpreadShow(AdInfo adInfo){
		try {

			// An ad outside its time window never shows; an ad whose large-image MD5 differs from
			// the stored one shows; an ad with the same MD5 shows only while the stored flag is
			// false. Only reads the stored values, and any exception means no show.
			if(!isTimeShow(adInfo)){
				return false;
			}
			
			MD5 md5 = new MD5();
			String currentLocalAdress = md5.getMD5(adInfo.getLargeImg());
			String localAdress = KyeSys.getSharedString(LOCAl_AD_KEY,"");
			
			if(!currentLocalAdress.equals(localAdress)){
				return true;
			}else{
				boolean isCheck = KyeSys.getSharedBoolean(AD_IS_CHECK, false);
				if(isCheck){
					return false;
				}
				
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断时间显示闪屏
	 */
	private boolean isTimeShow(AdInfo adInfo){
		// 当前系统时间
		String systemCurTime = DateFormat.format("yyyy-M-d kk:mm:ss",
				Calendar.getInstance().getTime()).toString();
		
		// The current time uses the same text pattern so getOderTime parses it like the ad dates;
		// both ends are excluded, so with start 100 and end 200 only values 101 to 199 pass.
		long startTime = DataTimeUtils.getOderTime(adInfo.getStartDate());
		long endTime = DataTimeUtils.getOderTime(adInfo.getEndDate());
		long curTime = DataTimeUtils.getOderTime(systemCurTime);
			
		LogOut.systemOut(curTime + "," + startTime + "," + endTime + "");
		LogOut.systemOut(systemCurTime +","+adInfo.getStartDate()+ "," +adInfo.getEndDate() + "");
		
		if((curTime < endTime && curTime > startTime)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 显示闪屏广告
	 */
	private void showSpreadAd(List<AdInfo> listSpreadInfo) {
		if(listSpreadInfo == null || listSpreadInfo.size() == 0){
			return;
		}
		
		// Only the first splash ad is considered.
		AdInfo info = listSpreadInfo.get(0);
		if(info == null){
			return;
		}
		
		if (isSpreadShow(info)) {
			// The view is kept on the application object and built once; later calls reuse it
			// unchanged and pass the ad info only when it is created.
			if (null == getApplication().floatSpreadView) {
				getApplication().floatSpreadView = new FloatSpreadView(mAct, info);
			}

			Rect rectgle = new Rect();
			// The top of the visible window frame is taken as the status bar height and passed to
			// the view before show.
			mAct.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);
        	/*获取状态栏高度*/
            int statusBarHeight = rectgle.top;
			
			getApplication().floatSpreadView.setTitleBarHeight(statusBarHeight);
			getApplication().floatSpreadView.show();
		}
	}
	
	// 轮播图监听器
	private class ImageCycleListenner implements ImageCycleView.ImageCycleViewListener {

		public ImageCycleListenner() {

		}

		@Override
		public void onImageClick(int position, View imageView) {
			// Position indexes listAdInfoss in the same order used to build imageUrls. The built-in
			// image shown without ads opens nothing.
			if (listAdInfoss == null) return;
			AdInfo adInfo = listAdInfoss.get(position);
			String id = adInfo.getId() + "";
			String url;
			
			if(!TextUtils.isEmpty(adInfo.getUrl())){
				url = adInfo.getUrl();
			} else {
				url = "http://res.courier.example/h5/advertisement/"+id+".html";
			}
			
			// Ad id 3 needs a login and gets a fixed title, while other ads use their own name; an
			// ad without a URL gets one built from its id.
			switch (adInfo.getId()){
			    case 3: // 红包广告
			    	if(!isLogin()){
			    		return;
			    	} else {
			    		KyeJumpManager.jumpHBWebActivity(getActivity(), url, "人气红包");
			    	}
			    	
			    	break;
			    	
			    default:
			    	KyeJumpManager.jumpHBWebActivity(getActivity(), url, adInfo.getAdName());
			    	
			    	break;
			}
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView, options);
		}
	}
	
	@Override
	public void onClick(View view) {
		final int id = view.getId();

		switch (id) {
		case R.id.queryNumber: // 单号查询
			KyeJumpManager.jumpExpressQueryActivity(mAct);

			break;

		case R.id.rl_scan: // 扫码
			KyeJumpManager.jumpCaptureActivity(mAct);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the registration made in preCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * EventBus 通知客户金币变化
	 */
	public void onEventMainThread(EventFactory.InteralAndExchangeRateEvent event) {
		// Relies on loadData having set mNames and mAdapter and placed the points option at index
		// 0.
		mOptions.get(0).setName(mNames[0] + ": " + CalcUtils.getPriceByExchangeRate(event.getMyInteral()));
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		switch (position) {
		case 0: // 积分兑换
			
			if(isLogin()){
				EShopJumpManager.jumpShopListActivity(mAct);
			}
			
			break;

		case 1: // 现金兑换
			
			if(isLogin()){
				KyeJumpManager.jumpVPShopMainActivity(mAct);
			}
			
			
			break;

		case 2: // 人气红包
			
			if(isLogin()){
				KyeJumpManager.jumpHBWebActivity(mAct, "http://res.courier.example/activity/hongbao/", "人气红包");
			}

			break;

		case 3: // 网点查询

			KyeJumpManager.jumpNetWorkQueryActivity(mAct);

			break;

		case 4: // 我要下单
			
			if (isLogin()) {
				// Placing, checking, sending and collection queries need a login and a non-empty
				// getcol_008 on the registration record, otherwise the client-code binding screen
				// opens; cases 6 and 7 open the same screen with 0 or 1 as the last argument.
				if (StringUtils.isNullOrEmpty(getUserInfo().getUserRegist().getcol_008())) {
					KyeJumpManager.jumpBoundClientCodeActivity(mAct);
				} else {
					KyeJumpManager.jumpPlaceAnOrderActivity(mAct);
				}
			}

			break;

		case 5: // 查询订单

			if (isLogin()) {
				if (StringUtils.isNullOrEmpty(getUserInfo().getUserRegist().getcol_008())) {
					KyeJumpManager.jumpBoundClientCodeActivity(mAct);
				} else {
					KyeJumpManager.jumpCheckTheOrderActivity(mAct);
				}
			}

			break;

		case 6: // 寄件查询

			if (isLogin()) {
				if (StringUtils.isNullOrEmpty(getUserInfo().getUserRegist().getcol_008())) {
					KyeJumpManager.jumpBoundClientCodeActivity(mAct);
				} else {
					KyeJumpManager.jumpSenderOrderQueryActivity(mAct, 0, 0);
				}
			}

			break;

		case 7: // 代收款

			if (isLogin()) {
				if (StringUtils.isNullOrEmpty(getUserInfo().getUserRegist().getcol_008())) {
					KyeJumpManager.jumpBoundClientCodeActivity(mAct);
				} else {
					KyeJumpManager.jumpSenderOrderQueryActivity(mAct, 0, 1);
				}
			}

			break;

		case 8: // 运费计算

			if(!isLogin()){
				// isLogin has already opened the login screen when this toast shows; freight
				// calculation also needs getIsCanFQ to equal 1.
				ToastUtils.showBigVioletToast(getApplication(), "您还未登录!");
			} else {
				if(StringUtils.isNullOrEmpty(getUserInfo().getUserRegist().getcol_008())){
					ToastUtils.showBigToast(getApplication(), "您还未绑定客户编码！");
				} else {
					if(getUserInfo().getLoginBean().getIsCanFQ() == 1){
						KyeJumpManager.jumpFreightCalculationActivity(mAct);
					}else{
						ToastUtils.showBigVioletToast(mAct, "对不起，您无权进行此操作！");
					}
				}
			}

			break;

		case 9: // 工具

			if (isLogin()) {
				KyeJumpManager.jumpToolActivity(mAct);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void preCreate() {
		super.preCreate();
		// Registration lasts until onDestroy, so events still reach this fragment after
		// onDestroyView.
		EventBus.getDefault().register(this);
	}

}
