/*
 * Holds the settings for one React screen: the native activity class name, optional string launch
 * options, and the JS component to mount, which stays AppRoute because nothing changes it.
 * ReactPreLoader turns these into the root view's initial properties.
 */
package com.talleto.android.rn;

import java.util.HashMap;

public class ReactInfo {

    private String mClassName;

    private String mMainComponentName = "AppRoute";

    /**
     * Null when the one-argument constructor is used; ReactPreLoader skips it then.
     */
    private HashMap<String, String> mLaunchOptions;

    public ReactInfo(String className) {
        mClassName = className;
    }


    public ReactInfo(String className, HashMap<String, String> launchOptions) {
        mClassName = className;
        this.mLaunchOptions = launchOptions;
    }

    public void setLaunchOptions(HashMap<String, String> launchOptions) {
        this.mLaunchOptions = launchOptions;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        this.mClassName = className;
    }

    public HashMap<String, String> getLaunchOptions() {
        return mLaunchOptions;
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }
}
