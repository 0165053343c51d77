/*
 * Creates ReactRootViews that start the component named by a ReactInfo, passing the activity class
 * name and launch options as initial properties. getRootView mounts onto the shared instance
 * manager, while getRootViewForAc builds a fresh activity-bound manager for each view it returns.
 */
package com.talleto.android.rn;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.Bundle;

import com.facebook.react.ReactRootView;

public class ReactPreLoader {

    private static final String TAG = "ReactPreLoader";


    public static ReactRootView getRootView(Activity activity, ReactInfo reactInfo) {
        return init(activity, reactInfo);
    }

    public static ReactRootView getRootViewForAc(Activity activity, ReactInfo reactInfo) {

        return initForAc(activity, reactInfo);
    }


    private static ReactRootView init(Activity activity, ReactInfo info) {

        Bundle bundle = new Bundle();
        // Launch options are copied after activityName, so an option whose key is activityName
        // replaces it in the bundle.
        bundle.putString("activityName", info.getClassName());
        if (info.getLaunchOptions() != null) {
            for (String key : info.getLaunchOptions().keySet()) {
                bundle.putString(key, info.getLaunchOptions().get(key));
            }
        }
        ReactRootView rootView = new ReactRootView(new MutableContextWrapper(activity));
        // Mounts the component from getMainComponentName and passes the bundle as its initial
        // props.
        rootView.startReactApplication(ReactInstanceManagerCreate.getInstance(), info.getMainComponentName(), bundle);
        return rootView;
    }


    private static ReactRootView initForAc(Activity activity, ReactInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("activityName", info.getClassName());
        if (info.getLaunchOptions() != null) {
            for (String key : info.getLaunchOptions().keySet()) {
                bundle.putString(key, info.getLaunchOptions().get(key));
            }
        }
        ReactRootView rootView = new ReactRootView(new MutableContextWrapper(activity));
        // Unlike init, each call here creates a new instance manager, so views made this way do
        // not share one JS context.
        rootView.startReactApplication(ReactInstanceManagerCreate.createrReactInstanceManagerAttachActiviy(activity), info.getMainComponentName(), bundle);
        return rootView;
    }

    /**
     * 页面销毁时回调
     *
     * @param info
     */
    public static void onDestroy(ReactInfo info) {
    }

}
