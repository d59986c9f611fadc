/*
 * Hosts four tab fragments in one container and switches among them. A tab click calls
 * setTabSelection, which in one transaction hides every fragment created so far, then adds the
 * chosen one on its first use or shows it afterwards. It also calls setTabSelectionItem, which
 * marks the matching label and underline as selected. Fragments are created lazily and kept, so
 * returning to a tab reuses the same instance and its state. Only the first two labels switch
 * tabs; the other two show a toast.
 */
package com.ky.express.modules.eshop.ui.vip;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ky.express.modules.eshop.fragment.IntegralForRedEnvelopesFragment;
import com.ky.express.modules.eshop.fragment.IntegralOilChangeCardFragment;
import com.ky.express.modules.eshop.fragment.TelephoneFareRechargeFragment;
import com.ky.express.modules.eshop.fragment.VPCouponFragment;
import com.ky.express.ui.BaseActivity;
import com.ky.express.ui.BaseFragment;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

public class VPShopMainActivity extends BaseActivity implements View.OnClickListener{

	private FragmentManager mFragmentManager;
	/**
	 * The fragment last chosen by setTabSelection. It stays unchanged when the index is outside 0
	 * to 3.
	 */
	protected BaseFragment mCurrentSelectFragment;
	private IntegralForRedEnvelopesFragment mRedEnvelopesFragment;
	private VPCouponFragment mVPCouponFragment;
	private IntegralOilChangeCardFragment mOilChangeCardFragment;
	private TelephoneFareRechargeFragment mTelephoneFareFragment;
	
	private TextView mShopItem1;
	private TextView mShopItem2;
	private TextView mShopItem3;
	private TextView mShopItem4;
	
	private TextView mShopLine1;
	private TextView mShopLine2;
	private TextView mShopLine3;
	private TextView mShopLine4;
	
	
	@Override
	protected void findViews() {
		mShopItem1 = (TextView) findViewById(R.id.id_vpshop_item1);
		mShopItem2 = (TextView) findViewById(R.id.id_vpshop_item2);
		mShopItem3 = (TextView) findViewById(R.id.id_vpshop_item3);
		mShopItem4 = (TextView) findViewById(R.id.id_vpshop_item4);
		
		mShopLine1 = (TextView) findViewById(R.id.id_vpshop_line1);
		mShopLine2 = (TextView) findViewById(R.id.id_vpshop_line2);
		mShopLine3 = (TextView) findViewById(R.id.id_vpshop_line3);
		mShopLine4 = (TextView) findViewById(R.id.id_vpshop_line4);
	}

	@Override
	protected void init() {
		// Must be set before setTabSelection, which begins its transaction on this manager. Tab 0
		// is selected at start, as both fragment and label.
		mFragmentManager = getFragmentManager();
		mTitleBar.setCenterText(getResources().getString(R.string.cash_conversion));
		
		setTabSelection(0);
		setTabSelectionItem(0);
	}

	@Override
	protected void initEvent() {
		mShopItem1.setOnClickListener(this);
		mShopItem2.setOnClickListener(this);
		mShopItem3.setOnClickListener(this);
		mShopItem4.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected int setView() {
		return R.layout.activity_vpshop;
	}
	
	/**
	 * Hides every fragment that exists, so that once the chosen one is shown it is the only one
	 * visible. The null checks skip tabs that were never opened.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mRedEnvelopesFragment != null)
			transaction.hide(mRedEnvelopesFragment);
		if (mVPCouponFragment != null)
			transaction.hide(mVPCouponFragment);
		if (mOilChangeCardFragment != null)
			transaction.hide(mOilChangeCardFragment);
		if (mTelephoneFareFragment != null)
			transaction.hide(mTelephoneFareFragment);
	}
	
	/**
	 * The first visit adds the fragment to R.id.content and later visits only show it, so the same
	 * fragment is never added twice. For an index outside 0 to 3 the transaction still commits and
	 * leaves every fragment hidden.
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if(mRedEnvelopesFragment == null) {
				mRedEnvelopesFragment = new IntegralForRedEnvelopesFragment();
				transaction.add(R.id.content, mRedEnvelopesFragment);
			}else {
				transaction.show(mRedEnvelopesFragment);
			}
			mCurrentSelectFragment = mRedEnvelopesFragment;
			break;
		case 1:
			if(mVPCouponFragment == null) {
				mVPCouponFragment = new VPCouponFragment();
				transaction.add(R.id.content, mVPCouponFragment);
			}else {
				transaction.show(mVPCouponFragment);
			}
			mCurrentSelectFragment = mVPCouponFragment;
			break;
		case 2:
			if(mOilChangeCardFragment == null) {
				mOilChangeCardFragment = new IntegralOilChangeCardFragment();
				transaction.add(R.id.content, mOilChangeCardFragment);
			}else {
				transaction.show(mOilChangeCardFragment);
			}
			mCurrentSelectFragment = mOilChangeCardFragment;
			break;
		case 3:
			if(mTelephoneFareFragment == null) {
				mTelephoneFareFragment = new TelephoneFareRechargeFragment();
				transaction.add(R.id.content, mTelephoneFareFragment);
			}else {
				transaction.show(mTelephoneFareFragment);
			}
			mCurrentSelectFragment = mTelephoneFareFragment;
			break;
		}
		transaction.commit();
	}
	
	/**
	 * Selects exactly one label and its underline and clears the other three. Indexes outside 0 to
	 * 3 change nothing.
	 */
	private void setTabSelectionItem(int index) {
		switch(index) {
		case 0:
			mShopItem1.setSelected(true);
			mShopItem2.setSelected(false);
			mShopItem3.setSelected(false);
			mShopItem4.setSelected(false);
			
			mShopLine1.setSelected(true);
			mShopLine2.setSelected(false);
			mShopLine3.setSelected(false);
			mShopLine4.setSelected(false);
			break;
		case 1:
			mShopItem1.setSelected(false);
			mShopItem2.setSelected(true);
			mShopItem3.setSelected(false);
			mShopItem4.setSelected(false);
			
			mShopLine1.setSelected(false);
			mShopLine2.setSelected(true);
			mShopLine3.setSelected(false);
			mShopLine4.setSelected(false);
			break;
		case 2:
			mShopItem1.setSelected(false);
			mShopItem2.setSelected(false);
			mShopItem3.setSelected(true);
			mShopItem4.setSelected(false);
			
			mShopLine1.setSelected(false);
			mShopLine2.setSelected(false);
			mShopLine3.setSelected(true);
			mShopLine4.setSelected(false);
			break;
		case 3:
			mShopItem1.setSelected(false);
			mShopItem2.setSelected(false);
			mShopItem3.setSelected(false);
			mShopItem4.setSelected(true);
			
			mShopLine1.setSelected(false);
			mShopLine2.setSelected(false);
			mShopLine3.setSelected(false);
			mShopLine4.setSelected(true);
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Both calls take the same index, so the visible fragment and the highlighted label stay
		// in step.
		switch (v.getId()) {
		case R.id.id_vpshop_item1:
			setTabSelection(0);
			setTabSelectionItem(0);
			break;
		case R.id.id_vpshop_item2:
			setTabSelection(1);
			setTabSelectionItem(1);
			break;
		// Items 3 and 4 fall through to a toast and leave the current tab and highlight unchanged,
		// even though setTabSelection has cases for indexes 2 and 3.
		case R.id.id_vpshop_item3:
		case R.id.id_vpshop_item4:
			ToastUtils.showBigVioletToast(this, "正在升级中...");
			break;
		}
	}
}
