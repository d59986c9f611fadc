/*
 * Shows the company network points passed in the intent extra "Company" as markers on a Baidu map.
 * init parses each entry's LnglatY as latitude and LnglatX as longitude, builds the MapView in
 * code, centres on the first entry at zoom 15, and adds one marker per entry whose title is its
 * list index. It then opens an info window with the first entry's name and address. Tapping a
 * marker parses its title back into an index to show that entry instead. The activity forwards
 * pause, resume and destroy calls to the MapView.
 */
package com.ky.express.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType;
import com.baidu.mapapi.model.LatLng;
import com.ky.express.bean.CompanyNetWorkVO;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.AndroidSystemHelper;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;

public class BaiduMapLocationActivity extends BaseActivity implements
		OnMarkerClickListener {
	/**
	 * Kept in the same order as mCompanys, so an index parsed from a marker title selects both the
	 * marker and its entry.
	 */
	private ArrayList<Marker> mMarkers;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private BaiduMapOptions options;
	private LatLng mLatLng;
	private Marker mMarker;
	private String mMarkerTitle;
	private double mLng, mLat;
	private ArrayList<CompanyNetWorkVO> mCompanys;
	private InfoWindow mInfoWindow;
	private LinearLayout mMapLayout;

	@Override
	protected int setView() {

		return R.layout.activity_location_map;
	}

	@Override
	protected void findViews() {

		mMapLayout = (LinearLayout) findViewById(R.id.id_map_layout);
	}

	@Override
	protected void init() {
		mMarkers = new ArrayList<Marker>();
		// The extra must hold at least one entry, because get(0) below needs it and the first
		// entry sets the starting centre.
		mCompanys = (ArrayList<CompanyNetWorkVO>) getIntent() .getSerializableExtra("Company");
		mLat = Double.parseDouble(mCompanys.get(0).getLnglatY());
		mLng = Double.parseDouble(mCompanys.get(0).getLnglatX());

		mLatLng = new LatLng(mLat, mLng);
		mTitleBar.setCenterText("地图展示");
		// This must run before setLocation and setMapZoom, because it creates mBaiduMap.
		initMapView();

		setLocation();
		// setMapZoom changes only the zoom level, so the centre from setLocation is kept.
		setMapZoom(15);
		/**
		 * 添加标注
		 */
		for (int i = 0; i < mCompanys.size(); i++) {
			CompanyNetWorkVO entity = mCompanys.get(i);
			Double lat = Double.parseDouble(entity.getLnglatY());
			Double lng = Double.parseDouble(entity.getLnglatX());
			entity.getPointAddress();
			// The title is the index i as text, which onMarkerClick parses back. The listener is
			// null, so the activity's own listener, set below, handles taps.
			Marker marker = addMarkIcon(lat, lng, 1, i + "", null);
			mMarkers.add(marker);
		}
		// The name and address are split by blank lines, using CRLF breaks.
		String markerTitle = mCompanys.get(0).getPointName() + " \r\n \r\n " + mCompanys.get(0).getPointAddress();
		addMarkCustomView(mMarkers.get(0), markerTitle, mLat, mLng, null);
		// The map view goes into the layout only after its markers and info window are set up.
		mMapLayout.addView(mMapView);

		mBaiduMap.setOnMarkerClickListener(this);


	}

	public void initMapView() {
		// Zoom controls are turned off before the MapView is built, because the options are read
		// at construction.
		options = new BaiduMapOptions();
		options.zoomControlsEnabled(false);
		mMapView = new MapView(this, options);

		mBaiduMap = mMapView.getMap();
		// Clears any overlays before markers are added.
		mBaiduMap.clear();

	}

	/**
	 * 设置比例尺
	 *
	 * @param zoomLevel
	 */
	public void setMapZoom(float zoomLevel) {
		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.setMapStatus(update);
	}

	/**
	 * 设置地图显示的类型
	 *
	 * @param type
	 */
	public void setMapType(int type) {
		mBaiduMap.setMapType(type);
	}

	/**
	 * 设置交通显示
	 *
	 * @param isTraffic
	 */
	public void setTraffic(boolean isTraffic) {
		mBaiduMap.setTrafficEnabled(isTraffic);
	}

	/**
	 * 设置热度图显示
	 *
	 * @param isBaiduHeatMap
	 */
	public void setBaiduHeatMap(boolean isBaiduHeatMap) {
		mBaiduMap.setBaiduHeatMapEnabled(isBaiduHeatMap);
	}

	/**
	 * 设置定位
	 */
	public void setLocation() {
		// Animates the camera to mLatLng, which is the first entry's position.
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(mLatLng);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
	}

	/**
	 * 添加自定义标注到图上
	 *
	 * @param lng
	 * @param lat
	 * @param locs
	 * @return
	 */
	public Marker addMarkIcon(double lat, double lng, int locs, String title, OnMarkerClickListener listener) {
		// Always passes type 2, so every marker gets the grow animation.
		return initOverlay(lat, lng, 2, title, listener);
	}

	public void addMarkCustomView(Marker marker, final String string, double lat, double lng, OnInfoWindowClickListener listener) {
		// Tapping the info window shows the same text again in a toast.
		initCustomView(marker, string, lat, lng, new OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick() {
				ToastUtils.showBigVioletToast(getApplicationContext(), string);
			}
		});

	}

	public void initCustomView(Marker marker, String name, double lat, double lng, OnInfoWindowClickListener listener) {

		// The Button only serves as an image source. fromView turns it into a bitmap, so taps
		// reach the code only through the InfoWindow listener.
		Button button = new Button(getApplicationContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(params);
		button.setBackgroundResource(R.drawable.popup);
		button.setText(name);
		button.setGravity(Gravity.CENTER);
		// Padding is 15dp left and right and 8dp top and bottom, converted to pixels for this
		// screen.
		button.setPadding(AndroidSystemHelper.dp2px(15, this), AndroidSystemHelper.dp2px(8, this),
				AndroidSystemHelper.dp2px(15, this), AndroidSystemHelper.dp2px(8, this));
		button.setTextColor(getResources().getColor(R.color.title_layout_color));

		// The window is anchored at the marker's own position.
		LatLng ll = marker.getPosition();
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -127, listener);
		// mInfoWindow always refers to the most recent window passed to the map.
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * @param lat
	 *            位置信息
	 * @param lng
	 *            位置信息
	 * @param type
	 *            0没有动画效果，1有掉落动画，2有缩放动画
	 * @param listener
	 *            响应
	 */
	public Marker initOverlay(double lat, double lng, int type, String title, OnMarkerClickListener listener) {

		// Every marker uses the same image: icon_point2 with the text "123" drawn on by
		// getNewBitMap. Markers therefore differ only by position and title.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getNewBitMap(BitmapFactory.decodeResource(
				getResources(), R.mipmap.icon_point2), "123"));
		LatLng latLng = new LatLng(lat, lng);
		// zIndex 9 draws markers above lower overlays, and dragging is turned off.
		MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(false);
		if (type == 0) {
			option.animateType(MarkerAnimateType.none);
		} else if (type == 1) {
			option.animateType(MarkerAnimateType.drop);
		} else {
			option.animateType(MarkerAnimateType.grow);
		}
		// addOverlay returns an Overlay. Because the options are MarkerOptions, the result is a
		// Marker and the cast holds.
		Marker overlay = (Marker) mBaiduMap.addOverlay(option);
		overlay.setTitle(title);
		// A non-null listener replaces the map's single marker-click listener, including this
		// activity's.
		if (listener != null) {
			mBaiduMap.setOnMarkerClickListener(listener);
		}
		return overlay;
	}

	/**
	 * Returns a copy of the bitmap with the text centred on it; the input bitmap is not drawn
	 * on.
	 */
	public Bitmap getNewBitMap(Bitmap bitmap, String text) {
		float density = getResources().getDisplayMetrics().density;
		Bitmap.Config bitmapConfig = bitmap.getConfig();
		// Some bitmaps report no config. copy needs one, so ARGB_8888 is used then.
		if (bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		// The copy is made mutable so the Canvas can draw on it.
		bitmap = bitmap.copy(bitmapConfig, true);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(61, 61, 61));
		// The size is 14 scaled by screen density; for example, density 2 gives 28 px.
		paint.setTextSize((int) (14 * density));
		paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Centres the text. For a 60×80 bitmap and text bounds 30×20, x is 15 and the baseline y
		// is 50, so the text sits across the middle.
		int x = (bitmap.getWidth() - bounds.width()) / 2;
		int y = (bitmap.getHeight() + bounds.height()) / 2;
		canvas.drawText(text, x, y, paint);
		return bitmap;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Every title set in init is a list index, so it parses back to a valid position in both
		// lists.
		int position = Integer.parseInt(marker.getTitle());
		CompanyNetWorkVO entity = mCompanys.get(position);
		String markerTitle = entity.getPointName() + " \r\n \r\n " + entity.getPointAddress();
		// Shows the tapped entry's name and address, built the same way as the first entry's in
		// init.
		addMarkCustomView(mMarkers.get(position), markerTitle, mMarkers.get(position).getAnchorX(), mMarkers.get(position).getAnchorY(), null);
		// Returning true marks the tap as handled.
		return true;
	}

	@Override
	protected void onDestroy() {
		// The MapView gets each lifecycle call before the superclass so it can release its map
		// resources.
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void loadData() {
	}

}
