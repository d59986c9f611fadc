/*
 * Profile screen for the logged-in user with three tappable rows: head image, sex and password.
 * Tapping the head row opens the system image picker; the picked image is decoded, downsampled,
 * compressed and Base64-encoded on a worker thread, then uploaded. A reply with retStatus 1
 * triggers a fetch of the stored head image, which is drawn as a circle. Choosing a sex in the
 * single-choice dialog changes only the in-memory user and the label, then posts a
 * UserInfoUpdateEvent for other listeners. The password row opens the password screen.
 */
package com.ky.express.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.bean.UserRegist;
import com.ky.express.dao.request.KyeRequest1;
import com.ky.express.dao.request.KyeRequest3;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.BitmapCompressorUtils;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.LogOut;
import com.ky.express.utils.ToastUtils;
import com.ky.express.widget.CircleImageDrawable;
import com.lorlatix.spanlogistics.R;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mRlHead;
    private RelativeLayout mRlSex;
    private TextView mSex;
    private RelativeLayout mRlPassword;
    /**
     * Last head image fetched from the server; kept in a field so onDestroy can recycle it.
     */
    private Bitmap bitmap;
    /**
     * Holds the error message from the last failed imageIsChange request.
     */
    private String change;
    private ImageView mImgHead;
    /**
     * Flag sent with every findUserImageChange request.
     */
    private String imgChangeFlag = "1";
    private UserRegist user;
    /**
     * Entry preselected in the sex dialog: 0 for "男" (male), 1 otherwise.
     */
    private int index;
    private int currentType;

    /**
     * Created without a Looper, so it runs on the thread that builds the activity; it sets any
     * Bitmap passed as msg.obj on the head image.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            try {
                mImgHead.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int setView() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void findViews() {
        mImgHead = (ImageView) findViewById(R.id.iv_item_icon);
        mSex = (TextView)findViewById(R.id.tv_item_mysex);
        mRlHead = (RelativeLayout)findViewById(R.id.rl_myinfo_head);
        mRlSex = (RelativeLayout)findViewById(R.id.rl_myinfo_sex);
        mRlPassword = (RelativeLayout)findViewById(R.id.rl_myinfo_password);
    }


    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.my_information));
    }

    @Override
    protected void initEvent() {
        mRlHead.setOnClickListener(this);
        mRlSex.setOnClickListener(this);
        mRlPassword.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The sex label is filled from the registration's col_014; col_015 is only logged.
        user = getUserInfo().getUserRegist();
        mSex.setText(user.getcol_014());
        LogOut.systemOut(user.getcol_015());
    }

    public void getHeadImage() {
        // Requests the stored head image using the uuid and the registration's col_004 value.
        KyeRequest1.getHeadImage(getUserInfo().getUuid(), getUserInfo().getUserRegist().getcol_004(), new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String errCode, String errMsg) {
                error.printStackTrace();
            }

            @Override
            public void success(Object response, int retStatus, String retMsg, String errMsg) {
                super.success(response, retStatus, retMsg, errMsg);
                try {
                    com.ky.express.bean.Message lm = (com.ky.express.bean.Message) response;

                    // The image arrives as a Base64 string; bad Base64 or undecodable bytes throw
                    // here and are caught below, leaving the old image in place.
                    byte[] imgByte = Base64.decode(lm.getUserImage(), Base64.DEFAULT);

                    bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);

                    mImgHead.setImageDrawable(new CircleImageDrawable(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_myinfo_head:
                intentSystemPhoto();
                break;
            //修改性别
            case R.id.rl_myinfo_sex:

                // Any value other than "男", including "女" or an empty string, preselects the
                // second entry.
                if (user.getcol_014().equals("男")){
                    index = 0;
                }
                else{
                    index = 1;
                }

                ArrayList<String> list = new ArrayList<String>();
                list.add("男");
                list.add("女");

                // The list order, male then female, must match the index values chosen above.
                DialogHelper.showSingleDialog(this, index,
                        0, "请选择性别", list,
                        new DialogCallBack(), null);
                break;
            //修改密码
            case R.id.rl_myinfo_password:
                KyeJumpManager.jumpModifyMyPwdActivity(this);
                break;
        }
    }

    public class DialogCallBack implements SLDialogSelectListenner {

        @Override
        public void onSingleSelect(int dialogType, int dialogId, int position,
                                   String selectString, Object data) {

            // Only the in-memory user and the label change; no request is sent from this callback.
            user.setcol_014(selectString);
            mSex.setText(selectString);

            // 手动发送一个消息实体类对用户信息更新
            EventBus.getDefault().post(
                    new EventFactory.UserInfoUpdateEvent());

            DialogHelper.dismiss();


        }

        @Override
        public void onMultiSelect(int dialogType, int dialogId,
                                  ArrayList<String> selectStrings,
                                  HashMap<Integer, String> selectedIndex, Object data) {
        }

        @Override
        public void onButtonClick(int buttonIndex, DialogButtonType buttonType,
                                  Object data) {
            // Any dialog button closes the dialog without changing the user.
            DialogHelper.dismiss();

        }

        @Override
        public void onEditFinish(int dialogId, String inputStr, Object data) {
            // Text from an edit dialog is stored in the in-memory user's col_015.
            user.setcol_015(inputStr);
            DialogHelper.dismiss();
        }


    }

    public void imageIsChange() {
        //获取用户图片判断是否需要更新
        KyeRequest3.findUserImageChange(getUserInfo().getUuid(), getUserInfo().getUserRegist().getcol_004(), imgChangeFlag, new HttpRequest.ResponseCallback() {
            @Override
            public void error(VolleyError error, String errCode, String errMsg) {
                error.printStackTrace();
                change = errMsg;
                LogOut.systemOut(change);
            }

            @Override
            public void success(Object response, int retStatus, String retMsg, String errMsg) {
                super.success(response, retStatus, retMsg, errMsg);
                ToastUtils.showBigToast(MyInformationActivity.this, "未修改");
            }
        });
    }

    public void intentSystemPhoto() {
        Intent intent = new Intent();
        // 开启Pictures画面Type设定为image
        intent.setType("image/*");
        // 使用Intent.ACTION_GET_CONTENT这个Action
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // 取得相片后返回本画面
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, so any result that returns RESULT_OK is treated as the
        // picked image.
        if (resultCode == RESULT_OK) {
            parseUserHeaderBitmap(data);
        }
    }

    public void parseUserHeaderBitmap(final Intent data) {
        // Decoding, scaling and encoding run off the UI thread, and uploadHead is also called from
        // this worker thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Uri uri = data.getData();
                LogOut.e("uri", uri.toString());
                ContentResolver cr = MyInformationActivity.this.getContentResolver();
                try {
                    InputStream in = cr.openInputStream(uri);
                    Bitmap org;
                    try {
                        org = BitmapFactory.decodeStream(in);
                    } finally {
                        // The stream is closed even if decoding throws.
                        in.close();
                    }
                    // A target size of 480 by 320 is passed for downsampling.
                    Bitmap sampled = BitmapCompressorUtils.decodeSampledBitmapFromBitmap(org, 480, 320);

                    Bitmap bitmap = BitmapCompressorUtils.compressBitmap(sampled, 10);
                    // The two intermediate bitmaps are recycled once the compressed copy exists;
                    // that copy is recycled only after it has been encoded and uploadHead has been
                    // called.
                    org.recycle();
                    sampled.recycle();
                    byte[] bytes = Bitmap2Bytes(bitmap);
                    LogOut.d("MyINformationActivity", bytes.length + "");
                    // Base64.DEFAULT inserts a line break every 76 characters of output.
                    String img = Base64.encodeToString(bytes, Base64.DEFAULT);
                    uploadHead(img);
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 40.
        bm.compress(Bitmap.CompressFormat.PNG, 40, baos);

        return baos.toByteArray();
    }

    public void uploadHead(String img) {

        KyeRequest1.uploadHeadImage(getUserInfo().getUuid(), getUserInfo().getUserRegist().getcol_004(), img, new HttpRequest.ResponseCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LogOut.d("UploadHead", response);
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.getInt("retStatus")==1){
                        ToastUtils.showBigToast(getApplicationContext(),"更新头像成功 正在重新获取头像！");
                        getHeadImage();
                    }else {
                        ToastUtils.showBigToast(getApplicationContext(),"更新头像失败！");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void success(Object response, int retStatus, String retMsg, String errMsg) {
                super.success(response, retStatus, retMsg, errMsg);
                LogOut.d("UploadHead", errMsg);


            }

            @Override
            public void error(VolleyError error, String errCode, String errMsg) {
                error.printStackTrace();
                LogOut.d("UploadHead", "errCdoe" + errCode + "errMsg" + errMsg);
                // The server's errMsg is shown to the user as is.
                ToastUtils.showBigToast(getApplicationContext(),"errMsg : " + errMsg);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is recycled only if it is not already recycled, then set to null.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
