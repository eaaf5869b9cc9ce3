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

    /** called once the engine's instance holds the module */
    @Override
    public void initialize() {
    }

    /** called when the engine tears the module down */
    @Override
    public void invalidate() {
    }

    /** the context while its instance is alive, else null (React Native logs a warning then) */
    protected final ReactApplicationContext getReactApplicationContextIfActiveOrWarn() {
        if (reactApplicationContext != null && reactApplicationContext.hasActiveReactInstance()) {
            return reactApplicationContext;
        }
        return null;
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext == null ? null : reactApplicationContext.getCurrentActivity();
    }
}
