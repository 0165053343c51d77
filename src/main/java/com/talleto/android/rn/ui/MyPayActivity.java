/*
 * Opens a payment screen in React Native for one item, identified by the intent extras judge and
 * tnId. initData checks tnId first and finishes with a toast when it is -1. Otherwise it sets the
 * title from judge and stores both values as launch options on the static reactInfo. It then
 * checks for a logged-in UserBean before adding MyPayFragment. The launch options are set on
 * reactInfo before the fragment fetches the root view under that key.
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

import java.util.HashMap;

public class MyPayActivity extends BaseActivity  implements DefaultHardwareBackBtnHandler{
    public static ReactInfo reactInfo = new ReactInfo(MyPayActivity.class.getName());
    /**
     * Mode read from the extras: 4 and 5 select a title, and any other value leaves the title
     * unchanged.
     */
    int judge;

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
        return R.layout.activity_pay_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // With no extras bundle, the value is -1. With a bundle that lacks the key, Bundle.getInt
        // returns 0, so only a missing bundle yields -1.
        judge = getIntent().getExtras() ==null ? -1 : getIntent().getExtras().getInt("judge");
        final int tnId = getIntent().getExtras() ==null ? -1 : getIntent().getExtras().getInt("tnId");
        // A tnId of -1 means the intent had no extras. In that case the screen closes before any
        // title, launch option or fragment is set up.
        if (tnId == -1)
        {
            finish();
            BaseApplication.showToast("通告信息错误");
        }else
        {
            if (judge == 4)
            {
                mTopView.setAppTitle("托管资金");
            }else if (judge == 5)
            {
                mTopView.setAppTitle("支付尾款");
            }
            // Both values are passed as strings, so judge 4 and tnId 17 become "4" and "17". They
            // are set on the shared static reactInfo, so they replace whatever an earlier launch
            // stored there.
            reactInfo.setLaunchOptions(new HashMap<String, String>() {{
                put("judge", ""+judge);
                put("tnId", ""+tnId);
            }});
            // The login check runs only after the launch options are written, so reactInfo carries
            // them even when the user is sent to LoginActivity.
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
    }

    protected void addFragmentToStack(){
        MyPayFragment fragment = MyPayFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right);
        ft.replace(R.id.fragment, fragment);
        // replace keeps a single MyPayFragment in the R.id.fragment container.
        ft.commit();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // This is the back fallback React Native calls when the JavaScript side leaves the press
        // unhandled.
        super.onBackPressed();
    }
}
