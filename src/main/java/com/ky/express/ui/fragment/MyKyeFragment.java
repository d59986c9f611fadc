/*
 * Builds the account page: the user's name and sex, the integral value, the account balance, the
 * app version and links to other screens. loadData and onResume request the balance. loadData also
 * shows the integral through CalcUtils and asks the Umeng update service whether a newer version
 * exists. The fragment registers with EventBus in preCreate and unregisters in onDestroy, and in
 * between integral and user-info events redraw parts of the page. Each click routed to onClick
 * needs a logged-in user, and logout goes through a confirmation dialog whose callback calls
 * doLogOut, which ends on the login screen.
 */
package com.ky.express.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.CusMainPrestore;
import com.ky.express.bean.UserRegist;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.dao.request.KyeRequest;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.utils.EShopJumpManager;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseFragment;
import com.ky.express.utils.AndroidSystemHelper;
import com.ky.express.utils.CalcUtils;
import com.ky.express.utils.DialogSinpleCallback;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.SettingItemView;
import com.ky.express.widget.TitleBar;
import com.lorlatix.spanlogistics.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

/**
 * 描述：我的KYE fragment
 */
public class MyKyeFragment extends BaseFragment implements View.OnClickListener {
    private TitleBar mTitleBar;
    private SettingItemView mMyinformation, mIntegralShop,
            mBoundClientEncode, mAddressBook, mSetting, mMyintegral, mMybalance;
    private SettingItemView mKyePhone;
    private TextView mTvUserName;
    private TextView mTvSex;
    private ImageView mSexImg;

    private Button mBtnQuiteAccount;
    private ImageView mHeadImg;

    /**
     * 版本号
     */
    private TextView mTvVersion;
    /**
     * Update button, shown only when the update check reports a new version; tapping it runs a
     * forced check.
     */
    private Button mVersion;
    private Bitmap bitmap;

    @Override
    protected int setView() {
        return R.layout.fragment_my_kye;
    }

    @Override
    protected void findViews() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mMyintegral = (SettingItemView) findViewById(R.id.my_integral);
        mMybalance = (SettingItemView) findViewById(R.id.my_balance);
        mKyePhone = (SettingItemView) findViewById(R.id.kye_phone);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvSex = (TextView) findViewById(R.id.tv_user_sex);

