/*
 * Opens a React Native screen for a signed-in user. initData looks for a UserBean in the default
 * Realm. If one exists, it places a MyAccountFragment, which renders the root view stored under
 * reactInfo. If none exists, it starts LoginActivity and finishes. onDestroy passes the same
 * reactInfo to ReactPreLoader, so the activity and its fragment share one key for the whole
 * lifecycle.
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

public class MyAccountActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * The key is static and built from the class name, so MyAccountFragment can read it without a
     * reference to the activity instance.
     */
    public static ReactInfo reactInfo = new ReactInfo(MyAccountActivity.class.getName());

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ReactPreLoader receives this screen's key only after the base class has run its own
        // teardown.
        ReactPreLoader.onDestroy(reactInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        mTopView.setAppTitle("账号绑定");
        // The Realm is closed on both branches, also when no UserBean sends the user to login.
        Realm realm = Realm.getDefaultInstance();
        UserBean userBase = realm.where(UserBean.class).findFirst();
        if (userBase == null)
        {
            realm.close();
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            // Skips finish when the activity is already finishing, so finish is never requested
            // twice.
            if (isFinishing()==false)
                finish();
        }else
        {
            realm.close();
            addFragmentToStack();
        }
    }

    protected void addFragmentToStack(){
        MyAccountFragment fragment = MyAccountFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right);
        // replace removes whatever fragment already sits in R.id.fragment, so a repeated call
        // leaves one fragment instead of two.
        ft.replace(R.id.fragment, fragment);
        ft.commit();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when the JavaScript side does not handle a back press, and it
        // falls through to the platform's default back behaviour.
        super.onBackPressed();
    }
}
