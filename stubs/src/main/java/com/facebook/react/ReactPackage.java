// Stand-in for React Native (com.facebook.react:react-android): a package hands the engine its
// native modules and view managers when the engine makes its context.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<? extends ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext);
}
