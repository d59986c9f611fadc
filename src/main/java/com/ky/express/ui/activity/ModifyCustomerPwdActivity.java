/*
 * Changes the customer password. The checks run in order: old password present, new password
 * present, new equal to confirm. Then KyeRequest3.modifyCustomerPwd receives the user's uuid, the
 * value of getUserRegist().getcol_008(), and both passwords. Success shows a toast and closes the
 * screen. Failure shows the server message and keeps the fields filled for another try.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

/**
 * 修改已绑定客户编码的客户密码
 */
public class ModifyCustomerPwdActivity extends BaseActivity {

    private EditText mOldPwdEdit;
    private EditText mNewPwdEdit;
    private EditText mConfirmPwdEdit;
    private Button mSureBtn;

    @Override
    protected int setView() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void findViews() {
        mOldPwdEdit = (EditText) findViewById(R.id.et_oldCustomterPwd);
        mNewPwdEdit = (EditText) findViewById(R.id.et_newCustomterPwd);
        mConfirmPwdEdit = (EditText) findViewById(R.id.et_confirmCustomterPwd);
        mSureBtn = (Button) findViewById(R.id.btn_modifyPwd_sure);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.modifycustomerpwd));
    }

    @Override
    protected void initEvent() {
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCustomerPwd();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    public void modifyCustomerPwd() {
        String oldPwd = mOldPwdEdit.getText().toString().trim();
        String newPwd = mNewPwdEdit.getText().toString().trim();
        String confirmPwd = mConfirmPwdEdit.getText().toString().trim();
        // Each check returns on failure, so only the first problem is reported.
        if (StringUtils.isNullOrEmpty(oldPwd)) {
            ToastUtils.showBigToast(this, "请输入原客户密码");
            return;
        }
        if (StringUtils.isNullOrEmpty(newPwd)) {
            ToastUtils.showBigToast(this, "请输入新客户密码");
            return;
        }
        // Compares the trimmed strings, so surrounding spaces don't cause a mismatch. An empty
        // confirm field with a non-empty new password fails here.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showBigToast(this, getString(R.string.confirm_error));
            return;
        }
        // Read at submit time, from LoginHelper through BaseActivity.getUserInfo.
        UserInfo userInfo = getUserInfo();
        KyeRequest3.modifyCustomerPwd(userInfo.getUuid(), userInfo.getUserRegist().getcol_008(), oldPwd, newPwd,
                new HttpRequest.ResponseCallback() {
                    @Override
                    public void error(VolleyError error, String code, String msg) {
                        ToastUtils.showBigVioletToast(ModifyCustomerPwdActivity.this, msg);
                    }

                    @Override
                    public void success(Object response, int status, String code, String msg) {
                        super.success(response, status, code, msg);
                        // Nothing is stored locally on success; only the server's copy changes.
                        ToastUtils.showBigToast(ModifyCustomerPwdActivity.this, getString(R.string.modify_success));
                        finish();
                    }
                });
    }
}
