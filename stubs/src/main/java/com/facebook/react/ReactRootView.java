// Stand-in for React Native (com.facebook.react:react-android): the view a mini-app page renders
// in. React Native's renderer does not run on this host, so the view shows one line instead: the
// page it was given (the app key and the entry view) and the bundle its engine loaded. It keeps
// the initial properties the page was started with, attached to its manager until it is unmounted.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;

import reactmanager.ReactEngineManager;

public class ReactRootView extends FrameLayout {
    private ReactEngineManager reactInstanceManager;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactEngineManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        if (this.reactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
        }
        this.reactInstanceManager = reactInstanceManager;
        this.appProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
        ReactContext context = reactInstanceManager.getReactContext();
        TextView line = new TextView(getContext());
        line.setText(moduleName + " · " + initialProperties.getString("view") + " · "
                + (context == null ? null : context.getCatalystInstance().getSourceURL()));
        addView(line);
    }

    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(this);
            reactInstanceManager = null;
        }
    }

    public ReactEngineManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
