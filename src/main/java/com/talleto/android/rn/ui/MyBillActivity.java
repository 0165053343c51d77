/*
 * Opens the bill screen in React Native once a logged-in user is confirmed. initData queries the
 * default Realm for a UserBean and closes the Realm on both outcomes. If a user exists, it adds a
 * MyBillFragment, which draws the root view keyed by reactInfo. If not, it routes to LoginActivity
 * and finishes. The same static key goes to ReactPreLoader.onDestroy when the activity is
 * destroyed.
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

public class MyBillActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Named after this class so MyBillFragment can reach the same preloader entry.
     */
    public static ReactInfo reactInfo = new ReactInfo(MyBillActivity.class.getName());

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
        mTopView.setAppTitle("我的账单");
        Realm realm = Realm.getDefaultInstance();
        // findFirst returns null when the Realm holds no UserBean, and that null is what sends the
        // user to the login screen.
        UserBean userBase = realm.where(UserBean.class).findFirst();
        if (userBase == null)
        {
            realm.close();
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            // finish is called only if the activity is not already finishing.
            if (isFinishing()==false)
                finish();
        }else
        {
            realm.close();
            addFragmentToStack();
        }
    }

    protected void addFragmentToStack(){
        MyBillFragment fragment = MyBillFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right);
        // Using replace keeps at most one fragment in the R.id.fragment container.
        ft.replace(R.id.fragment, fragment);
        ft.commit();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // This is the fallback React Native invokes for back presses that JavaScript leaves
        // unhandled.
        super.onBackPressed();
    }
}