        mSexImg = (ImageView) findViewById(R.id.id_sex_img);
        mBtnQuiteAccount = (Button) findViewById(R.id.btn_quite_account);
        mHeadImg = (ImageView) findViewById(R.id.iv_user_icon);

        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mVersion = (Button) findViewById(R.id.btn_update_version);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getResources().getString(R.string.my_kye));
        mTitleBar.setLeftLayoutHint();

        // The phone number is drawn in green and underlined; the text shown has dashes, while
        // onClick dials the same digits without them.
        TextView phoneValue = mKyePhone.getTextValue();
        phoneValue.setTextColor(Color.parseColor("#008400"));
        phoneValue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mKyePhone.setValue("4000-123-456");

    }

    @Override
    protected void initEvent() {
        //我的积分
        findViewById(R.id.my_integral).setOnClickListener(this);

        //我的余额
        findViewById(R.id.my_balance).setOnClickListener(this);

        //我的资料
        findViewById(R.id.my_information).setOnClickListener(this);
        //积分商城
        findViewById(R.id.integral_eshop).setOnClickListener(this);

        //关联客户编码
        findViewById(R.id.bound_client_encode).setOnClickListener(this);

        //收货人/签名人
        findViewById(R.id.address_book).setOnClickListener(this);

        //设置
        findViewById(R.id.setting).setOnClickListener(this);

        //客服电话
        findViewById(R.id.kye_phone).setOnClickListener(this);

        //退出账户
        findViewById(R.id.btn_quite_account).setOnClickListener(this);
        //我的资料
        findViewById(R.id.item_top_contain).setOnClickListener(this);


        // Turns auto popup back on before forceUpdate, because loadData turns it off for the
        // background check, so a check the user asks for can show its dialog.
        mVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUpdateAgent.setUpdateAutoPopup(true);
                UmengUpdateAgent.forceUpdate(mAct);
            }
        });
    }

    @Override
    protected void loadData() {
        //每次进来刷新
        doGetCusMainPrestore();
        //每次进来刷新
        UserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        // Integral is filled in only for a logged-in user; getPriceByExchangeRate turns the stored
        // long into the text shown.
        if (userInfo != null) {
            long myInteral = userInfo.getMyInteral();
            String priceByExchangeRate = CalcUtils.getPriceByExchangeRate(myInteral);
            mMyintegral.setValue(priceByExchangeRate);
        }

        //加载用户信息
        updateUI();

        // Shows the installed package's version name after a fixed label.
        String versionName = AndroidSystemHelper.getPackageVersionName(mAct);
        mTvVersion.setText("当前版本：" + versionName);

        // 设置是否自动弹出有新版本升级对话框
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // Status 0 shows the update button and 1 hides it, 3 shows a timeout toast, and any other
        // status changes nothing.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        mVersion.setVisibility(View.VISIBLE);
                        break;
                    case 1: // has no update
                        mVersion.setVisibility(View.INVISIBLE);
                        break;
                    case 3: // time out
                        ToastUtils.showBigVioletToast(mAct,"网络连接超时");
                        break;
                }
            }
        });
        // Starts the check, whose status reaches the listener above.
        UmengUpdateAgent.update(mAct);

    }

    @Override
    public void onClick(View v) {
        // Without a user every item opens the login screen and nothing else runs, so the cases
        // below run only with a logged-in user.
        if (LoginHelper.getInstance().getUserInfo() == null) {
            KyeJumpManager.jumpLoginActivity(mAct, true);
            return;
        }

        switch (v.getId()) {
            case R.id.my_integral:
                //我的积分
                KyeJumpManager.jumpMyIntegralActivity(mAct);
                break;

            case R.id.my_balance:
                //我的余额
                if (getUserInfo() == null) {
                    ToastUtils.showBigVioletToast(getApplication(), "您还未登录!");
                    return;
                }
                if (StringUtils.isNullOrEmpty(getUserInfo().getUserRegist().getcol_008())) {
                    ToastUtils.showBigToast(getApplication(), "您还未绑定客户编码！");
                    KyeJumpManager.jumpBoundClientCodeActivity(mAct);
                } else {
                    KyeJumpManager.jumpMyBalanceActivity(mAct);
                }
                break;

            case R.id.integral_eshop:
                //积分商城
                EShopJumpManager.jumpShopListActivity(mAct);
                break;

            case R.id.bound_client_encode:
                //关联客户编码
                KyeJumpManager.jumpBoundClientActivity(mAct);
                break;

            case R.id.address_book:
                //地址薄  收货人/签名人
                KyeJumpManager.jumpRecipientInfoManagerActivity(mAct, "");
                break;

            case R.id.setting:
                //设置
                KyeJumpManager.jumpSettingActivity(mAct);
                break;

            case R.id.kye_phone:
                //客服电话
                KyeSys.callKyePhone(mAct, "4000123456");
                break;

            case R.id.my_information:
                //我的资料
                KyeJumpManager.jumpMyInformationActivity(mAct);
                break;

            // The header area opens the same screen as the my_information item.
            case R.id.item_top_contain:
                //我的资料
                KyeJumpManager.jumpMyInformationActivity(mAct);
                break;

            case R.id.btn_quite_account:
                //退出账户
                showDialog();
                break;
        }
    }

    @Override
    public void preCreate() {
        super.preCreate();
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers only
        // receive events while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Refreshes the balance each time the fragment resumes, besides the request made in
        // loadData.
        super.onResume();
        //每次进来刷新
        doGetCusMainPrestore();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (bitmap != null && bitmap.isRecycled() == false) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    //获取余额
    public void doGetCusMainPrestore() {

        // Nothing is requested without a user; the uuid and getcol_008() both come from the same
        // UserInfo.
        UserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        KyeRequest.cusMainPrestore(userInfo.getLoginBean().getUuid(), userInfo.getUserRegist().getcol_008(), new HttpRequest.ResponseCallback() {
            @Override
            public void success(Object response, int status, String message, String responseStr) {
                super.success(response, status, message, responseStr);

                // The response is cast to CusMainPrestore, and only the first entry's getCol_003()
                // is shown with 元 appended, so a value of 12.5 is shown as 12.5元.
                CusMainPrestore cusMainPrestore = (CusMainPrestore) response;
                // No entry (e.g. no bound customer code): the shown balance stays, as on an error.
                if (cusMainPrestore.getDatas().isEmpty()) {
                    return;
                }

                CusMainPrestore.Data data = cusMainPrestore.getDatas().get(0);
                mMybalance.setValue(data.getCol_003() + "元");
            }

            @Override
            public void error(VolleyError error, String errorCode, String errMsg) {
                // Errors are only printed, and the balance text keeps its last value.
                error.printStackTrace();
            }
        });
    }


    /**
     * 刷新用户信息
     */
    private void updateUI() {

        // With a user and a UserRegist the page shows the name, sex text and icon and enables
        // logout; otherwise it clears the name, sex, balance and integral, hides their arrows and
        // disables logout.
        UserInfo userInfo = getUserInfo();
        UserRegist userRegist = null;
        if (userInfo != null) {
            userRegist = userInfo.getUserRegist();
        }

        if (userRegist != null) {
            mTvUserName.setText(userRegist.getcol_003());
            String sex = userRegist.getcol_014();
            mSexImg.setVisibility(View.VISIBLE);
            // Only 男 and 女 choose an icon; any other value leaves the previous image in place,
            // still visible.
            if ("男".equals(sex)) {
                mSexImg.setImageResource(R.mipmap.icon_man);
            } else if ("女".equals(sex)) {
                mSexImg.setImageResource(R.mipmap.icon_wom);
            }

            mBtnQuiteAccount.setEnabled(true);
            mBtnQuiteAccount.setVisibility(View.VISIBLE);

            mTvSex.setText(sex);
        } else {
            //未登录情况下
            mTvUserName.setText("");
            mTvSex.setText("");
            mSexImg.setVisibility(View.INVISIBLE);
            mTvSex.setCompoundDrawables(null, null, null, null);

            mMybalance.setValue("");
            mMyintegral.setValue("");
            mMybalance.hindIvArrows();
            mMyintegral.hindIvArrows();

            mBtnQuiteAccount.setEnabled(false);
            // The logout button stays visible when no one is logged in, but disabled.
            mBtnQuiteAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理我的积分值
     **/
    public void onEventMainThread(EventFactory.InteralAndExchangeRateEvent e) {
        if (e != null) {
            // Converts the event's integral the same way loadData does.
            mMyintegral.setValue(CalcUtils.getPriceByExchangeRate(e.getMyInteral()));
        }
    }

    /**
     * 处理用户状态更新
     **/
    public void onEventMainThread(EventFactory.UserInfoUpdateEvent e) {
        if (e != null) {
            // Redraws the profile from the current user info whenever user info changes.
            updateUI();
        }
    }

    /**
     * 显示退出账户对话框
     */
    public void showDialog() {
        final String cancel = getResources().getString(R.string.cancel);
        final String confirm = getResources().getString(R.string.confirm);
        String tip = "温馨提示";
        String content = "是否退出当前账户？";
        // Request code 10 is matched in DialogCallBack, which ignores any other code.
        DialogHelper.showNormalDialog(getActivity(), tip, content, cancel, confirm, 10, new DialogCallBack(), null);
    }

    //对话框回调函数
    public class DialogCallBack extends DialogSinpleCallback {

        @Override
        public void onButtonClick(int requestCode, DialogButtonType buttonType, Object data) {
            // An OK button type only closes the dialog; any other button type closes it and then
            // starts logout.
            switch (requestCode) {
                case 10:
                    if (buttonType == DialogButtonType.OK) {
                        //点击取消
                        DialogHelper.dismiss();
                    } else {
                        //点击确定
                        DialogHelper.dismiss();
                        //开始 退出账户
                        doLogOut();
                    }
                    break;
            }
        }
    }

    /**
     * 退出账户
     */
    public void doLogOut() {
        DialogHelper.showProgressDialog(mAct, "", "正在退出中");
        // Disabled while the logout request runs so it cannot be sent twice.
        mBtnQuiteAccount.setEnabled(false);
        LoginHelper.getInstance().doLogout(new HttpRequest.ResponseCallback() {
            @Override
            public void success(Object response, int status, String message, String responseStr) {
                // Success and error run the same steps, so the page goes to the login screen
                // whatever the server answers, and updateUI then redraws from the current user
                // info.
                mBtnQuiteAccount.setEnabled(true);
                mSexImg.setVisibility(View.INVISIBLE);
                DialogHelper.dismiss();
                KyeJumpManager.jumpLoginActivity(mAct, true);
                updateUI();
            }

            @Override
            public void error(VolleyError error, String errorCode, String errMsg) {
                mBtnQuiteAccount.setEnabled(true);
                mSexImg.setVisibility(View.INVISIBLE);
                DialogHelper.dismiss();
                KyeJumpManager.jumpLoginActivity(mAct, true);
                updateUI();
            }
        });
    }
}
