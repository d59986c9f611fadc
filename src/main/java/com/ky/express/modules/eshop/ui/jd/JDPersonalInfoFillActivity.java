/*
 * Collects shipping details for one product order, checks them, asks for confirmation and submits
 * the order through JDShopRequest. init loads this user's previously saved JDProductSubmit, keyed
 * by JDINFOMATION_KEY plus the user id, and reads the token and Product from the intent; loadData
 * then copies the saved values into the form. Tapping the address opens CitySelectorActivity,
 * whose result stores province, city and county codes on mJDSubmit. Tapping submit runs
 * checkRequire, which fills the string fields that createJDProductSubmit later reads, so it must
 * run before submitOrder. On success the page closes and a CloseEvent is posted on the EventBus.
 */
package com.ky.express.modules.eshop.ui.jd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.config.ActivityIntentCode;
import com.ky.express.dao.LoginAfterEventWorker;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.bean.jd.JDArea;
import com.ky.express.modules.eshop.bean.jd.JDProductSubmit;
import com.ky.express.modules.eshop.bean.jd.sku;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.DialogSinpleCallback;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

/**
 * @Description: 商城：Jd个人地址信息填写界面页面，填写的信息按用户存储在本地
 */
public class JDPersonalInfoFillActivity extends BaseActivity implements View.OnClickListener {
    private TextView mAddress;
    private EditText mDetailsAddress;
    private EditText mConsignee;
    private EditText mPhone;
    private EditText mEmail;
    private Button mSubmit;
    private String address;
    private String detailsAddress;
    private String consignee;
    private String phone;
    private String email;
    private String landline;
    /**
     * Set when the submit click passes validation and never cleared in the shown code.
     */
    private boolean isSubmit;
    /**
     * Static, so the token from the most recently initialised page is the one sent with the order.
     */
    private static String mToken = "";
    private Product mJdProduct;
    /**
     * Order form shared by every step. It is loaded from local storage, gets its area codes from
     * the city selector and gets its user and product fields in createJDProductSubmit. It may be
     * null until one of these runs.
     */
    private JDProductSubmit mJDSubmit;
    private JDShopRequest requestUtils;
    public final String JDINFOMATION_KEY = "JD_INFOmATION_KEY";
    /**
     * User id captured in init and appended to JDINFOMATION_KEY both when loading and when saving;
     * it stays empty if no user was logged in at init.
     */
    private String id ="";

