/*
 * Startup screen, with the title bar hidden, that chooses the first real screen and then finishes
 * itself. init reads the first-install flag from shared preferences, and loadData branches on
 * whether LoginHelper holds a saved user. Every path ends in gotoGuidActivity or gotoHomeActivity.
 */
package com.ky.express.ui.activity;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.AndroidSystemHelper;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

public class SplashActivity extends BaseActivity {

    private ImageView mImageView;

    private boolean useGuide;
    private boolean isFirstInstall;
    private ImageLoader loader = ImageLoader.getInstance();

    /**
     * Preference key for the first-install flag; a missing entry reads as true, so a fresh install
     * counts as first.
     */
    public static final String FIRST_START_KEY =  "f";

    @Override
    protected int setView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findViews() {
        mImageView = (ImageView) findViewById(R.id.im_splash);
    }

    @Override
    protected void init() {
        //不用显示头部
        mTitleBar.hideTitleLayout();
        //是否第一次安装
        isFirstInstall = KyeSys.getSharedBoolean(FIRST_START_KEY, true);
        Log.e("tag", "安装："+isFirstInstall);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {
        //自动登录
        UserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        String versionName = AndroidSystemHelper.getPackageVersionName(this);
        // With a saved user, the app logs in again and goes home whether the login succeeds or
        // fails, so a failed login never blocks startup. Without one, it waits 1000 ms on a
        // Handler of the calling thread before going to the guide (first install) or home.
        if(userInfo!=null){
            // Re-sends the saved user id and password with the current version name; the response
            // content is not examined here.
            LoginHelper.getInstance().doLogin(userInfo.getUserid(), userInfo.getPassword(), versionName, new HttpRequest.ResponseCallback() {
                @Override
                public void success(Object response, int responseMode, String extra, String query) {
                    super.success(response, responseMode, extra, query);
                    gotoHomeActivity();
                }

                @Override
                public void error(VolleyError netError, String errorCode, String errMsg) {

                    gotoHomeActivity();
                }


            });
        }else{
            //延时，跳转
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFirstInstall) gotoGuidActivity(); else gotoHomeActivity();
                }
            }, 1000);
        }
    }

    /**
     * 进入引导页
     */
    private void gotoGuidActivity(){
        KyeJumpManager.jumpGuidActivity(this);
        // Calling finish after the jump removes the splash from the back stack, so Back does not
        // return to it.
        finish();
    }

    /**
     * 进入主页
     */
    private void gotoHomeActivity(){
        KyeJumpManager.jumpHomeActivity(this);
        // Same finish step as the guide path; both login callbacks and the delayed task without a
        // saved user can end here.
        finish();
    }

}
