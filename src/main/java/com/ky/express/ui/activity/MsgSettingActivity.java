/*
 * Each of the three rows toggles its checkbox, saves the new state locally, and then uploads all
 * three states together, so every upload carries the full set and not just the one change. On
 * open, the stored preferences set the boxes, and receive defaults to on. Only errors are handled
 * for the upload: they show a toast, and the local change stays saved either way.
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.modules.eshop.config.IntentFlag;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSharedUtils;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

/**
 * 消息设置: receive (default pref "warmtype", 1 on / 0 off), sound and vibration (KyeSharedUtils)
 * switches, each kept at once and sent to the server as mesage, mesgType and quake (1 on / 0
 * off); the do-not-disturb row opens DisturbSettingActivity. Shares its layout with that screen.
 */
public class MsgSettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mItemDisturb;
    private View mDisturb;
    private CheckBox mCbWarm, mCbVoice, mCbShock;

    @Override
    protected int setView() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void findViews() {
        mItemDisturb = (LinearLayout) findViewById(R.id.item_disturb_setting);
        mDisturb = findViewById(R.id.lo_disturb);
        mCbWarm = (CheckBox) findViewById(R.id.cb_warm);
        mCbVoice = (CheckBox) findViewById(R.id.cb_voice);
        mCbShock = (CheckBox) findViewById(R.id.cb_shock);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.msg_setting));
        // The shared layout holds both the disturb item row and the disturb settings block. This
        // screen shows the row and hides the block.
        mItemDisturb.setVisibility(View.VISIBLE);
        mDisturb.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        // The listeners sit on the rows, and onClick toggles the boxes in code.
        findViewById(R.id.ll_unreveice_warm).setOnClickListener(this);
        findViewById(R.id.ll_voice).setOnClickListener(this);
        findViewById(R.id.ll_shock).setOnClickListener(this);
        findViewById(R.id.ll_disturb_setting).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // A stored 1 or a missing value checks the box; any other stored value, such as 0, leaves
        // it unchecked.
        mCbWarm.setChecked(KyeSys.getSharedInt(IntentFlag.WARMTYPE, 1) == 1);
        mCbVoice.setChecked(KyeSharedUtils.getNotifyNeedSound(this));
        mCbShock.setChecked(KyeSharedUtils.getNotifyNeedVibration(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_unreveice_warm:
                // Toggle first, then store and upload the new state. For example, going from on to
                // off stores 0 and uploads receive 0, with sound and vibration as they are.
                mCbWarm.setChecked(!mCbWarm.isChecked());
                KyeSys.setSharedInt(IntentFlag.WARMTYPE, mCbWarm.isChecked() ? 1 : 0);
                uploadTBUserMessage();
                break;
            case R.id.ll_voice:
                mCbVoice.setChecked(!mCbVoice.isChecked());
                KyeSharedUtils.setNotifyNeedSound(this, mCbVoice.isChecked());
                uploadTBUserMessage();
                break;
            case R.id.ll_shock:
                mCbShock.setChecked(!mCbShock.isChecked());
                KyeSharedUtils.setNotifyNeedVibration(this, mCbShock.isChecked());
                uploadTBUserMessage();
                break;
            case R.id.ll_disturb_setting:
                // Only opens the other screen; nothing is saved or uploaded for this row.
                KyeJumpManager.jumpDisturbSettingActivity(this);
                break;
        }
    }

    public void uploadTBUserMessage() {
        // The int arguments go in the order receive, sound, vibration, each 1 when checked and 0
        // otherwise. The uuid and userid come from the logged-in user.
        KyeRequest3.uploadTBUserMessage(getUserInfo().getUuid(), getUserInfo().getUserid(),
                mCbWarm.isChecked() ? 1 : 0, mCbVoice.isChecked() ? 1 : 0, mCbShock.isChecked() ? 1 : 0,
                new HttpRequest.ResponseCallback() {
                    @Override
                    public void error(VolleyError error, String errorCode, String errMsg) {
                        error.printStackTrace();
                        ToastUtils.showBigToast(MsgSettingActivity.this, errMsg);
                    }
                });
    }
}
