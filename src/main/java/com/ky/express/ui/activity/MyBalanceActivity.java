/*
 * Shows the logged-in user's stored balance in the header of a list. findViews inflates the points
 * header layout, relabels it for balance, hides its rule link and sign-in button, and attaches it
 * to the list. loadData then asks the server for the balance and writes the first returned
 * record's col_003 value into the header, or "0" when the request fails or returns no records.
 * With no logged-in user it shows a toast, opens the login screen and closes itself.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.adapter.IntegralAdapter;
import com.ky.express.bean.ConsumeRecord;
import com.ky.express.bean.CusMainPrestore;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceActivity extends BaseActivity {

    private ListView mList;
    private IntegralAdapter mIntegralAdapter;
    private TextView mTvMyBalance;
    private TextView mTvBalance;
    private TextView mTvBalanceItem;
    private Button mbtnSignIn;

    private final List<ConsumeRecord> consumingRecordList = new ArrayList<ConsumeRecord>();


    @Override
    protected int setView() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void findViews() {
        mList = (ListView) findViewById(R.id.lsv_myBalance);
        // Inflated with a null parent because it is attached through addHeaderView below, so its
        // views must be looked up on headView and not on the activity.
        View headView = View.inflate(MyBalanceActivity.this, R.layout.item_lsv_integral_top, null);
        mTvMyBalance = (TextView) headView.findViewById(R.id.tv_point_point);
        mTvBalance = (TextView) headView.findViewById(R.id.tv_point_score);
        mTvBalanceItem = (TextView) headView.findViewById(R.id.tv_integral_checkrule);
        mbtnSignIn = (Button) headView.findViewById(R.id.btn_point_sign);
        // The points header is reused for balance: the title reads "balance" and the hidden link
        // text reads "consumption records".
        mTvMyBalance.setText("余额");
        mTvBalanceItem.setText("消费记录");
        mTvBalanceItem.setVisibility(View.GONE);
        mbtnSignIn.setVisibility(View.GONE);
        // The header is added here, before init calls setAdapter on the list.
        mList.addHeaderView(headView);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.my_express_balance));
        mList.setAdapter(mIntegralAdapter);
    }

    @Override
    protected void initEvent() {
        LogOut.systemOut("1");
    }

    @Override
    protected void loadData() {
        doGetCusMainPrestore();
    }


    /**
     * Sends the login uuid and the registration's col_008 value; the callbacks only update
     * mTvBalance.
     */
    public void doGetCusMainPrestore() {
        UserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        if (userInfo != null) {
            KyeRequest.cusMainPrestore(userInfo.getLoginBean().getUuid(), userInfo.getUserRegist().getcol_008(),
                    new HttpRequest.ResponseCallback() {
                        @Override
                        public void error(VolleyError error, String errCode, String errMsg) {
                            LogOut.systemOut(errMsg);
                            if (error != null)
                                error.printStackTrace();
                            // A failed request shows "0" instead of leaving the balance blank.
                            mTvBalance.setText("0");
                        }

                        @Override
                        public void success(Object response, int retStatus, String retMsg, String errMsg) {
                            super.success(response, retStatus, retMsg, errMsg);
                            LogOut.systemOut(retStatus + "");
                            CusMainPrestore cusMainPrestore = (CusMainPrestore) response;
                            // No stored-balance record: nothing prestored, shown as on failure.
                            if (cusMainPrestore.getDatas().isEmpty()) {
                                mTvBalance.setText("0");
                                return;
                            }
                            // Only the first record is read; any further records are ignored.
                            CusMainPrestore.Data data = cusMainPrestore.getDatas().get(0);
                            mTvBalance.setText(data.getCol_003());
                        }

                    });
        } else {
            ToastUtils.showBigToast(this, "您还没登录");
            KyeJumpManager.jumpLoginActivity(this, true);
            // Finishing removes this screen, so backing out of login does not return to a balance
            // view with no user.
            finish();
        }
    }


}
