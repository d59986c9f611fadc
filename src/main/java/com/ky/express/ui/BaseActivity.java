package com.ky.express.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ky.express.application.KyeApplication;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.utils.KyeSys;
import com.ky.express.widget.TitleBar;
import com.lorlatix.spanlogistics.R;

/**
 * Base of the app's screens. onCreate runs the hooks in this order: preCreate (intent extras,
 * EventBus registration), the layout (setView inside activity_kye_base, under the title bar),
 * findViews, init, initEvent, loadData.
 */
public abstract class BaseActivity extends Activity {

    protected TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so preCreate and the later hooks already have this screen in
        // KyeSys.
        KyeSys.setContext(this);
        preCreate();
        setContentView(R.layout.activity_kye_base);
        // The screen's own layout goes inside activity_base_content, so findViewById reaches both
        // its views and the title bar.
        getLayoutInflater().inflate(setView(), (ViewGroup) findViewById(R.id.activity_base_content));
        // Set before findViews and init, so subclasses can use mTitleBar in any of their hooks.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        findViews();
        init();
        initEvent();
        loadData();
    }

    protected void preCreate() {
    }

    /**
     * @return the id of the screen's layout
     */
    protected abstract int setView();

    protected abstract void findViews();

    protected abstract void init();

    protected abstract void initEvent();

    protected abstract void loadData();

    /**
     * The logged-in user, or null when logged out.
     */
    public UserInfo getUserInfo() {
        return LoginHelper.getInstance().getUserInfo();
    }

    public KyeApplication getKyeApplication() {
        return (KyeApplication) getApplication();
    }
}
