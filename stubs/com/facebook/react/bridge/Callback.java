/** Stand-in for React Native's Callback (com.facebook.react.bridge), not served here: a JS function a native method answers through. */
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
