/*
 * Shows the recipient layout under the address-book title and attaches this activity as the click
 * listener of its manage button.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.Button;

import com.ky.express.ui.BaseActivity;
import com.lorlatix.spanlogistics.R;

/**
 * 收件人查看页面
 *
 */
public class AddressBookActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtnManageAddress;

    @Override
    protected int setView() {
        return R.layout.activity_recipient_info;
    }

    @Override
    protected void findViews() {
        mBtnManageAddress = (Button)findViewById(R.id.id_manager_btn);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Compares by reference, so only clicks on that exact button enter this branch, and the
        // branch has no action yet.
        if(mBtnManageAddress == v){

        }
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.address_book));
    }

    @Override
    protected void initEvent() {
        mBtnManageAddress.setOnClickListener(this);
    }

}
