package com.talleto.android.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own native modules for JavaScript: rnDialogAndroid, rnRouteAndroid and rnStoreAndroid.
 */
public class RNJavaReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNDialogModule(reactContext));
        modules.add(new RouteModule(reactContext));
        modules.add(new StoreModule(reactContext));
        return modules;
    }
}
