/**
 * Stand-in for react-native-svg's RNSvgPackage (com.horcrux.svg), not served here: its SVG views
 * are drawn for JS only, and no JS runs here, so it adds no native modules.
 */
package com.horcrux.svg;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class RNSvgPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
