// Stand-in for React Native's bridge (com.facebook.react:react-android): the engine's context. The
// engine attaches the activity of its page on resume (getCurrentActivity) and hands its
// CatalystInstance in once made.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

public class ReactContext extends ContextWrapper {
    private WeakReference<Activity> currentActivity;
    private CatalystInstance catalystInstance;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance instance) {
        if (catalystInstance != null) {
            throw new IllegalStateException("ReactContext has been already initialized");
        }
        catalystInstance = instance;
    }

    public CatalystInstance getCatalystInstance() {
        if (catalystInstance == null) {
            throw new IllegalStateException("the engine's instance is not made yet");
        }
        return catalystInstance;
    }

    /** true from the instance's making until it is destroyed */
    public boolean hasActiveReactInstance() {
        return catalystInstance != null && !catalystInstance.isDestroyed();
    }

    /** the JavaScript module of that interface, whose calls go to the instance */
    public <T> T getJSModule(Class<T> jsInterface) {
        return getCatalystInstance().getJSModule(jsInterface);
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onHostPause() {
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    public void destroy() {
        currentActivity = null;
        if (catalystInstance != null) {
            catalystInstance.destroy();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
