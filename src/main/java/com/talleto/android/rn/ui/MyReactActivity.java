/*
 * Opens the message-centre screen. It sets the title and checks that a UserBean exists in the
 * default Realm, redirecting to LoginActivity and finishing if none does. It adds no fragment
 * itself; its layout resource holds the content. MessageFragmet reads this class's reactInfo to
 * get its root view, and onDestroy hands the same key to ReactPreLoader.
 */
package com.talleto.android.rn.ui;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.UserBean;
import com.talleto.android.rn.ReactInfo;
import com.talleto.android.rn.ReactPreLoader;
import com.talleto.android.ui.LoginActivity;

import io.realm.Realm;

public class MyReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Static so that MessageFragmet can look up the root view under this key without an activity
     * reference.
     */
    public static ReactInfo reactInfo = new ReactInfo(MyReactActivity.class.getName());

    @Override
    protected void initData() {
        super.initData();
        mTopView.setAppTitle("消息中心");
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
            // With a user present, the Realm is only closed; nothing else needs to be set up here.
            realm.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ReactPreLoader gets this key after the base teardown completes.
        ReactPreLoader.onDestroy(reactInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymessage_layout;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native falls back to this when JavaScript does not handle back; it runs the
        // default back press.
        super.onBackPressed();
    }
}
