/** Stand-in for React Native's NativeModule (com.facebook.react.bridge), not served here: a module is known to JS by its name. */
package com.facebook.react.bridge;

/**
 * Only getName is declared, unlike React Native's NativeModule, which also declares setup and
 * teardown methods.
 */
public interface NativeModule {

    String getName();
}
