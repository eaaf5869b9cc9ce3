// Stand-in for React Native (com.facebook.react:react-android): what the engine calls when the
// page's JavaScript does not take a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
