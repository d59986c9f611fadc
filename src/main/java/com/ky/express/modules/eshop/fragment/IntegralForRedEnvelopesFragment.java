/*
 * Shows the logged-in user's available credit three ways: as a bare number, as a caption, and as a
 * cash amount. The cash amount is the credit multiplied by Constant.RATE and formatted to two
 * decimals. init writes into the three TextViews that findViews binds, so findViews has to run
 * first.
 */
package com.ky.express.modules.eshop.fragment;

import android.widget.TextView;

import com.ky.express.dao.login.UserInfo;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.ui.BaseFragment;
import com.lorlatix.spanlogistics.R;

import java.text.DecimalFormat;

/**
 * 现金兑换：积分兑红包。显示登录用户的可用积分及其按 Constant.RATE 折算的现金价值。
 */
public class IntegralForRedEnvelopesFragment extends BaseFragment {
    private TextView mMyIntegral;
    private TextView mIntegralValue;
    private TextView mRedEnvelopesValue;

    @Override
    protected int setView() {
        return R.layout.fragment_integral_for_red_envelopes;
    }

    @Override
    protected void findViews() {
        mMyIntegral = (TextView) findViewById(R.id.id_my_integral_value);
        mIntegralValue = (TextView) findViewById(R.id.id_integral_value_text);
        mRedEnvelopesValue = (TextView) findViewById(R.id.id_red_envelopes_valu_text);
    }

    @Override
    protected void init() {
        UserInfo user = getUserInfo();
        // With no user, nothing is written and the views keep whatever text the layout gives them.
        if (user != null) {
            int credit = user.getAvbCredit();
            mMyIntegral.setText(credit + "");
            mIntegralValue.setText(credit + "积分可兑换");
            // The pattern 0.00 always prints two decimals; for example, 1500 credits with a RATE
            // of 0.01 would show ￥15.00.
            mRedEnvelopesValue.setText("￥" + new DecimalFormat("0.00").format(credit * Constant.RATE));
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void loadData() {
    }
}
