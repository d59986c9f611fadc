/*
 * Edits a recipient passed in the intent under "recipientInfoVO": init fills the fields, submit
 * validates them and uploads them as type 1. On success goBack writes the values into the same
 * object and returns it to the caller. checkRequire stores the trimmed field values that both the
 * upload and goBack use.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.RecipientInfoVO;
import com.ky.express.config.ActivityIntentCode.ResultCode;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

/**
 * 修改收件人信息
 */
public class UpdateRecipientInfoActivity extends BaseActivity {
    private EditText mCompanyNameText;
    private EditText mPhoneMumberText;
    private EditText mContactsText;
    private EditText mRecipientAddressEdit;

    private Button mSubmitBtn;

    private String mPhoneNumber;
    private String mCompanyName;
    private String mContact;
    private String mAddress;
    private UserInfo user;

    private RecipientInfoVO mRecipientInfoVO;

    /**
     * Reads and trims all four fields into the member strings and returns the first failing
     * message, or "" when all pass. An empty company name yields only that message; the number
     * must pass isMobileNO.
     */
    public String checkRequire() {
        mCompanyName = mCompanyNameText.getText().toString().trim();
        mPhoneNumber = mPhoneMumberText.getText().toString().trim();
        mContact = mContactsText.getText().toString().trim();
        mAddress = mRecipientAddressEdit.getText().toString().trim();
        String msg = "";
        if (StringUtils.isNullOrEmpty(mCompanyName)) {
            msg += "请填写客户名称!";
        } else {
            if (StringUtils.isNullOrEmpty(mPhoneNumber)) {
                msg += "请填写手机号!";
                return msg;
            } else {
                // Submit uses isMobileNO, while the focus listener uses isPhoneNumber, so the two
                // checks can disagree.
                if (!StringUtils.isMobileNO(mPhoneNumber)) {
                    msg += "请填写有效号码!";
                    return msg;
                }
            }

            if (StringUtils.isNullOrEmpty(mContact)) {
                msg += "请填写联系人!";
                return msg;
            } else {
                if (StringUtils.isNullOrEmpty(mAddress)) {
                    msg += "请填写收件地址！";
                    return msg;
                }
            }


        }
        return msg;
    }

    /**
     * 通过ID查找控件
     */
    @Override
    protected void findViews() {
        mCompanyNameText = (EditText) findViewById(R.id.id_company_name_text);
        mPhoneMumberText = (EditText) findViewById(R.id.id_phone_text);
        mContactsText = (EditText) findViewById(R.id.id_contact_text);
        mRecipientAddressEdit = (EditText) findViewById(R.id.id_recipient_address_edit);

        mSubmitBtn = (Button) findViewById(R.id.id_submit_btn);
    }


    //返回到联系人信息列表界面
    public void goBack() {
        // Writes the edited values into the object received in the intent. It is returned under
        // "obj" with result code 68.
        mRecipientInfoVO.setCol_02(StringUtils.checkStringIsNull(mCompanyName));
        mRecipientInfoVO.setCol_04(StringUtils.checkStringIsNull(mContact));
        mRecipientInfoVO.setCol_05(StringUtils.checkStringIsNull(mPhoneNumber));
        mRecipientInfoVO.setCol_07(StringUtils.checkStringIsNull(mAddress));

        Intent intent = new Intent();
        intent.putExtra("obj", mRecipientInfoVO);
        this.setResult(ResultCode.Upload_SRPersonInfo_RESULT_CODE, intent);
        finish();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void init() {
        mTitleBar.setCenterText(getResources().getString(R.string.update_recipient));

        // The extra must be present; getCol_02 is used to place the cursor after the company name.
        mRecipientInfoVO = (RecipientInfoVO) getIntent().getSerializableExtra("recipientInfoVO");

        mCompanyNameText.setText(mRecipientInfoVO.getCol_02());
        mCompanyNameText.setSelection(mRecipientInfoVO.getCol_02().length());
        mPhoneMumberText.setText(mRecipientInfoVO.getCol_05());
        mContactsText.setText(mRecipientInfoVO.getCol_04());
        mRecipientAddressEdit.setText(mRecipientInfoVO.getCol_07());

    }

    /**
     * 设置点击事件
     */
    @Override
    protected void initEvent() {
        mPhoneMumberText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when the number field loses focus, and it only warns without blocking
                // submit.
                if (hasFocus)
                    return;
                mPhoneNumber = mPhoneMumberText.getText().toString().trim();
                if ((!StringUtils.isNullOrEmpty(mPhoneNumber))
                        && (!StringUtils.isPhoneNumber(mPhoneNumber))) {
                    ToastUtils.showBigToast(UpdateRecipientInfoActivity.this, "请输入有效号码");
                }
            }

        });


        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSRPersonInfo();

            }
        });

    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // The stored user supplies the uuid for the upload.
        user = getUserInfo();
    }

    @Override
    protected int setView() {
        return R.layout.activity_add_recipient_info;
    }


    /**
     * 添加发/收件人信息
     */
    public void uploadSRPersonInfo() {
        // Only whether the message is empty matters here; on failure a generic prompt is shown
        // instead of the specific message.
        String msg = checkRequire();
        if (msg.equals("")) {
            // col_01 and col_03 are passed unchanged from the received object, and 1 marks the
            // entry as a recipient.
            KyeRequest3.uploadSRPersonInfo(user.getUuid(), mRecipientInfoVO.getCol_01(),
                    /*客户名称*/
                    mCompanyName,
                    /*客户编号*/
                    mRecipientInfoVO.getCol_03(),
                    /*联系人*/
                    mContact,
                    /*电话*/
                    mPhoneNumber,
                    /*类型（1-收件人 2-发件人）*/
                    1,
                    /*地址*/
                    mAddress, new HttpRequest.ResponseCallback() {
                @Override
                public void success(Object result, int statusCode, String requestCode, String msg) {
                    super.success(result, statusCode, requestCode, msg);
                    // goBack runs only in this overload and reuses the values checkRequire stored
                    // before the request.
                    goBack();
                }

                @Override
                public void error(VolleyError error, String requestCode, String msg) {
                    error.printStackTrace();
                    ToastUtils.showBigToast(UpdateRecipientInfoActivity.this, msg);
                }
            });
        } else {
            ToastUtils.showBigToast(UpdateRecipientInfoActivity.this, "请填写完整信息");
        }

    }

}
