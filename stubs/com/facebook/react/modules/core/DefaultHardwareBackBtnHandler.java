/** Stand-in for React Native's DefaultHardwareBackBtnHandler (com.facebook.react.modules.core), not served here. */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
