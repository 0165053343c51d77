/*
 * Opens the personal price-settings screen in React Native once a logged-in user is confirmed.
 * initData queries the default Realm for a UserBean and closes the Realm in both branches. A found
 * user leads to a MyWagesFragment showing the root view keyed by reactInfo. A missing user leads
 * to LoginActivity, a toast and finish. onDestroy releases the key through ReactPreLoader.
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

public class MyWagesActivity extends BaseActivity  implements DefaultHardwareBackBtnHandler{
    /**
     * Static and named after the class so MyWagesFragment can fetch the root view for this screen.
     */
    public static ReactInfo reactInfo = new ReactInfo(MyWagesActivity.class.getName());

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
        mTopView.setAppTitle("个人价格设置");
        Realm realm = Realm.getDefaultInstance();
        UserBean userBase = realm.where(UserBean.class).findFirst();
        if (userBase == null)
        {
            realm.close();
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            // Prevents a second finish request when the activity is already finishing.
            if (isFinishing()==false)
                finish();
        }else
        {
            realm.close();
            addFragmentToStack();
        }
    }


    protected void addFragmentToStack(){
        MyWagesFragment fragment = MyWagesFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right);
        // replace clears any fragment already in R.id.fragment before adding the new one.
        ft.replace(R.id.fragment, fragment);
        ft.commit();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Default back handling for presses that React Native's JavaScript side does not take.
        super.onBackPressed();
    }
}
