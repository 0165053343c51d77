/*
 * Builds React Native instance managers that load the bundled JS asset, with developer support off
 * and the app's packages registered. getInstance returns one shared manager with no activity,
 * created lazily. createrReactInstanceManagerAttachActiviy builds a new manager bound to the given
 * activity on every call.
 */
package com.talleto.android.rn;

import android.app.Activity;

import ca.jaysoo.activityandroid.ActivityAndroidPackage;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.RNSvgPackage;
import com.talleto.android.base.BaseApplication;

public class ReactInstanceManagerCreate {

    private ReactInstanceManagerCreate() {

    }

    /**
     * Builds a ReactInstanceManager, attached to the given activity when it is not null.
     */
    private static ReactInstanceManager createRI(Activity ac) {
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(BaseApplication.context())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new RNSvgPackage())
                .addPackage(new RNJavaReactPackage()) //需要添加的Java包
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);
        // Only an activity-bound manager gets a current activity and the activity package, which
        // is built around that same activity.
        if (ac != null) {
            builder.setCurrentActivity(ac);
            builder.addPackage(new ActivityAndroidPackage(ac));
        }
        return builder.build();
    }

    public static ReactInstanceManager createrReactInstanceManagerAttachActiviy(Activity ac) {
        return createRI(ac);
    }

    public static ReactInstanceManager getInstance() {
        return Holder.mReactInstanceManager;
    }

    /**
     * The holder class delays building the shared manager until getInstance first reads it, and
     * class initialization makes that happen once.
     */
    private static class Holder {
        private static ReactInstanceManager mReactInstanceManager = createRI(null);
    }

}
