/*
 * Recovers a login password in two requests. The first sends the phone number, prefilled from the
 * extra "phoneNum", to KyeRequest3.getPassConfirmCode to get a code. The second sends the phone
 * and that code to getTBGetUserPassword. Its raw reply is parsed into a Message, and the retMsg is
 * shown in a toast before the screen closes. Both buttons share onClick, which checks the phone
 * before anything else, so neither request goes out with an empty phone number.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.google.gson.Gson;
import com.ky.express.bean.Message;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

/**
 * 找回密码：先获取验证码，再用验证码取回密码
 */
public class GetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private Button mGetCodeBtn;
    private Button mSubmitBtn;

    @Override
    protected int setView() {
        return R.layout.activity_getpwd;
    }

    @Override
    protected void findViews() {
        mPhoneEdit = (EditText) findViewById(R.id.id_edit_phone);
        mCodeEdit = (EditText) findViewById(R.id.id_code_edit);
        mGetCodeBtn = (Button) findViewById(R.id.btn_get_code);
        mSubmitBtn = (Button) findViewById(R.id.id_psw_submit);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.forget_password));
        mPhoneEdit.setText(getIntent().getStringExtra("phoneNum"));
    }

    @Override
    protected void initEvent() {
        mGetCodeBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // The phone check comes before the switch, so it applies to both buttons. A phone made
        // only of spaces is trimmed to empty and rejected.
        String phone = mPhoneEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.showBigToast(this, "手机号不能为空");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_get_code:
                getPassConfirmCode(phone);
                break;
            case R.id.id_psw_submit:
                // The code is required only on submit, because getting a code needs just the
                // phone.
                String code = mCodeEdit.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(code)) {
                    ToastUtils.showBigToast(this, "验证码不能为空");
                    return;
                }
                getTBGetUserPassword(phone, code);
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getPassConfirmCode(String phone) {
        // Disabled while the request is in flight so repeated taps don't ask for more codes. Both
        // callbacks enable it again, on error as well as on success.
        mGetCodeBtn.setEnabled(false);
        KyeRequest3.getPassConfirmCode(phone, new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String code, String msg) {
                mGetCodeBtn.setEnabled(true);
                ToastUtils.showBigVioletToast(GetPasswordActivity.this, msg);
            }

            @Override
            public void success(Object response, int status, String code, String msg) {
                super.success(response, status, code, msg);
                mGetCodeBtn.setEnabled(true);
                ToastUtils.showBigToast(GetPasswordActivity.this, "成功");
            }
        });
    }

    /**
     * 找回密码，服务器在 retMsg 中返回密码
     */
    public void getTBGetUserPassword(String phone, String code) {
        KyeRequest3.getTBGetUserPassword(phone, code, new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String code, String msg) {
                // On error the screen stays open with its fields filled, so the user can request a
                // new code or retry.
                ToastUtils.showBigVioletToast(GetPasswordActivity.this, msg);
            }

            @Override
            public void success(Object response, int status, String code, String msg) {
                super.success(response, status, code, msg);
                // The response is cast to String and parsed with Gson. The toast shows the
                // server's retMsg, then finish() returns to the screen below, such as the login
                // screen.
                Message message = new Gson().fromJson((String) response, Message.class);
                ToastUtils.showBigToast(GetPasswordActivity.this, message.getRetMsg());
                finish();
            }
        });
    }
}
