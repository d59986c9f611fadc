/*
 * Lets the logged-in user bind a customer code to their account, or phone the sales contact to get
 * the password. loadData reads the user info, fills in the code already stored in the registration
 * data, and saves the uuid that all three requests send. The confirm button sends uuid, user id,
 * code and password. On success it writes the code back into the cached user info and opens the
 * home screen. The get-password button checks the code, asks in dialog 10 whether to call, and on
 * the non-OK button uploads the code, then fetches the contact's number and dials it.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.CustomerFlag;
import com.ky.express.bean.Message;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BoundClientCodeActivity extends BaseActivity {

    public static final String CUSTOMERKYE = "customerKye";

    /**
     * Session id taken from the user info in loadData and sent with the bind, number lookup and
     * upload requests.
     */
    private String uuid;

    /**
     * Code already stored in the registration data (col_008), used only to prefill the code field
     * on load.
     */
    private String clientCode;

    private EditText mTvClientCode;
    private EditText mEtClientPassWord;

    private Button mBtnSure;

    /**
     * Number returned by the last successful lookup; it stays null until one succeeds, and the
     * lookup's error toast is shown only while it is still null.
     */
    private String phoneNum;

    private CustomerFlag customerFlag;
    /**
     * Kept from loadData so a successful bind can write the new code into its registration data.
     */
    private UserInfo userInfo;
    private Button mGetPwd;

    @Override
    protected int setView() {
        return R.layout.activity_bound_client_code;
    }

    @Override
    protected void findViews() {
        //初始化界面控件
        mTvClientCode = (EditText) findViewById(R.id.et_customer_code);
        mEtClientPassWord = (EditText) findViewById(R.id.et_customer_password);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        mGetPwd = (Button) findViewById(R.id.btn_getPwd);
    }

    @Override
    protected void init() {
        //初始化控件
        mTitleBar.setCenterText(getString(R.string.bound_client_encode));
        // Number input type limits the code field to digits.
        mTvClientCode.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void initEvent() {
        //按钮点击事件
        mGetPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //获取密码前先校验客户编码
                String cusCode = mTvClientCode.getText().toString();
                // An empty code stops here, so the call dialog only opens with some code entered;
                // the field is read again when the dialog button is pressed.
                if (StringUtils.isNullOrEmpty(cusCode)){
                    ToastUtils.showBigToast(BoundClientCodeActivity.this, "客户编码不能为空");
                    return;
                }
                //提示是否电话联系市场员
                showDialog();
            }

        });

        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindUserLogin();
            }
        });
    }

    @Override
    protected void loadData() {
        //读取用户信息并回显客户编码
        userInfo = this.getUserInfo();
        // Without user info the screen cannot work, so it opens login and closes; the return keeps
        // the lines below from reading a null userInfo.
        if (StringUtils.isNullOrEmpty(userInfo)) {
            KyeJumpManager.jumpLoginActivity(this,true);
            finish();
            return;
        }
        uuid = userInfo.getUuid();
        // col_008 is the same registration field a successful bind writes, so a previously bound
        // code is shown again.
        clientCode = userInfo.getUserRegist().getcol_008();
        if (StringUtils.isNullOrEmpty(clientCode))
            mTvClientCode.setText("");
        else {
            mTvClientCode.setText(clientCode);
            // Puts the cursor after the prefilled code so typing continues at its end.
            mTvClientCode.setSelection(clientCode.length());
        }
    }

    /**
     * 绑定的时候需要通过密码和客户编码来校验
     */
    public void bindUserLogin(){
        //获取pwd
        String pwd = mEtClientPassWord.getText().toString();
        // The user id is read fresh from getUserInfo, while uuid comes from the value saved in
        // loadData.
        String userid = getUserInfo().getUserid();
        //uuid、用户id、客户编码、密码
        final String cusCode = mTvClientCode.getText().toString();
        // Only the code is checked here; the password text is sent as typed.
        if (!TextUtils.isEmpty(cusCode)) {
            KyeRequest3.bindUserLogin(uuid, userid, cusCode, pwd, new HttpRequest.ResponseCallback() {
                @Override
                public void error(VolleyError error, String errorCode, String errMsg) {
                    error.printStackTrace();
                    ToastUtils.showBigToast(BoundClientCodeActivity.this, errMsg);
                }

                @Override
                public void success(Object result, int status, String errMsg, String extra) {
                    super.success(result, status, errMsg, extra);
                    //返回成功表示绑定成功
                    userInfo.getUserRegist().setcol_008(cusCode);
                    KyeJumpManager.jumpHomeActivity(BoundClientCodeActivity.this, 0);
                    // Finishing removes the bind screen, so going back from home does not return
                    // to it.
                    BoundClientCodeActivity.this.finish();
                }
            });
        }else {
            ToastUtils.showBigToast(this, "客户编码不能为空");
        }
    }

    public void scryMobileNo(){
        // The code is read from the field when the button is pressed, not from the value checked
        // before the dialog.
        KyeRequest3.scryMobileNo(uuid, mTvClientCode.getText().toString() , new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String errorCode, String errMsg) {
                error.printStackTrace();
                if (phoneNum==null) {
                    ToastUtils.showBigVioletToast(BoundClientCodeActivity.this, "请输入正确的客户编码");
                }
            }

            @Override
            public void success(Object result, int status, String errMsg, String extra) {
                super.success(result, status, errMsg, extra);
                // The result is cast to Message, and its retMsg carries the phone number used
                // below.
                Message msg= (Message) result;
                LogOut.d("tag", msg.getRetMsg());
                phoneNum=msg.getRetMsg();
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // Android allows only with the phone-call permission.
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
                startActivity(intent);
            }
        });
    }

    public void showDialog() {

        // Request id 10 is the id matched in DialogCallBack.onButtonClick; the two strings are the
        // button labels.
        DialogHelper.showNormalDialog(this, "温馨提示","是否向市场员拨打电话", "否", "是",
                10, new DialogCallBack(),null);

    }

    /**
     * 拨打电话前上传客户编码
     */
    public void upoladMsgFormCust(){
        String cusCode = mTvClientCode.getText().toString();
        // With an empty code no upload is sent.
        if (!TextUtils.isEmpty(cusCode)) {
            // Both callbacks only log or pass through, so the outcome of the upload does not
            // affect the call that follows.
            KyeRequest3.upoladMsgFormCust(uuid, cusCode, getUserInfo().getUserid(), new HttpRequest.ResponseCallback() {
                @Override
                public void error(VolleyError error, String errorCode, String errMsg) {
                    error.printStackTrace();
                }

                @Override
                public void success(Object result, int status, String errMsg, String extra) {
                    super.success(result, status, errMsg, extra);
                }
            });
        }
    }

    /**
     * Only onButtonClick acts; the select and edit callbacks have empty bodies for this plain
     * two-button dialog.
     */
    public class DialogCallBack implements SLDialogSelectListenner {

        @Override
        public void onSingleSelect(int requestId, int callBackId, int whichitem, String text, Object tag) {

        }

        @Override
        public void onMultiSelect(int requestId, int callBackId, ArrayList<String> selectList, HashMap<Integer, String> map, Object tag) {

        }

        @Override
        public void onEditFinish(int requestId, String message, Object tag) {
        }

        @Override
        public void onButtonClick(int requestId, DialogButtonType dialogButtonType, Object tag) {

            switch (requestId) {
                case 10:

                    // OK only closes the dialog; any other button closes it, sends the upload,
                    // then starts the lookup without waiting for the upload to finish.
                    if (dialogButtonType==DialogButtonType.OK){
                        DialogHelper.dismiss();
                    }else {
                        DialogHelper.dismiss();
                        //拨打电话前上传客户编码
                        upoladMsgFormCust();
                        //获取市场员电话并拨打电话
                        scryMobileNo();
                    }
                    break;
            }
        }
    }

}
