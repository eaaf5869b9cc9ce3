// Stand-in for React Native's bridge (com.facebook.react:react-android): a native module that
// holds the engine's context.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    /** called when the engine tears the module down */
    public void invalidate() {
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext == null ? null : reactApplicationContext.getCurrentActivity();
    }
}
