/**
 * Stand-in for React Native's ReactApplicationContext (com.facebook.react.bridge), not served
 * here: the application context of one ReactInstanceManager, holding its native modules by name.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {

    private final Activity mCurrentActivity;
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();

    public ReactApplicationContext(Context context, Activity currentActivity) {
        super(context);
        mCurrentActivity = currentActivity;
    }

    public void addNativeModule(NativeModule module) {
        mNativeModules.put(module.getName(), module);
    }

    /**
     * The module JS would reach under this name, or null.
     */
    public NativeModule getNativeModule(String name) {
        // Modules are looked up by name here; React Native's getNativeModule takes the module
        // class.
        return mNativeModules.get(name);
    }

    /**
     * The activity the manager was built with; null for a manager built without one.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
