/*
 * Collects a new account's phone, password, name, sex, work unit, city code, WeChat ID and
 * verification code, then submits them through KyeRequest3. Each field is checked when it loses
 * focus, but those checks only show toasts. The register button re-reads every field in
 * checkRequire, then register runs the stricter checkMsg and sends the request. The code button
 * asks the server for a verification code and, on success, starts a countdown driven by mHandler
 * messages that keeps the button disabled. Form values live in shared fields that whichever check
 * ran last overwrites, so checkMsg and register rely on checkRequire having filled them first.
 */
package com.ky.express.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.IdentifingCode;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for the sex, code and register buttons and as the focus listener
 * for all eight text inputs, all wired in initEvent.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener ,View.OnFocusChangeListener{

    private String passwrod;
    private String reconfirmPassword;
    private String username;
    private String workUnit;
    private String phone;
    private String cityCode;
    private String wechat;
    private String date;
    private String mSex;
    private String identifyingCode;
    /**
     * 0 when the shown sex text is "男", otherwise 1, matching the order the options are added in
     * onClick.
     */
    private int index;//性别Dialog的值

    /**
     * Passed unchanged to KyeRequest3.register together with kndType; nothing else in this class
     * reads them.
     */
    private  final int callType=2;
    private  final int kndType=0;
    private Button mPostIdentifyingCodeBtn;
    private Button mRegisterBtn;

    private TextView mSexEdit;
    private EditText mPhoneEdit, mAppPasswordEdit, mAppReconfrimPswEdit,
            mUserNameEdit, mWorkUintEdit,mCityCodeEdit, mIdentifyingCodeEdit,mWechatEdit;
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Seconds left on the verification-code countdown; mHandler shows the value on the button and
     * decrements it once per message.
     */
    private int count = 600;
    private final int TIME = 600;
    private Thread thread;
    /**
     * Set from the code request's response in getUserConfirm; the register button refuses to
     * submit while it is null or empty, so a code must have been requested successfully first.
     */
    private String codeNum;

    @Override
    protected int setView() {
        return R.layout.activity_register;
    }

    @Override
    protected void findViews() {
    	   	
        mRegisterBtn = (Button) findViewById(R.id.id_register_btn);
        mPhoneEdit = (EditText) findViewById(R.id.id_phone_edit);
        // A TextView rather than an input: its text changes only through DialogCallBack when a row
        // of the sex dialog is picked.
        mSexEdit =(TextView) findViewById(R.id.id_sex_edit);
        mAppPasswordEdit=(EditText) findViewById(R.id.id_password_edit);
        mAppReconfrimPswEdit = (EditText) findViewById(R.id.id_reconfirm_password_edit);
        mUserNameEdit = (EditText) findViewById(R.id.id_name_edit);
        mWorkUintEdit = (EditText) findViewById(R.id.id_work_unit_edit);
        mCityCodeEdit =(EditText) findViewById(R.id.id_city_code_edit);
        mWechatEdit = (EditText) findViewById(R.id.id_wechat_edit);
        mIdentifyingCodeEdit = (EditText) findViewById(R.id.id_identif_edit);
        mPostIdentifyingCodeBtn = (Button) findViewById(R.id.id_post_code);
    }

    /**
     * 初始化控件的值
     */
    @Override
    protected void init() {
    	mTitleBar.setCenterText(getResources().getString(R.string.register_fill));       
        // mSex starts as "男", but checkRequire overwrites it with the text of mSexEdit before
        // register sends it.
        mSex = "男";

    }


    @Override
    protected void initEvent() {
        mPostIdentifyingCodeBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mSexEdit.setOnClickListener(this);
        mPhoneEdit.setOnFocusChangeListener(this);
        mAppPasswordEdit.setOnFocusChangeListener(this);
        mAppReconfrimPswEdit.setOnFocusChangeListener(this);
        mUserNameEdit.setOnFocusChangeListener(this);
        mWorkUintEdit.setOnFocusChangeListener(this);
        mCityCodeEdit.setOnFocusChangeListener(this);
        mWechatEdit.setOnFocusChangeListener(this);
        mIdentifyingCodeEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void loadData() {
       // date is computed once when data loads, not at submission, and register sends it as is.
       getDate();

    }

    public void getDate() {

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH counts from 0, so the +1 gives the usual month number.
        int mMonth = c.get(Calendar.MONTH)+1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

        // No zero padding is added, so the fifth day of the third month gives "-3-5" after the
        // year.
        date= mYear + "-" + mMonth + "-" + mDay;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.id_sex_edit:
                // Reads the shown text rather than mSex so the dialog opens on whatever was picked
                // last.
                if(mSexEdit.getText().toString().trim().equals("男")){
                    index=0;
                }else{
                    index=1;
                }

                ArrayList<String> list = new ArrayList<String>();
                list.add("男");
                list.add("女");

                // A pick is delivered to DialogCallBack.onSingleSelect, which writes the chosen
                // text into mSexEdit.
                DialogHelper.showSingleDialog(this,index, 0, "性别", list, new DialogCallBack(), null);
                break;
            case R.id.id_post_code:
                getUserConfirm();
            	break;
            case R.id.id_register_btn:
                // checkRequire returns an empty string only when every required field is filled
                // and the password passes its format check; it also refreshes every form field
                // that register sends.
                String msg=checkRequire();
                if(msg.equals("")){
                    // passwrod and reconfirmPassword are non-null here because checkRequire has
                    // just assigned them.
                    if (passwrod.equals(reconfirmPassword)) {
                        // Checked after the password match, so a mismatch is reported first;
                        // codeNum is set only by a successful getUserConfirm response.
                        if(StringUtils.isNullOrEmpty(codeNum)){
                            ToastUtils.showBigVioletToast(this,"请获取验证码");
                            return;
                        }
                        register();
                    }else{
                        ToastUtils.showBigVioletToast(this, "确认密码不正确");
                        // Clears only the confirmation field and keeps the first password.
                        mAppReconfrimPswEdit.setText("");
                    }
                }else{
                    ToastUtils.showBigVioletToast(this, msg);
                }

                break;

        }
    }

    /**
     * Reads every field into the shared members, then checks them in a fixed else-if order and
     * stops at the first failure. A missing phone, a missing password or a badly formatted
     * password returns its own message at once. Any later gap, such as an empty work unit, first
     * sets msg to a field label and then leaves the method as one generic message.
     */
    public String checkRequire(){
    	String msg="";
        phone = mPhoneEdit.getText().toString().trim();
        passwrod = mAppPasswordEdit.getText().toString().trim();
        reconfirmPassword = mAppReconfrimPswEdit.getText().toString().trim();
        username = mUserNameEdit.getText().toString().trim();
        mSex = mSexEdit.getText().toString().trim();
        workUnit = mWorkUintEdit.getText().toString().trim();
        cityCode=mCityCodeEdit.getText().toString().trim();
        wechat=mWechatEdit.getText().toString().trim();
        identifyingCode=mIdentifyingCodeEdit.getText().toString().trim();
        if(StringUtils.isNullOrEmpty(phone))
        {
            return "请输入电话号码";
        }else if(StringUtils.isNullOrEmpty(passwrod))
        {
          return "请输入密码";
        }else if(!StringUtils.Passwordcheck(passwrod))
        {
            return  "密码请限定字符和数字 6-12位之间!";
        }
        else if(StringUtils.isNullOrEmpty(reconfirmPassword))
        {
            msg="请输入重复密码";
        }
        else if(StringUtils.isNullOrEmpty(mSex))
        {
            msg="请输入性别";
        }
        else if(StringUtils.isNullOrEmpty(username))
        {
            msg="请输入姓名";
        }
        else if(StringUtils.isNullOrEmpty(workUnit))
        {
            msg+="工作单位";
        }
        else if(StringUtils.isNullOrEmpty(cityCode))
        {
            msg+="城市区域";
        }
        else if(StringUtils.isNullOrEmpty(wechat))
        {
            msg+="微信";
        }
        else if(StringUtils.isNullOrEmpty(identifyingCode))
        {
            msg+="验证码";
        }
        // Collapses any partial label from the chain into a single prompt to complete the form;
        // the three early returns above skip this step.
        if(!msg.equals("")){
            msg="请填写完整注册资料！";
        }
   	
    	return msg;
    	
    }
    /**
     * Runs format checks once checkRequire has passed. Unlike checkRequire, it does not stop at
     * the first problem: each failing check appends a slash-terminated label. A bad phone plus a
     * work unit without "公司" or "厂" gives "电话/工作单位/", and an empty result means every check
     * passed. It rereads five fields but uses wechat as last stored by checkRequire or the focus
     * handler.
     */
    public  String checkMsg(){
    String msg="";
        phone = mPhoneEdit.getText().toString().trim();
        passwrod = mAppPasswordEdit.getText().toString().trim();
        reconfirmPassword = mAppReconfrimPswEdit.getText().toString().trim();
        username = mUserNameEdit.getText().toString().trim();
        workUnit = mWorkUintEdit.getText().toString().trim();
        if(!StringUtils.isPhoneNumber(phone)){
            msg+="电话/";
        }
        if(!StringUtils.checkName(username)){
            msg+="不是纯中文/";

        }
        // Rejects names that contain 先生 or 女士, even when checkName accepted them.
        if(username.contains("先生")||username.contains("女士")){
            msg+="姓名/";
        }
        // Either of the two words alone is enough to pass.
        if(!workUnit.contains("公司")&&!workUnit.contains("厂")){
            msg+="工作单位/";
        }
        if  (StringUtils.isContainChinese(wechat)){
            msg+="微信号/";
        }
        LogOut.systemOut(msg);
    	return msg;
    }
    /**
     * Sends the registration only when checkMsg finds nothing. The request carries the fields last
     * stored by checkRequire, plus date and the two fixed type values.
     */
    public void register() {
        String msg=checkMsg();
        ToastUtils.showBigToast(this,msg);
        if(msg.equals("")){
            KyeRequest3.register(phone, passwrod, username, mSex, workUnit, cityCode, wechat,date,kndType,callType,identifyingCode,
                    new HttpRequest.ResponseCallback() {

                @Override
                public void error(final VolleyError v, final String code, final String msg) {
                    v.printStackTrace();
                    // Shows the message passed to the error callback; the activity stays open, so
                    // the user can correct the form and try again.
                    ToastUtils.showBigVioletToast(RegisterActivity.this, msg);
                }

                @Override
                public void success(Object response, int retCode,
                        String retMsg, String retAreaCode) {
                    super.success(response, retCode, retMsg, retAreaCode);
                    ToastUtils.showBigToast(RegisterActivity.this, "成功");
                    // Closes the registration screen once the server accepts the account.
                    finish();

                }

            });

        }
        else{
            // The specific labels from checkMsg were already shown above; this adds a short
            // failure notice.
            ToastUtils.showBigToast(this,"有误");
        }

    }

    /**
     * Requests a verification code for the entered phone. Only a non-empty malformed number is
     * rejected here; an empty field passes this check and is sent to the server.
     */
    public void getUserConfirm(){
        phone = mPhoneEdit.getText().toString().trim();

        if(!StringUtils.isNullOrEmpty(phone)&&!StringUtils.isPhoneNumber(phone)){
            ToastUtils.showBigToast(this,"请输入有效号码");

            return;
        }
        // Disabled before the request so repeated taps cannot start another request while one is
        // pending; the error callback turns it back on.
        mPostIdentifyingCodeBtn.setEnabled(false);

        KyeRequest3.getUserConfirm(mPhoneEdit.getText().toString(), "0", new HttpRequest.ResponseCallback() {

            @Override
            public void error(VolleyError e, String code,
                    String msg) {
                e.printStackTrace();
                mPostIdentifyingCodeBtn.setEnabled(true);
                ToastUtils.showBigVioletToast(RegisterActivity.this, msg);
                return;


            }



            @Override
            public void success(Object response, int retCode,
                    String retMsg, String retAreaCode) {
                super.success(response, retCode, retMsg, retAreaCode);
                // The response is cast to IdentifingCode, so this request must deliver that type
                // on success.
                IdentifingCode identifingCode=(IdentifingCode)response;
                // The code itself goes only by SMS; the server checks it against the phone at registration.
                codeNum=identifingCode.getPhoneNO();
				// Keeps the button off; mHandler re-enables it when the countdown ends.
				mPostIdentifyingCodeBtn.setEnabled(false);
                ToastUtils.showBigToast(RegisterActivity.this, "成功");
                // Starts the countdown. A what value of 0 is the only one used, which lets
                // onDestroy remove every pending message with one call.
                mHandler.sendEmptyMessage(0);

            }

        });
    }
    /**
     * Asks the server whether phone is already registered, using the value last stored by the
     * phone focus handler. Only the error callback gives the user any feedback.
     */
    public void findTAUserRegist(){
        KyeRequest3.findTAUserRegist(phone, new HttpRequest.ResponseCallback() {

            @Override
            public void error(VolleyError e, String code,
                    String msg) {
                e.printStackTrace();
                // Code "-1" is reported as a network problem; any other error code is shown as the
                // number already being registered.
                if(code.equals("-1")){
                    ToastUtils.showBigToast(RegisterActivity.this, "请查看网络连接");
                }else {
                    ToastUtils.showBigToast(RegisterActivity.this, "该号码已注册");

                }
                return;


            }



            @Override
            public void success(Object response, int retCode,
                    String retMsg, String retAreaCode) {
                super.success(response, retCode, retMsg, retAreaCode);
                // Success only logs the message from the com.ky.express.bean.Message response, so
                // a free number shows the user no toast.
                LogOut.d("tag", ((com.ky.express.bean.Message) response).getRetMsg());

            }

        });

    }

    // 验证码按钮倒计时，每秒刷新一次
    Handler mHandler = new Handler() {
        // Each message shows the remaining seconds and reposts itself one second later while count
        // is positive, so starting from 600 the button stays disabled for roughly ten minutes.
        // When count is no longer positive, the button is re-enabled with its label and no further
        // message is posted.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (count > 0) {
                mPostIdentifyingCodeBtn.setEnabled(false);
                mPostIdentifyingCodeBtn.setText(" "+count+"s ");
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                count = 600;
                mPostIdentifyingCodeBtn.setEnabled(true);
                mPostIdentifyingCodeBtn.setText("获取验证码");              
            }
            count--;
        }
    };




    /**
     * Receives selections from the sex dialog. Only onSingleSelect changes state, and every
     * callback except onMultiSelect dismisses the dialog through DialogHelper.
     */
    public class DialogCallBack implements SLDialogSelectListenner {
        @Override
        public void onSingleSelect(int dialogId, int requestId, int index, String text, Object extra) {
            // The option text becomes the sex value that checkRequire later reads back from
            // mSexEdit.
            mSexEdit.setText(text);
            DialogHelper.dismiss();
        }

        @Override
        public void onMultiSelect(int dialogId, int btnId, ArrayList<String> textArr, HashMap<Integer, String> indexMap, Object extra) {

        }

        @Override
        public void onEditFinish(int dialogId, String inputTxt, Object extra) {
            DialogHelper.dismiss();
        }

        @Override
        public void onButtonClick(int dialogId, DialogButtonType btnType, Object extra) {

            DialogHelper.dismiss();

        }
    }

    /**
     * Checks a field when it loses focus and stores its trimmed text in the matching member. A
     * failure only shows a toast and returns; the user can still move on, and registration relies
     * on the checks in onClick.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch(v.getId()){
            case R.id.id_name_edit:
                if(!hasFocus){
                    username =mUserNameEdit.getText().toString().trim();
                    if(StringUtils.isNullOrEmpty(username)){
                        ToastUtils.showBigToast(this,"姓名不能为空");
                        return;

                    }if(!StringUtils.checkName(username)){
                        ToastUtils.showBigToast(this,"姓名必须为中文全名");
                        return;
                    }
                    if(username.contains("先生")||username.contains("女士")){
                        ToastUtils.showBigToast(this,"姓名不能包含“先生”或“女士");
                        return;
                    }

                }

                break;
            case R.id.id_phone_edit:
                if (!hasFocus) {
                    phone = mPhoneEdit.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(phone)) {
                        ToastUtils.showBigToast(this,"手机号不能为空");

                    }
                    else if (!StringUtils.isPhoneNumber(phone)) {
                        ToastUtils.showBigToast(this,"请输入正确的手机号");
                    }
                    // Runs even after one of the toasts above: any 11-character input starts the
                    // already-registered lookup, whether or not isPhoneNumber accepted it.
                    if (phone.length()==11) {
                        findTAUserRegist();
                    }

                }

                break;
            case R.id.id_password_edit:
                if (!hasFocus) {
                    passwrod = mAppPasswordEdit.getText().toString().trim();
                    if(StringUtils.isNullOrEmpty(passwrod)){
                        ToastUtils.showBigToast(this,"密码不能为空");
                        return;
                    }
                    if(!StringUtils.Passwordcheck(passwrod)){
                        ToastUtils.showBigToast(this,"密码由6-12位英文和数字组成");
                        return;
                    }
                }

                break;
            case R.id.id_reconfirm_password_edit:
                if(!hasFocus){
                    reconfirmPassword = mAppReconfrimPswEdit.getText().toString().trim();
                    if(StringUtils.isNullOrEmpty(reconfirmPassword)){
                        ToastUtils.showBigToast(this,"确认密码不能为空");
                        return;
                    }
                    // Compares against passwrod as last stored by the password field's own focus
                    // check or by checkRequire.
                    if(!reconfirmPassword.equals(passwrod)){
                        ToastUtils.showBigToast(this,"两次密码输入不一致");
                        return;
                    }
                }
                break;


            case R.id.id_work_unit_edit:
                if(!hasFocus){
                    workUnit = mWorkUintEdit.getText().toString().trim();
                    if(StringUtils.isNullOrEmpty(workUnit)){
                        ToastUtils.showBigToast(this,"工作单位不能为空");
                        return;
                    }
                    if(!workUnit.contains("公司")&&!workUnit.contains("厂")){
                        ToastUtils.showBigToast(this,"工作单位必须包含“公司或厂”");
                        return;
                    }
                }
                break;
            case R.id.id_city_code_edit:
                if(!hasFocus){
                   cityCode = mCityCodeEdit.getText().toString().trim();
                   if(StringUtils.isNullOrEmpty(cityCode)){
                       ToastUtils.showBigToast(this,"城市区号不能为空");
                       return;
                   }
                }
                break;

            case R.id.id_wechat_edit:
                if(!hasFocus){
                   wechat=mWechatEdit.getText().toString().trim();
                    if(StringUtils.isNullOrEmpty(wechat)){
                        ToastUtils.showBigToast(this,"微信号不能为空");
                        return;
                    }if( StringUtils.isContainChinese(wechat)){
                        ToastUtils.showBigToast(this,"微信号不能包含中文");
                        return;
                    }
                }
                break;
            case R.id.id_identif_edit:
                if(!hasFocus){
                   identifyingCode = mIdentifyingCodeEdit.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(identifyingCode)) {
                        ToastUtils.showBigToast(this, "验证码不能为空");
                        return;
                    }
                }
                break;
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the handler does not update the button after the
        // activity is destroyed.
        mHandler.removeMessages(0);
        super.onDestroy();
    }



}
