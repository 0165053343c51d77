/** Stand-in for React Native's ReactPackage (com.facebook.react), not served here: a package hands the engine stand-in its native modules. */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * There is no createViewManagers here, unlike React Native's ReactPackage.
 */
public interface ReactPackage {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
