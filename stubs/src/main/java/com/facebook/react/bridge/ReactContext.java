// Stand-in for React Native's bridge (com.facebook.react:react-android): the engine's context.
// The activity of the engine's page is attached by the engine host, which is not in the build, so
// no activity is attached here.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return null;
    }
}
