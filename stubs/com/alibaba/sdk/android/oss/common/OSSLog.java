/**
 * Stand-in for the Aliyun OSS Android SDK's OSSLog (com.alibaba.sdk.android.oss.common), not
 * served here: once enabled, the client logs each upload.
 */
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {

    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d("OSS-Android-SDK", message);
        }
    }
}
