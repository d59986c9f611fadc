/*
 * Logs in with a phone number and password through LoginHelper.doLogin, sending the app's version
 * name along, while a progress dialog is shown. On success it posts a UserInfoUpdateEvent carrying
 * the user LoginHelper now returns to the default EventBus. It then either finishes back to the
 * caller (FLAG extra true) or opens home and finishes. The register link and the forgot-password
 * link open their own screens. The forgot link passes the typed phone so GetPasswordActivity can
 * prefill it.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.config.IntentFlag;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.AndroidSystemHelper;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

/**
 * 登录界面。带 "FlAG" 时登录成功后回到调用的界面，否则进入首页。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEdit;
    private EditText mPasswordEdit;
    private TextView mRegister;
    private TextView mForgetPsw;
    private Button mLoginBtn;
    private boolean isFlag;

    @Override
    protected void preCreate() {
        // Read in preCreate, before the layout is built, so the value is set before any click can
        // reach the login callback. Without the extra it is false, which means go home after
        // login.
        isFlag = getIntent().getBooleanExtra(IntentFlag.FLAG, false);
    }

    @Override
    protected int setView() {
        return R.layout.activity_login;
    }

    @Override
    protected void findViews() {
        mPhoneEdit = (EditText) findViewById(R.id.id_phone_edit);
        mPasswordEdit = (EditText) findViewById(R.id.id_password_edit);
        mRegister = (TextView) findViewById(R.id.id_user_resgister);
        mForgetPsw = (TextView) findViewById(R.id.id_forget_psw);
        mLoginBtn = (Button) findViewById(R.id.id_login);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.login));
        //上次登录的手机号
        mPhoneEdit.setText(KyeSys.getSharedString(LoginHelper.PHONENUM, ""));
    }

    @Override
    protected void initEvent() {
        mRegister.setOnClickListener(this);
        mForgetPsw.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_user_resgister:
                KyeJumpManager.jumpRegisterActivity(this);
                break;
            case R.id.id_forget_psw:
                KyeJumpManager.jumpGetPasswordActivity(this, mPhoneEdit.getText().toString().trim());
                break;
            case R.id.id_login:
                doLogin();
                break;
        }
    }

    /**
     * 登录
     */
    public void doLogin() {
        // Both fields are trimmed, so input made only of whitespace counts as empty and is
        // rejected before any request is sent.
        String phone = mPhoneEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.showBigVioletToast(this, "请输入电话号码");
            return;
        }
        if (StringUtils.isNullOrEmpty(password)) {
            ToastUtils.showBigVioletToast(this, "请输入密码");
            return;
        }
        // Shown before the request starts; both callbacks dismiss it.
        DialogHelper.showProgressDialog(this, "", getString(R.string.logining));
        LoginHelper.getInstance().doLogin(phone, password, AndroidSystemHelper.getPackageVersionName(this),
                new HttpRequest.ResponseCallback() {
                    @Override
                    public void success(Object response, int status, String code, String msg) {
                        super.success(response, status, code, msg);
                        DialogHelper.dismiss();
                        // Posted before the jump and finish, so subscribers receive the user
                        // whether the next screen is home or the caller.
                        EventFactory.UserInfoUpdateEvent event = new EventFactory.UserInfoUpdateEvent();
                        event.userInfo = LoginHelper.getInstance().getUserInfo();
                        EventBus.getDefault().post(event);
                        if (!isFlag) {
                            KyeJumpManager.jumpHomeActivity(LoginActivity.this);
                        }
                        finish();
                    }

                    @Override
                    public void error(VolleyError error, String code, String msg) {
                        DialogHelper.dismiss();
                        // A code of "-1" gets a fixed check-your-connection message; any other
                        // code shows the server's msg. In both cases the screen stays open for
                        // another try.
                        if (code.equals("-1")) {
                            ToastUtils.showBigVioletToast(LoginActivity.this, "请查看网络连接");
                        } else {
                            ToastUtils.showBigVioletToast(LoginActivity.this, msg);
                        }
                    }
                });
    }
}
