/*
 * Shows the user's bound client code, or "未绑定" if none is bound, and offers two rows: change the
 * client password and rebind the code. loadData reads the code from the stored user info once. The
 * password row first checks the code with the server and opens the password screen only if that
 * check succeeds.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

/**
 * 绑定客户界面，实现对已绑定客户可以进行修改密码和重新绑定的操作
 *
 */
public class BoundClientActivity extends BaseActivity implements View.OnClickListener {
    private TextView muserCode;
    private LinearLayout mRlModifyPwd;
    private LinearLayout mRlBindClient;
    private UserInfo userInfo;
    private String uuid, clientCode;

    @Override
    protected int setView() {
        return R.layout.activity_bound_client;
    }

    @Override
    protected void findViews() {
        muserCode = (TextView) this.findViewById(R.id.userCode);
        mRlModifyPwd = (LinearLayout) this.findViewById(R.id.modifyPassword);
        mRlBindClient = (LinearLayout) this.findViewById(R.id.bindCode);
    }

    @Override
    protected void loadData() {
        // Assumes a logged-in user, because getUserInfo's result and its registration data are
        // dereferenced without a null check.
        userInfo = getUserInfo();
        uuid = userInfo.getUuid();
        // The client code comes from registration column 008, and an empty value is treated as
        // unbound.
        clientCode = userInfo.getUserRegist().getcol_008();
        if (StringUtils.isNullOrEmpty(clientCode)) {
            muserCode.setText("未绑定");
        } else {
            muserCode.setText(clientCode);
        }
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.bound_client_encode));
    }

    @Override
    protected void initEvent() {
        mRlModifyPwd.setOnClickListener(this);
        mRlBindClient.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifyPassword:
                checkCompanyJJPWD();
                break;
            case R.id.bindCode:
                // Rebinding is always allowed, whether or not a code is already bound.
                KyeJumpManager.jumpBoundClientCodeActivity(this);
                break;
        }
    }

    /**
     * Only runs the server check when a code is bound. It sends registration column 004 with the
     * code, opens the password screen on success and shows the server's error message on failure.
     */
    public void checkCompanyJJPWD() {
        if (!StringUtils.isNullOrEmpty(clientCode)) {
            KyeRequest3.checkCompanyJJPWD(userInfo.getUserRegist().getcol_004(), clientCode, new HttpRequest.ResponseCallback() {
                @Override
                public void error(VolleyError error, String errorCode, String errorMsg) {
                    error.printStackTrace();
                    ToastUtils.showBigToast(BoundClientActivity.this, errorMsg);
                }

                @Override
                public void success(Object result, int count, String position, String message) {
                    super.success(result, count, position, message);
                    KyeJumpManager.jumpModifyCustomerPwdActivity(BoundClientActivity.this);
                }
            });
        } else {
            ToastUtils.showBigToast(this, "请绑定客户编码");
        }
    }
}
