// Stand-in for React Native (com.facebook.react:react-android): where the engine's host activity is
// in its life.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
