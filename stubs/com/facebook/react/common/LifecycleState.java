/** Stand-in for React Native's LifecycleState (com.facebook.react.common), not served here. */
package com.facebook.react.common;

public enum LifecycleState {
    /**
     * Only RESUMED exists here; React Native's enum also has BEFORE_CREATE and BEFORE_RESUME.
     */
    RESUMED
}
