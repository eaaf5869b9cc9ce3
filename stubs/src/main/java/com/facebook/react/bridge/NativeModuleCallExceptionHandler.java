// Stand-in for React Native's bridge (com.facebook.react:react-android): gets the exceptions that
// the engine's native modules throw.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
