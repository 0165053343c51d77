/**
 * Stand-in for React Native's ReactInstanceManager (com.facebook.react), not served here: the
 * builder keeps the packages and settings; build() creates the native modules of the packages in a
 * ReactApplicationContext where they can be looked up by name. No JS bundle is loaded or run.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final List<ReactPackage> mPackages;
    private final String mJSBundleAssetName;
    private final String mJSMainModuleName;
    private final boolean mUseDeveloperSupport;
    private final LifecycleState mLifecycleState;
    private final ReactApplicationContext mReactContext;

    private ReactInstanceManager(Builder builder) {
        mPackages = new ArrayList<>(builder.mPackages);
        mJSBundleAssetName = builder.mJSBundleAssetName;
        mJSMainModuleName = builder.mJSMainModuleName;
        mUseDeveloperSupport = builder.mUseDeveloperSupport;
        mLifecycleState = builder.mInitialLifecycleState;
        mReactContext = new ReactApplicationContext(builder.mApplication, builder.mCurrentActivity);
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mReactContext.addNativeModule(module);
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public String getJSBundleAssetName() {
        return mJSBundleAssetName;
    }

    public String getJSMainModuleName() {
        return mJSMainModuleName;
    }

    public boolean getDevSupportEnabled() {
        return mUseDeveloperSupport;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    public static class Builder {

        private final List<ReactPackage> mPackages = new ArrayList<>();
        private Application mApplication;
        private Activity mCurrentActivity;
        private String mJSBundleAssetName;
        private String mJSMainModuleName;
        private boolean mUseDeveloperSupport;
        private LifecycleState mInitialLifecycleState;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            mCurrentActivity = activity;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            mJSBundleAssetName = bundleAssetName;
            return this;
        }

        public Builder setJSMainModuleName(String jsMainModuleName) {
            mJSMainModuleName = jsMainModuleName;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            mPackages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            mUseDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            mInitialLifecycleState = initialLifecycleState;
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
