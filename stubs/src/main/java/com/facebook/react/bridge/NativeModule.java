// Stand-in for React Native's bridge (com.facebook.react:react-android): a native module, found
// by JavaScript under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    /** called once the engine's instance holds the module */
    default void initialize() {
    }

    /** called when the engine tears the module down */
    default void invalidate() {
    }
}
