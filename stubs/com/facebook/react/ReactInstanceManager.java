/**
 * Stand-in for React Native's ReactInstanceManager (com.facebook.react), not served here: the
 * builder keeps the packages; build() creates the native modules of the packages in a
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

/**
 * Unlike React Native, where getCurrentReactContext gives null until a background start creates
 * the context, this stub builds the context and every package's modules inside build().
 */
public class ReactInstanceManager {

    private final ReactApplicationContext mReactContext;

    private ReactInstanceManager(Builder builder) {
        mReactContext = new ReactApplicationContext(builder.mApplication, builder.mCurrentActivity);
        for (ReactPackage reactPackage : builder.mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mReactContext.addNativeModule(module);
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public static class Builder {

        private final List<ReactPackage> mPackages = new ArrayList<>();
        private Application mApplication;
        private Activity mCurrentActivity;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            mCurrentActivity = activity;
            return this;
        }

        /**
         * Ignored, as are the JS main module name, the developer-support flag and the lifecycle
         * state.
         */
        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModuleName(String jsMainModuleName) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            mPackages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