    private void showSubmitDialog() {
        DialogHelper.showNormalDialog(this, "温馨提示", "是否提交订单？",
                getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), 10, new DialogSinpleCallback() {
                    @Override
                    public void onButtonClick(int buttonId, DialogButtonType dialogButtonType, Object extras) {
                        super.onButtonClick(buttonId, dialogButtonType, extras);
                        // A NO button type goes on to submit the order. Any other button only
                        // closes the dialog and enables submit again, since onClick disabled it
                        // before showing the dialog.
                        if (dialogButtonType == DialogButtonType.NO) {
                            DialogHelper.dismiss();
                            submitOrder();
                        } else {
                            DialogHelper.dismiss();
                            mSubmit.setEnabled(true);
                        }
                    }
                }, null);
    }

    /**
     * @Description 检查必填项
     */
    public String checkRequire() {
        address = mAddress.getText().toString().trim();
        detailsAddress = mDetailsAddress.getText().toString().trim();
        consignee = mConsignee.getText().toString().trim();
        phone = mPhone.getText().toString().trim();
        email = mEmail.getText().toString().trim();
        String errorMsg = "";

        // Each missing field adds its label plus a line break. The labels only decide whether the
        // message is empty, because any content is replaced by one generic hint below.
        if (StringUtils.isNullOrEmpty(address)) {
            errorMsg += getResources().getString(R.string.personal_address) + "\r\n";
        }
        if (StringUtils.isNullOrEmpty(detailsAddress)) {
            errorMsg += getResources().getString(R.string.personal_details_address) + "\r\n";
        }
        if (StringUtils.isNullOrEmpty(consignee)) {
            errorMsg += getResources().getString(R.string.personal_consignee) + "\r\n";
        }
        if (StringUtils.isNullOrEmpty(phone)) {
            errorMsg += getResources().getString(R.string.personal_phone) + "\r\n";
        }
        if (StringUtils.isNullOrEmpty(email)) {
            errorMsg += getResources().getString(R.string.personal_email) + "\r\n";
        }
        // A null mJDSubmit means no area was ever chosen, so the province, city and county checks
        // all fail.
        if(mJDSubmit == null || StringUtils.isNullOrEmpty(mJDSubmit.getProvince())){
            errorMsg += getResources().getString(R.string.province) + "\r\n";
        }
        if(mJDSubmit == null || StringUtils.isNullOrEmpty(mJDSubmit.getCity())){
            errorMsg += getResources().getString(R.string.city) + "\r\n";
        }
        if(mJDSubmit == null || StringUtils.isNullOrEmpty(mJDSubmit.getCounty())){
            errorMsg += getResources().getString(R.string.county) + "\r\n";
        }
        // For example, if only email is blank, errorMsg holds the email label, is non-empty, and
        // becomes the submit_no_full_hint text; when every field is present, "" is returned and
        // onClick treats that as valid.
        if (!errorMsg.equals("")) {
            errorMsg = getResources().getString(R.string.submit_no_full_hint);
        }
        return errorMsg;
    }

    /**
     * Returns false after opening the login screen when there is no user. Otherwise it fills
     * mJDSubmit in place, keeping the area codes and simple address already on it. Consignee,
     * address and email come from the fields checkRequire last set, while the mobile number is
     * read straight from the view.
     */
    public boolean createJDProductSubmit() {
        UserInfo userinfo = getUserInfo();
        if (userinfo == null) {
            KyeJumpManager.jumpLoginActivity(JDPersonalInfoFillActivity.this, true);
            return false;
        }
        if (mJDSubmit == null)
            mJDSubmit = new JDProductSubmit();
        mJDSubmit.setLoginUserId(userinfo.getUserid());
        mJDSubmit.setUuid(userinfo.getUuid());
        ArrayList<sku> skus = new ArrayList<>();
        // The order always has exactly one sku: this product with quantity 1.
        skus.add(new sku(mJdProduct.getId(), 1, true, false));
        mJDSubmit.setSku(skus);
        mJDSubmit.setToken(mToken);
        mJDSubmit.setInvoiceState("1");
        mJDSubmit.setSelectedInvoiceTitle("5");
        mJDSubmit.setCompanyName("");
        mJDSubmit.setInvoiceContent("1");
        mJDSubmit.setPaymentType("4");
        mJDSubmit.setIsUseBalance("1");
        mJDSubmit.setSubmitState("0");
        mJDSubmit.setInvoiceState("2");

        mJDSubmit.setName(consignee);
        mJDSubmit.setAddress(detailsAddress);
        mJDSubmit.setEmail(email);
        // Amount and credit are sent as the product's price and integral turned into strings.
        mJDSubmit.setOrderAmount(mJdProduct.getPrice() + "");
        mJDSubmit.setConsCredit(mJdProduct.getIntegral() + "");
        mJDSubmit.setMobile(mPhone.getText().toString());
        mJDSubmit.setAllowContFlag(getKyeApplication().allowContFlag + "");
        return true;
    }

    @Override
    protected void findViews() {
        mAddress = (TextView) findViewById(R.id.id_address_content);
        mAddress.setOnClickListener(this);
        mDetailsAddress = (EditText) findViewById(R.id.id_details_address_edit);
        mConsignee = (EditText) findViewById(R.id.id_consignee_edit);
        mPhone = (EditText) findViewById(R.id.id_phone_edit);
        mEmail = (EditText) findViewById(R.id.id_email_edit);
        mSubmit = (Button) findViewById(R.id.id_submit);
    }

    @Override
    protected void init() {
        // Any failure while reading the stored object is only logged and leaves mJDSubmit null;
        // later steps create a fresh one when needed.
        try {
            if(getUserInfo()!=null){
                id = getUserInfo().getUserid();
            }
            mJDSubmit = (JDProductSubmit) KyeSys.getDefaultSerializableObject(JDINFOMATION_KEY+id);
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUtils = JDShopRequest.getInstance();
        mTitleBar.setCenterText(getResources().getString(R.string.personal_full_title));
        // Token and Product come from the starting intent. mJdProduct is later dereferenced
        // without a check in createJDProductSubmit.
        mToken = getIntent().getStringExtra("token");
        mJdProduct = (Product) getIntent().getSerializableExtra("Product");
    }

    @Override
    protected void initEvent() {
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Pre-fills the form from the object restored in init, so the views from findViews must
        // already exist.
        setOrederMsg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The province, city and county extras are dereferenced
        // directly, so if one is missing the exception is logged and the codes set before it stay
        // on mJDSubmit.
        if (resultCode == ActivityIntentCode.ResultCode.INTENT_CITY_SELECTOR_RESULT_CODE) {
            try {
                if (mJDSubmit == null)
                    mJDSubmit = new JDProductSubmit();
                String address = data.getStringExtra("address");
                JDArea province = (JDArea) data.getSerializableExtra("province");
                mJDSubmit.setProvince(province.getCode());
                JDArea city = (JDArea) data.getSerializableExtra("city");
                mJDSubmit.setCity(city.getCode());
                JDArea county = (JDArea) data.getSerializableExtra("county");
                mJDSubmit.setCounty(county.getCode());
                // The local address shadows the field, hence this.address. The text is only
                // replaced when a non-empty address came back, while the area codes are always
                // overwritten.
                if(!StringUtils.isNullOrEmpty(address)) {
                    this.address = address;
                    mAddress.setText(address);
                    mJDSubmit.setSimpleAddress(address);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_submit:
                String errorMsg = checkRequire();
                if (errorMsg.equals("")) {
                    isSubmit = true;
                    // Disabling submit before the dialog blocks a second tap. It is enabled again
                    // by the dialog's cancel path, by a failed login check, and by both request
                    // callbacks.
                    mSubmit.setEnabled(false);
                    showSubmitDialog();
                } else {
                    ToastUtils.showBigVioletToast(getApplicationContext(), errorMsg);
                }
                break;
            case R.id.id_address_content:
                Intent intent = new Intent(getApplicationContext(), CitySelectorActivity.class);
                // Hands the product to the city selector, whose reply comes back through
                // onActivityResult.
                intent.putExtra("JdProduct", mJdProduct);
                startActivityForResult(intent, ActivityIntentCode.RequestCode.INTENT_CITY_SELECTOR_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void preCreate() {
        super.preCreate();
    }

    public void setOrederMsg() {
        // The whole form is only filled when a saved or selected mJDSubmit exists; otherwise the
        // views keep their layout defaults.
        if (!StringUtils.isNullOrEmpty(mJDSubmit)) {
            mAddress.setText(mJDSubmit.getSimpleAddress());
            mDetailsAddress.setText(mJDSubmit.getAddress());
            mConsignee.setText(mJDSubmit.getName());
            mPhone.setText(mJDSubmit.getMobile());
            mEmail.setText(mJDSubmit.getEmail());
        }
    }

    @Override
    protected int setView() {
        // Layout that findViews expects to contain all the ids it looks up.
        return R.layout.activity_personalinfofill_jd;
    }


    public void submitOrder() {
        // Without a user the login screen is open and nothing is saved or sent; submit is enabled
        // again for after the login.
        if (!createJDProductSubmit()) {
            mSubmit.setEnabled(true);
            return;
        }
        // The filled order is saved locally before the request is sent, so the details are
        // pre-filled next time even if the request fails. A save failure is only logged and does
        // not stop the submit.
        try {
            KyeSys.setDefaultSerializableObject(JDINFOMATION_KEY + id, mJDSubmit);
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        DialogHelper.showProgressDialog(JDPersonalInfoFillActivity.this, "", "订单正在提交中...");
        JDShopRequest.getInstance().submitJDProduct(mToken, mJDSubmit, new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError volleyError, String errCode, String errMsg) {
                DialogHelper.dismiss();
                volleyError.printStackTrace();

                // When the server gives no message, a default failure text is shown instead.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "下单未成功";
                }
                mSubmit.setEnabled(true);
                ToastUtils.showBigVioletToast(JDPersonalInfoFillActivity.this, errMsg);
            }

            @Override
            public void success(Object result, int status, String respCode, String respMsg) {
                super.success(result, status, respCode, respMsg);
                DialogHelper.dismiss();
                mSubmit.setEnabled(true);
                // After finishing, the toast still uses this activity as context. The CloseEvent
                // lets other screens listening on the default EventBus close, and
                // LoginAfterEventWorker is started afterwards.
                finish();
                ToastUtils.showBigVioletToast(JDPersonalInfoFillActivity.this, "下单成功");
                EventFactory.CloseEvent closeEvent = new EventFactory.CloseEvent();
                EventBus.getDefault().post(closeEvent);
                new LoginAfterEventWorker().start();
            }
        });
    }
}
