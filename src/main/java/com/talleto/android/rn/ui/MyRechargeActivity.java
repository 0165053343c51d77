/*
 * Opens the recharge screen in React Native for a logged-in user. initData reads the first
 * UserBean from the default Realm and closes the Realm whichever way the check goes. If a user
 * exists, it inserts a MyRechargeFragment that draws the root view keyed by reactInfo. Otherwise
 * it sends the user to LoginActivity and finishes. onDestroy passes the same key to
 * ReactPreLoader.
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

public class MyRechargeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Keyed by the class name so MyRechargeFragment and onDestroy address the same preloader
     * entry.
     */
    public static ReactInfo reactInfo = new ReactInfo(MyRechargeActivity.class.getName());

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
        mTopView.setAppTitle("充值");
        Realm realm = Realm.getDefaultInstance();
        UserBean userBase = realm.where(UserBean.class).findFirst();
        if (userBase == null)
        {
            realm.close();
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            // finish runs only if the activity is not already on its way out.
            if (isFinishing()==false)
                finish();
        }else
        {
            realm.close();
            addFragmentToStack();
        }
    }

    protected void addFragmentToStack(){
        MyRechargeFragment fragment = MyRechargeFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right);
        ft.replace(R.id.fragment, fragment);
        // replace ensures R.id.fragment holds one MyRechargeFragment even if this is called again.
        ft.commit();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this for back presses that JavaScript does not consume, handing them
        // to the platform default.
        super.onBackPressed();
    }
}
