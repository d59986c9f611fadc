/*
 * Runs the points screen: a list whose header holds the point balance, a sign-in button and a
 * start/end date range, with consumption and exchange records as the list rows. The header views
 * found in findViews are used by init, initEvent and every callback, so they must exist before
 * those run. loadData sends three requests: sign-in status, point balance, and the records for the
 * current range. The range starts one month back and ends today; the two pickers narrow it, and
 * the query button reloads the records. A successful sign-in disables the button, reloads the
 * records and opens a dialog whose confirm button refreshes the balance.
 */
package com.ky.express.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.adapter.IntegralAdapter;
import com.ky.express.bean.ConsumeRecord;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.bean.InteralAndExchangeRate;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.CalcUtils;
import com.ky.express.utils.DataTimeUtils;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.timepicker.TimePickerView;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：我的积分
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
	

	/**
	 * The list that shows the header row above the record rows.
	 */
	private ListView mList;

	/** 当前积分数 */
	private TextView mTvIntegralScore;
	/** 签到按钮 */
	private Button mbtnSignIn;
	private Button mQuery;
	private TextView mtimebefore;
	private TextView mtoday;
	/** 适配器 */
	private IntegralAdapter mIntegralAdapter;
	private Date mDate;

	/** 消费兑换记录数据 */
	private final List<ConsumeRecord> consumingRecordList = new ArrayList<>();
	/**
	 * mStartTime is set in init and by the start picker; mEndTime stays null until an end date is
	 * picked, and record queries read the end date from mtoday's text, not from mEndTime.
	 */
	private Date mStartTime,mEndTime;

	@Override
	protected void initEvent() {
		mbtnSignIn.setOnClickListener(this);
		mQuery.setOnClickListener(this);
		mtoday.setOnClickListener(this);
		mtimebefore.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		getIsSign();
		getIntegral();
		 getIntegralRecord();
	}

	@Override
	protected void findViews() {
		// The header is added before init calls setAdapter, and it is part of the list, so it
		// scrolls with the rows.
		mList = (ListView) findViewById(R.id.lsv_intgral);
		//加载表头布局 并添加到listview中
		View inflate = View.inflate(this, R.layout.item_lsv_integral_topitem, null);
		mTvIntegralScore = (TextView) inflate.findViewById(R.id.tv_point_score);
		mtoday = (TextView) inflate.findViewById(R.id.timetoday_select);
		mtimebefore = (TextView) inflate.findViewById(R.id.timebefore_select);
		mQuery = (Button) inflate.findViewById(R.id.btn_query);
		mbtnSignIn = (Button) inflate.findViewById(R.id.btn_point_sign);
		mList.addHeaderView(inflate);
	}
	/*一个月前的今天*/
	public Date getLastMonthDate() {
		Calendar ca = Calendar.getInstance();  //得到一个Calendar的实例
		// Calendar.add clamps the day when the earlier month is shorter, so the 31st becomes the
		// last day of that month rather than spilling into the next.
		ca.add(Calendar.MONTH, -1); //月份减1
		return ca.getTime();
	}
	/**
	 * Formats the current date as year-MM-dd with zero padding; month 3 and day 5 give "-03-05".
	 * The end-date text starts with this value.
	 */
	public  String  getTodayMonthDate() {
		Calendar ca = Calendar.getInstance();  //得到一个Calendar的实例
		int year = ca.get(Calendar.YEAR); //获取年份
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		int month=ca.get(Calendar.MONTH)+1; //获取月份
		int day = ca.get(Calendar.DATE);    //获取日
		String monthStr,dayStr;
		if (month<10){
			monthStr="0"+month;
		}else {
			monthStr=month+"";
		}
		if (day<10){
			dayStr="0"+day;
		}else {
			dayStr=day+"";
		}
		return year+"-"+monthStr+"-"+dayStr;
	}

	@Override
	protected void init() {
		mTitleBar.setCenterText(getString(R.string.my_integral));

		//初始化适配器
		mIntegralAdapter = new IntegralAdapter(MyIntegralActivity.this, consumingRecordList);
		mList.setAdapter(mIntegralAdapter);
		// Sets the default range, one month ago up to today, before loadData's first record query
		// reads it.
		mStartTime=getLastMonthDate();
		mtimebefore.setText(DataTimeUtils.getStringDateByMounthDay(mStartTime.getTime()));
		mtoday.setText(getTodayMonthDate());
	}

	/**
	 * 消耗兑换积分数据获取
	 */
	private void getIntegralRecord(){
		UserInfo userInfo = getUserInfo();
		if (userInfo == null) {
			return;
		}
		String uuid = userInfo.getLoginBean().getUuid();
		String col004 = userInfo.getUserRegist().getcol_004();
		// Returns with a toast if the start date or the end text is empty, so no request and no
		// progress dialog are started.
		if (StringUtils.isNullOrEmpty(mStartTime)|| StringUtils.isNullOrEmpty(mtoday.getText().toString())){
			ToastUtils.showBigVioletToast(this, "请选择时间");
			return;
		}
		DialogHelper.showProgressDialog(this, "", "正在加载中...");
		// The start date is formatted from mStartTime; the end date is sent as the raw text shown
		// in the header.
		KyeRequest.queryConsumRecord(col004,
				DataTimeUtils.getStringDateByMounthDay(mStartTime.getTime()),
				mtoday.getText().toString(),
				new HttpRequest.ResponseCallback() {
					@Override
					public void error(VolleyError error, String code, String msg) {
						error.printStackTrace();
						// Hides the progress dialog on failure as well, otherwise it would stay on
						// screen.
						DialogHelper.dismiss();
					}

					@Override
					public void success(Object response, int responseCode, String responseCodeString, String message) {
						super.success(response, responseCode, responseCodeString, message);
						DialogHelper.dismiss();
						if (null != response) {
							ConsumeRecord.Data consumRecord = (ConsumeRecord.Data) response;
							// Clears the list before adding, so each query replaces the old rows
							// instead of appending to them.
							consumingRecordList.clear();
							consumingRecordList.addAll(consumRecord.getDatas());
							mIntegralAdapter.notifyDataSetChanged();
						}
					}

				});

	}



	/**
	 * Fetches the points and exchange rate, stores them on the user info, and shows the balance in
	 * the header.
	 */
	private void getIntegral(){
		final UserInfo userInfo = getUserInfo();
		if (userInfo == null) {
			return;
		}

		String userId = userInfo.getLoginBean().getUuid();
		String userName = userInfo.getUserRegist().getcol_004();

		JDShopRequest.getInstance().getInteralAndExchangeRate(userId, userName, new HttpRequest.ResponseCallback<InteralAndExchangeRate>() {
			@Override
			public void error(VolleyError error, String code, String msg) {
				error.printStackTrace();
			}

			@Override
			public void success(InteralAndExchangeRate response, int responseCode, String responseCodeString, String message) {
				if(null == response){
					return;
				}
				userInfo.setInteralAndExchangeRate(response);
				EventFactory.InteralAndExchangeRateEvent event = new EventFactory.InteralAndExchangeRateEvent();
				event.interalAndExchangeRate = response;
				// Posts the new values on the default EventBus, so any other subscribers receive
				// them as well.
				EventBus.getDefault().post(event);
				// The balance text is the event's point value converted by the exchange rate.
				mTvIntegralScore.setText(CalcUtils.getPriceByExchangeRate(event.getMyInteral()));
			}

		});
	}


	/**
	 * The checks are separate ifs comparing view identity, so each click runs only the branch for
	 * its own view.
	 */
	@Override
	public void onClick(View v) {
		//签到
		if (v == mbtnSignIn) {
			signIn();
		}
		if (v == mQuery) {
			getIntegralRecord();
		}
		if (v == mtimebefore) {

			// The start picker opens on the current start date, or on now if none is set.
			final TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
			// 时间选择器
			if(mStartTime == null)
			{
				pvTime.setTime(new Date(System.currentTimeMillis()));
			} else
			{
				pvTime.setTime(mStartTime);
			}
			pvTime.setCancelable(true);
			//时间选择后回调
			pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

				@Override
				public void onTimeSelect(Date date) {
					mDate =   new Date(System.currentTimeMillis());
					long selectTimeL = date.getTime();
					// Accepts any date up to now; a future date is rejected with a toast and the
					// old start date is kept.
					if(System.currentTimeMillis() >= selectTimeL)
					{
						mStartTime = date;
						mtimebefore.setText(DataTimeUtils.getStringDateByMounthDay(date.getTime()));
					} else
					{
						ToastUtils.showBigVioletToast(getApplicationContext(),"起始时间必须小于当前时间!");
					}

				}
			});
			pvTime.show();


		}

		if (v == mtoday) {

			// The end picker opens on the last picked end date, or on now if none is picked yet.
			final TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
			// 时间选择器
			if(mEndTime == null)
			{
				pvTime.setTime(new Date(System.currentTimeMillis()));
			} else
			{
				pvTime.setTime(mEndTime);
			}
			pvTime.setCancelable(true);
			//时间选择后回调
			pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

				@Override
				public void onTimeSelect(Date date) {



					mDate =   new Date(System.currentTimeMillis());
					// Seconds and milliseconds of both dates are zeroed, so the comparison ignores
					// them, and an end equal to the start passes the >= test. This relies on
					// mStartTime being non-null, which init ensures.
					Calendar c1 = Calendar.getInstance();
					c1.setTime(date);
					c1.set(Calendar.SECOND,0);
					c1.set(Calendar.MILLISECOND,0);//默认是毫秒，所以我们要设置精度
					Calendar c2 = Calendar.getInstance();
					c2.setTime(mStartTime);
					c2.set(Calendar.SECOND,0);
					c2.set(Calendar.MILLISECOND,0);//默认是毫秒，所以我们要设置精度
					if(c1.getTimeInMillis()>=c2.getTimeInMillis())
					{
						mEndTime = date;
						mtoday.setText(DataTimeUtils.getStringDateByMounthDay(date.getTime()));

					} else
					{
						ToastUtils.showBigVioletToast(getApplicationContext(),"结束时间必须大于起始时间!");
					}


				}
			});
			pvTime.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int setView() {
		return R.layout.activity_my_integral;
	}

	/**
	 * 功能：显示签到对话框
	 */
	private void showDialog() {
		// A confirm dialog shown after a successful sign-in.
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_integral_sign, null);
		dialog.setContentView(view);
		view.findViewById(R.id.btn_dialog_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads the balance so the header shows points added by the sign-in.
				getIntegral();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 功能：签到
	 *
	 */
	private void signIn()
	{
		if (getUserInfo() == null) {
			return;
		}
		// The second argument is sent as an empty string.
		KyeRequest.integral(getUserInfo().getLoginBean().getUuid(), "", new HttpRequest.ResponseCallback<String>()
		{
			@Override
			public void error(VolleyError error, String code, String msg)
			{
				error.printStackTrace();
				// On failure the server message is shown, and the button is left as it was.
				ToastUtils.showBigToast(MyIntegralActivity.this, msg);
			}

			@Override
			public void success(String response, int responseCode, String responseCodeString, String message)
			{
				super.success(response, responseCode, responseCodeString, message);
				// Refreshes the records, marks the button as signed in and disabled, then opens
				// the confirm dialog.
				getIntegralRecord();
				mbtnSignIn.setText("已签到");
				mbtnSignIn.setEnabled(false);
				showDialog();
			}
		});
	}


	/**
	 * 查询今日是否已签到
	 */
	private void getIsSign(){
		final UserInfo userInfo = getUserInfo();
		if (userInfo == null) {
			return;
		}

		String userId = userInfo.getLoginBean().getUuid();
		String userName = userInfo.getUserRegist().getcol_004();

		JDShopRequest.getInstance().getInteralAndExchangeRate(userId, userName, new HttpRequest.ResponseCallback<InteralAndExchangeRate>() {
			@Override
			public void error(VolleyError error, String code, String msg) {
				// On failure the button is enabled, so the user can still try to sign in.
				mbtnSignIn.setEnabled(true);
				error.printStackTrace();
			}

			@Override
			public void success(InteralAndExchangeRate response, int responseCode, String responseCodeString, String message) {
				if(null == response){
					return;
				}
				String score = response.getCol_003();
				if(!TextUtils.isEmpty(score)){
					long tempScore = 0;
					if(score.contains(".")){
						tempScore = (long) Double.parseDouble(score);
					}
					String integralBalance = CalcUtils.getPriceByExchangeRate(tempScore);
				}
				// Only a flag of 1 marks today as signed; any other value leaves the button
				// unchanged.
				if(response.getSignInFlag()==1){
					mbtnSignIn.setText("已签到");
					mbtnSignIn.setEnabled(false);
				}
			}

		});
	}

}
