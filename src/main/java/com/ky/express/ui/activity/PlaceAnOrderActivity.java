/*
 * Builds an express order: sender, recipient and service mode are edited on separate screens that
 * each return an updated PlaceOrderVO, while remarks, the goods-ready time and agreement consent
 * are taken here. mPlaceOrderVO is the shared state: init creates it, loadData prefills it with
 * the user's details, onActivityResult replaces it on each return, and setContent shows it.
 * Submitting runs the consent check and checkRequire, then shows a confirmation dialog whose OK
 * calls requestPlaceOrder, which completes the VO and posts it. Dialog request codes route
 * DialogCallBack: 30 is the confirmation, 10 is a success notice whose OK closes the screen, and
 * 20 is an error notice that only dismisses.
 */
package com.ky.express.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.PlaceOrderVO;
import com.ky.express.config.ActivityIntentCode;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.DataTimeUtils;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.timepicker.TimePickerView;
import com.lorlatix.spanlogistics.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单界面
 */
public class PlaceAnOrderActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mSenderLayout;/*    寄件人页面跳转    */

    private LinearLayout mRecipientLayout;/*    收件人页面跳转    */

    private LinearLayout mServiceModeLayout;/*    服务方式页面跳转     */

    private TextView mSenderText;/*    展示寄件人内容    */

    private TextView mRecipientText;/*    展示收件人内容    */

    private TextView mServiceModeText;/*    展示服务方式内容    */

    private EditText mSpecialRemarksEdit;/*   特殊服务    */

    private TextView mGoodTimeText;/*    货好时间    */

    private CheckBox mAgreeCheckBox;/*    用户协议    */

    private TextView mAgreeDescription;

    private Button mSubmitOrderBtn;
    private PlaceOrderVO mPlaceOrderVO;
    /**
     * These three strings come back from the service-mode screen, one per service slot; they are
     * passed back to it on the next open and put in front of the matching slot's summary in
     * setContent.
     */
    private String mDespositum1 = "";
    private String mDespositum2 = "";
    private String mDespositum3 = "";
    /**
     * Mirrors the agreement checkbox; it starts true, so submission is allowed until the box is
     * unchecked.
     */
    private boolean isCanUpload = true;
    /**
     * Date-time string of the last accepted pick, copied into col_009 on submit.
     */
    private String mGoodTime;
    /**
     * Last date chosen in the picker, stored even when the pick is rejected.
     */
    private Date mDate;

    /**
     * Returns the message of the first check that fails, or an empty string when all pass; the
     * caller compares the result with "". The time is checked again here because a time that was
     * valid when picked can be in the past by submit time. Because mDate holds the last pick, a
     * rejected pick blocks submission even while the text still shows an earlier valid time.
     */
    public String checkRequire() {
        if (StringUtils.isNullOrEmpty(mPlaceOrderVO.getCol_004())) {
            return "请填写寄件人信息!";
        }
        if (StringUtils.isNullOrEmpty(mPlaceOrderVO.getCol_014())) {
            return "请填服务方式信息!";
        }
        if (StringUtils.isNullOrEmpty(mGoodTimeText.getText().toString().trim())) {
            return "请选择货好时间";
        }
        if (!isTimeOK(mDate)) {
            return "货好时间必须大或等于当前时间";
        }
        return "";
    }

    @Override
    protected void findViews() {
        mSenderLayout = (LinearLayout) findViewById(R.id.id_sender_layout);
        mRecipientLayout = (LinearLayout) findViewById(R.id.id_recipient_layout);
        mServiceModeLayout = (LinearLayout) findViewById(R.id.id_service_mode_layout);
        mSenderText = (TextView) findViewById(R.id.id_sender_text);
        mRecipientText = (TextView) findViewById(R.id.id_recipient_text);
        mServiceModeText = (TextView) findViewById(R.id.id_service_mode_text);
        mSpecialRemarksEdit = (EditText) findViewById(R.id.id_special_remarks_edit);
        mGoodTimeText = (TextView) findViewById(R.id.id_good_time_text);
        mAgreeCheckBox = (CheckBox) findViewById(R.id.id_user_agreement_checkbox);
        mAgreeDescription = (TextView) findViewById(R.id.id_agree_description);
        mSubmitOrderBtn = (Button) findViewById(R.id.id_submit_btn);

    }

    @Override
    protected int setView() {
        return R.layout.activity_place_an_order;
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getResources().getString(R.string.title_place_an_order));
        mPlaceOrderVO = new PlaceOrderVO();
        mAgreeDescription.setText(Html.fromHtml("<u>" + getResources().getString(R.string.agree_with_user_agreement) + "</u>"));
    }

    @Override
    protected void initEvent() {
        mSenderLayout.setOnClickListener(this);
        mRecipientLayout.setOnClickListener(this);
        mServiceModeLayout.setOnClickListener(this);
        mGoodTimeText.setOnClickListener(this);
        mSubmitOrderBtn.setOnClickListener(this);
        mAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCanUpload = true;
                    mAgreeDescription.setTextColor(getResources().getColor(R.color.title_layout_color));
                } else {
                    isCanUpload = false;
                    mAgreeDescription.setTextColor(getResources().getColor(R.color.nocheck));
                }
            }
        });
        mAgreeDescription.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Prefills the sender fields from the logged-in user's registration, so the col_004 check
        // in checkRequire can pass without visiting the sender screen; col_024 is filled from
        // getcol_017.
        mPlaceOrderVO.setCol_004(getUserInfo().getUserRegist().getcol_004());
        mPlaceOrderVO.setCol_003(getUserInfo().getUserRegist().getcol_003());
        mPlaceOrderVO.setCol_024(getUserInfo().getUserRegist().getcol_017());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by resultCode, not requestCode. Each branch replaces
        // mPlaceOrderVO with the returned object, so the child screen's copy, with its edits,
        // becomes the current order, and data must not be null for these codes. Any other result
        // code, such as a cancel, leaves the order unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码为65，代表从寄件人页面跳转过来
        if (resultCode == ActivityIntentCode.ResultCode.INTENT_SENDER_ACTIVITY_RESULT_CODE) {
            mPlaceOrderVO = (PlaceOrderVO) data.getSerializableExtra("PlaceOrderVO");
            setContent();
        } else if (resultCode == ActivityIntentCode.ResultCode.INTENT_RECIPIENT_ACTIVITY_RESULT_CODE) { // 结果码为66，代表从收件人信息页面跳转过来
            // 取出传递过来的值
            mPlaceOrderVO = (PlaceOrderVO) data.getSerializableExtra("PlaceOrderVO");
            // 重新选值，并显示
            setContent();
        } else if (resultCode == ActivityIntentCode.ResultCode.INTENT_SERVICE_MODE_ACTIVITY_RESULT_CODE) { // 结果码为67，代表从服务方式页面跳转过来
            mPlaceOrderVO = (PlaceOrderVO) data.getSerializableExtra("PlaceOrderVO");
            // A missing deposit string is stored as an empty string, so setContent and the next
            // jump never see null.
            mDespositum1 = data.getStringExtra("mDespositum1") == null ? "" : data.getStringExtra("mDespositum1");
            mDespositum2 = data.getStringExtra("mDespositum2") == null ? "" : data.getStringExtra("mDespositum2");
            mDespositum3 = data.getStringExtra("mDespositum3") == null ? "" : data.getStringExtra("mDespositum3");
            setContent();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_submit_btn: //下单
                // Consent is checked before the field validation, so an unchecked box is reported
                // before any missing field.
                if (!isCanUpload) {
                    ToastUtils.showBigToast(this, "请同意用户协议");
                    return;
                }
                String errMsg = checkRequire();
                if (errMsg.equals("")) {
                    if (getUserInfo() != null) {
                        // Request code 30 makes OK on this dialog call requestPlaceOrder through
                        // DialogCallBack.
                        DialogHelper.showNormalDialog(PlaceAnOrderActivity.this, "", "是否确定提交订单?", "确定", "取消", 30, new DialogCallBack(), null);
                    } else {
                        ToastUtils.showBigToast(PlaceAnOrderActivity.this, "请先登录账号，再下单！");
                    }
                } else {
                    ToastUtils.showBigToast(this, errMsg);
                }
                break;
            case R.id.id_sender_layout://寄件人信息
                KyeJumpManager.jumpSenderActivity(PlaceAnOrderActivity.this, mPlaceOrderVO);
                break;
            case R.id.id_recipient_layout://收件人信息
                KyeJumpManager.jumpRecipientInfoActivity(PlaceAnOrderActivity.this, mPlaceOrderVO);
                break;
            case R.id.id_service_mode_layout://服务方式
                KyeJumpManager.jumpServiceModeActivity(PlaceAnOrderActivity.this, mPlaceOrderVO, mDespositum1, mDespositum2, mDespositum3);
                break;
            case R.id.id_good_time_text://货好时间
                TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
                timePickerView.setTime(new Date(System.currentTimeMillis()));
                timePickerView.setCancelable(true);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The date is stored before validation; only an accepted pick updates the
                        // text view and mGoodTime.
                        mDate = date;
                        if (isTimeOK(date)) {
                            // The shown text and the submitted mGoodTime come from two different
                            // DataTimeUtils formatters.
                            mGoodTimeText.setText(DataTimeUtils.getStringDate(date.getTime()));
                            long time = date.getTime();
                            mGoodTime = DataTimeUtils.getStringDateTime(time);
                        } else {
                            ToastUtils.showBigToast(PlaceAnOrderActivity.this, "货好时间必须大或等于当前时间");
                        }
                    }
                });
                timePickerView.show();
                break;
            case R.id.id_agree_description:
                KyeJumpManager.jumpBrowseActivity(this, "http://res.parcel-co.example/h5/help/22.html", "示例物流APP用户使用协议");
                break;
        }
    }

    /**
     * Compares at minute precision: seconds and milliseconds are cleared on both the chosen date
     * and now, so any time in the current minute passes. For example, at 10:15:40 a pick of
     * 10:15:05 becomes 10:15:00 on both sides and passes, while 10:14:59 becomes 10:14:00 and
     * fails. A null date throws from setTime.
     */
    public boolean isTimeOK(Date date) {
        Calendar begin = Calendar.getInstance();
        begin.setTime(date);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        long beginTime = begin.getTimeInMillis();
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        if (beginTime < now.getTimeInMillis()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only onButtonClick acts: OK with code 10 closes the screen, OK with code 30 submits, and
     * every button then dismisses the dialog, so code 20 and any cancel only dismiss.
     */
    public class DialogCallBack implements SLDialogSelectListenner {

        @Override
        public void onSingleSelect(int requestCode, int group, int position, String text, Object extObject) {

        }

        @Override
        public void onMultiSelect(int requestCode, int count, ArrayList<String> list, HashMap<Integer, String> values,
                                  Object extObject) {
        }

        @Override
        public void onEditFinish(int requestCode, String values, Object extObject) {
        }

        @Override
        public void onButtonClick(int requestCode, DialogButtonType buttonType, Object extObject) {
            if (buttonType.equals(DialogButtonType.OK)) {
                if (requestCode == 10) {
                    PlaceAnOrderActivity.this.finish();
                } else if (requestCode == 30) {
                    requestPlaceOrder();
                }
            }
            DialogHelper.dismiss();
        }
    }

    /**
     * 网络请求下单
     */
    public void requestPlaceOrder() {

        // Fills the fields not set on the sub-screens just before sending: the remarks, the order
        // time as now, fixed values for col_005 and col_032, and the user's col_008 as col_002.
        mPlaceOrderVO.setCol_011(mSpecialRemarksEdit.getText().toString().trim());// 特殊备注
        mPlaceOrderVO.setCol_012(DataTimeUtils.getStringDateTime(System.currentTimeMillis()));// 下单时间
        mPlaceOrderVO.setCol_005(0);
        mPlaceOrderVO.setCol_032("1");
        mPlaceOrderVO.setCol_002(getUserInfo().getUserRegist().getcol_008());
        // Total weight is the sum of the three service slots' weights; for example, slot one at 5
        // with the others at 0 gives 5.
        int weight = mPlaceOrderVO.getCol_015() + mPlaceOrderVO.getCol_018() + mPlaceOrderVO.getCol_021();
        mPlaceOrderVO.setCol_006(weight);
        mPlaceOrderVO.setCol_009(mGoodTime);
        // col_010 repeats the service name from col_014.
        mPlaceOrderVO.setCol_010(mPlaceOrderVO.getCol_014());
        // Needs a logged-in user; the reply arrives in HttpRequestCallBack.
        KyeRequest1.PlaceOrder(getUserInfo().getUuid(), mPlaceOrderVO, new HttpRequestCallBack());
    }

    /**
     * Turns the server reply into a hint dialog. A network error or any retStatus other than "1"
     * uses code 20, so OK just dismisses. A retStatus of "1" shows result.retMsg with code 10, so
     * OK closes the screen.
     */
    public class HttpRequestCallBack extends HttpRequest.ResponseCallback {
        @Override
        public void error(VolleyError ex, String errCode, String messsage) {
            ex.printStackTrace();
            LogOut.e("RecipientInfoActivity", "errorCode:" + errCode + "errMsg:" + messsage);
            DialogHelper.showHintDialog(PlaceAnOrderActivity.this, "", StringUtils.checkStringIsNull(messsage), "确定", 20, new DialogCallBack(), null);
        }

        @Override
        public void success(Object ret, int retCode, String errCode, String message) {
            // This only delegates; the JSON reply is handled in success(String).
            super.success(ret, retCode, errCode, message);

        }

        @Override
        public void success(String ret) {
            super.success(ret);
            String msg = "";
            LogOut.d("RecipientInfoActivity", "responseStr:" + ret);
            try {
                // A reply that is not valid JSON, or that lacks a key read here, throws
                // JSONException, which is only printed, so no dialog appears.
                JSONObject object = new JSONObject(ret);
                if (object.getString("retStatus").equals("1")) {
                    JSONObject orderJSON = object.getJSONObject("result");
                    msg = orderJSON.getString("retMsg");
                    DialogHelper.showHintDialog(PlaceAnOrderActivity.this, "", StringUtils.checkStringIsNull(msg), "确定", 10, new DialogCallBack(), null);
                } else {
                    msg = object.getString("errMsg");
                    DialogHelper.showHintDialog(PlaceAnOrderActivity.this, "", StringUtils.checkStringIsNull(msg), "确定", 20, new DialogCallBack(), null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 数据回显
     */
    public void setContent() {
        // 获取联系人的姓名
        String contactsName = mPlaceOrderVO.getCol_024();
        // 联系人电话
        String contactsPhone = mPlaceOrderVO.getCol_003();
        // The sender summary is the name and phone joined by a space, with checkStringIsNull
        // applied to each part before display.
        String input = StringUtils.checkStringIsNull(contactsName) + " " + StringUtils.checkStringIsNull(contactsPhone);
        mSenderText.setText(input);
        // 获取收件人的姓名
        String name = mPlaceOrderVO.getCol_025();
        // 联系人电话
        String phone = mPlaceOrderVO.getCol_026();

        String provinceName = mPlaceOrderVO.getCol_027();

        String cityName = mPlaceOrderVO.getCol_028();
        // The recipient summary joins name, phone, province and city with tabs.
        String recipientStr = StringUtils.checkStringIsNull(name) + "\t" + StringUtils.checkStringIsNull(phone) + "\t" + StringUtils.checkStringIsNull(provinceName) + "\t"
            + StringUtils.checkStringIsNull(cityName);
        mRecipientText.setText(recipientStr);
        // The three service slots are checked in order by their type fields col_013, col_016 and
        // col_019. The first non-empty slot is shown with its own deposit string, name and weight;
        // when all are empty the service text is left as it was. For example, with col_013 empty,
        // mDespositum2 "D", col_016 set, col_017 "N" and col_018 4, the text is "D\tN\t4kg".
        String serviceModeStr;

        // 判断服务方式的类型是否为空
        if (!StringUtils.isNullOrEmpty(mPlaceOrderVO.getCol_013())) {
            // 获得服务方式的名字
            String serviceModeNameStr = mPlaceOrderVO.getCol_014();

            // 获得重量
            String serviceModeWeightStr = mPlaceOrderVO.getCol_015() + "kg";
            serviceModeStr = mDespositum1 + "\t" + serviceModeNameStr + "\t" + serviceModeWeightStr;

            // 显示
            mServiceModeText.setText(StringUtils.checkStringIsNull(serviceModeStr));
        } else if (!StringUtils.isNullOrEmpty(mPlaceOrderVO.getCol_016())) {
            // 获得服务方式的名字
            String serviceModeNameStr = mPlaceOrderVO.getCol_017();

            // 获得重量
            String serviceModeWeightStr = mPlaceOrderVO.getCol_018() + "kg";
            serviceModeStr = mDespositum2 + "\t" + serviceModeNameStr + "\t" + serviceModeWeightStr;

            // 显示
            mServiceModeText.setText(StringUtils.checkStringIsNull(serviceModeStr));
        } else if (!StringUtils.isNullOrEmpty(mPlaceOrderVO.getCol_019())) {
            // 获得服务方式的名字
            String serviceModeNameStr = mPlaceOrderVO.getCol_020();

            // 获得重量
            String serviceModeWeightStr = mPlaceOrderVO.getCol_021() + "kg";
            serviceModeStr = mDespositum3 + "\t" + serviceModeNameStr + "\t" + serviceModeWeightStr;

            // 显示
            mServiceModeText.setText(StringUtils.checkStringIsNull(serviceModeStr));
        }
    }
}
