package com.ky.express.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ky.express.application.KyeApplication;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;

/**
 * Base of the app's fragments. preCreate runs once, in onCreate; onCreateView inflates setView
 * and runs findViews, init, initEvent and loadData.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mAct;
    private View mRootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set in onAttach, so mAct is already there when onCreate runs preCreate.
        mAct = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(setView(), container, false);
        findViews();
        init();
        initEvent();
        loadData();
        return mRootView;
    }

    protected void preCreate() {
    }

    /**
     * @return the id of the fragment's layout
     */
    protected abstract int setView();

    protected abstract void findViews();

    protected abstract void init();

    protected abstract void initEvent();

    protected abstract void loadData();

    /**
     * Looks only inside the fragment's own view, not the activity's. mRootView is null until
     * onCreateView has inflated it.
     */
    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * The logged-in user, or null when logged out.
     */
    public UserInfo getUserInfo() {
        return LoginHelper.getInstance().getUserInfo();
    }

    public KyeApplication getApplication() {
        // getActivity() is null while the fragment is not attached, so call this only while it is
        // attached.
        return (KyeApplication) getActivity().getApplication();
    }
}
