/*
 * Opens the withdraw-cash screen in React Native for a logged-in user. initData checks the default
 * Realm for a UserBean and closes the Realm on both paths. If a user exists, it adds a
 * MyWithDrawCashFragment that renders the root view keyed by reactInfo. With no user, it redirects
 * to LoginActivity and finishes. onDestroy gives the same key back to ReactPreLoader.
 */
package com.talleto.android.rn.ui;

import android.app.FragmentTransaction;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.UserBean;
import com.talleto.android.rn.ReactInfo;
import com.talleto.android.rn.ReactPreLoader;
import com.talleto.android.ui.LoginActivity;

import io.realm.Realm;

public class MyWithdrawCashActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Keyed by this class's name; MyWithDrawCashFragment reads it to find the view for this
     * screen.
     */
    public static ReactInfo reactInfo = new ReactInfo(MyWithdrawCashActivity.class.getName());

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReactPreLoader.onDestroy(reactInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        mTopView.setAppTitle("提现");
        Realm realm = Realm.getDefaultInstance();
        UserBean userBase = realm.where(UserBean.class).findFirst();
        if (userBase == null)
        {
            realm.close();
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            // Calls finish only when the activity is not already finishing.
            if (isFinishing()==false)
                finish();
        }else
        {
            realm.close();
            addFragmentToStack();
        }
    }

    protected void addFragmentToStack(){
        MyWithDrawCashFragment fragment = MyWithDrawCashFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right);
        ft.replace(R.id.fragment, fragment);
        // replace leaves exactly one withdraw fragment in R.id.fragment, however many times this
        // runs.
        ft.commit();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not handle back, falling through to the
        // default behaviour.
        super.onBackPressed();
    }
}
