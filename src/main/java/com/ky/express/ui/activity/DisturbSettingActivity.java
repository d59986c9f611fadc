/*
 * Lets the user choose a do-not-disturb mode, stored through KyeSys as the shared int "msgflag": 0
 * for the day row, 1 for the time row and 2 for neither. loadData reads the flag and ticks the
 * matching box, and onClick toggles the rows and writes the new flag. A checkbox is made visible
 * only while it is ticked, so the tick alone marks the chosen row.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeSys;
import com.lorlatix.spanlogistics.R;

public class DisturbSettingActivity extends BaseActivity implements
		OnClickListener {

	private CheckBox mRbDay, mRbTime;

	private LinearLayout mItemDisturb;

	private LinearLayout mLlDay, mLltime;

	/**
	 * Copy of the stored flag, read only in loadData.
	 */
	private int msgFlag = 0;

	private View mDisturb;

	@Override
	protected int setView() {
		return R.layout.activity_message_setting;
	}

	@Override
	protected void findViews() {
		mItemDisturb = (LinearLayout) findViewById(R.id.item_disturb_setting);
		mLlDay = (LinearLayout) findViewById(R.id.ll_day);
		mLltime = (LinearLayout) findViewById(R.id.ll_time);
		mDisturb = findViewById(R.id.lo_disturb);
		mRbDay = (CheckBox) findViewById(R.id.rb_day);
		mRbTime = (CheckBox) findViewById(R.id.rb_time);
	}

	@Override
	protected void init() {
		mTitleBar.setCenterText(getString(R.string.msg_setting_avoid));
		// The layout holds more than this screen uses: the general settings item is hidden and the
		// disturb block is shown.
		mItemDisturb.setVisibility(View.GONE);
		mDisturb.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initEvent() {
		mLlDay.setOnClickListener(this);
		mLltime.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		msgFlag = KyeSys.getSharedInt("msgflag", 0);
		// A stored value other than 0, 1 or 2 leaves both boxes as the layout defines them.
		if (msgFlag == 0) {
			mRbDay.setChecked(true);
			mRbDay.setVisibility(View.VISIBLE);
			mRbTime.setChecked(false);
			mRbTime.setVisibility(View.INVISIBLE);
		}
		if (msgFlag == 1) {
			mRbDay.setChecked(false);
			mRbDay.setVisibility(View.INVISIBLE);
			mRbTime.setChecked(true);
			mRbTime.setVisibility(View.VISIBLE);
		}
		if(msgFlag == 2){
			mRbDay.setChecked(false);
			mRbDay.setVisibility(View.INVISIBLE);
			mRbTime.setChecked(false);
			mRbTime.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_day:
			// Tapping the ticked day row clears it. With the time row also unticked, the stored
			// mode becomes 2; for example, a stored 0 becomes 2.
			if (mRbDay.isChecked()) {
				mRbDay.setChecked(false);
				mRbDay.setVisibility(View.INVISIBLE);
				if (mRbTime.isChecked()) {
					mRbTime.setVisibility(View.VISIBLE);
				} else {
					KyeSys.setSharedInt("msgflag", 2);
					mRbTime.setVisibility(View.INVISIBLE);
				}
			} else {
				KyeSys.setSharedInt("msgflag", 0);
				mRbDay.setChecked(true);
				mRbDay.setVisibility(View.VISIBLE);
				mRbTime.setChecked(false);
				mRbTime.setVisibility(View.INVISIBLE);

			}
			break;
		case R.id.ll_time:
			// Choosing the time row clears the day row first, so the two are not ticked together.
			// The time box then toggles, storing 1 when ticked and 2 when cleared.
			if (mRbDay.isChecked()) {
				mRbDay.setChecked(false);
				mRbDay.setVisibility(View.INVISIBLE);
			}
			if (mRbTime.isChecked()) {
				mRbTime.setChecked(false);
				KyeSys.setSharedInt("msgflag", 2);
				mRbTime.setVisibility(View.INVISIBLE);
			} else {
				mRbTime.setChecked(true);
				KyeSys.setSharedInt("msgflag", 1);
				mRbTime.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}

}
