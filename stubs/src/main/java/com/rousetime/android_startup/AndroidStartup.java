// Stand-in for the android-startup library (com.rousetime.android_startup), which is not served
// here: one start-up task. create() runs on the main thread or on a worker, as
// callCreateOnMainThread() says; waitOnMainThread() makes StartupManager.await() wait for it.
package com.rousetime.android_startup;

import android.content.Context;

public abstract class AndroidStartup<T> {

    public abstract T create(Context context);

    public abstract boolean callCreateOnMainThread();

    public abstract boolean waitOnMainThread();
}
