/**
 * Stand-in for react-native-activity-android's ActivityAndroidPackage (ca.jaysoo.activityandroid),
 * not served here: its module only serves JS calls on the activity, and no JS runs here, so it
 * adds no native modules.
 */
package ca.jaysoo.activityandroid;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class ActivityAndroidPackage implements ReactPackage {

    public ActivityAndroidPackage(Activity activity) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
