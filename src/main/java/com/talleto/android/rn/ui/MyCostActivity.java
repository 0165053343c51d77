/*
 * Opens the account-funds React Native screen after confirming a UserBean exists in Realm, in the
 * same way as the other screens here. It also rebuilds its fragment when the screen returns after
 * a long absence. onPause records a timestamp and onResume compares against it. If the gap exceeds
 * 5000 ms, addFragmentToStack runs again and swaps in a fresh MyCostFragment. reactInfo ties the
 * activity, the fragment and ReactPreLoader.onDestroy together.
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

public class MyCostActivity extends BaseActivity  implements DefaultHardwareBackBtnHandler{
    public static ReactInfo reactInfo = new ReactInfo(MyCostActivity.class.getName());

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
        mTopView.setAppTitle("账户资金信息");
        Realm realm = Realm.getDefaultInstance();
        UserBean userBase = realm.where(UserBean.class).findFirst();
        if (userBase == null)
        {
            realm.close();
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            if (isFinishing()==false)
                finish();
        }else
        {
            realm.close();
            addFragmentToStack();
        }
    }

    /**
     * Wall-clock millisecond stamps; onPauseTime stays 0 until the first onPause.
     */
    long onPauseTime;
    long onResumeTime;
    protected void addFragmentToStack(){
        MyCostFragment fragment = MyCostFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace swaps out the previous MyCostFragment, so each call from onResume still leaves
        // only one fragment. Unlike the sibling screens, no custom animation is set here.
        ft.replace(R.id.fragment, fragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeTime = System.currentTimeMillis();
        // Example: paused for 3 s gives 3000, and the fragment is kept. Paused for 8 s gives 8000,
        // and the fragment is replaced. On the first resume onPauseTime is still 0, so the gap is
        // the whole clock value and the branch always runs.
        if (onResumeTime-onPauseTime>5000)
        {
            addFragmentToStack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseTime = System.currentTimeMillis();
    }
    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not consume the back press; it runs the
        // default back handling.
        super.onBackPressed();
    }
}
