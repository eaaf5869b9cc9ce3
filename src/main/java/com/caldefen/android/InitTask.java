/*
 * Runnable that runs the static VGuardCore.initialize with a Context, then counts down the
 * callback's latch when present and shuts the callback down. It follows the same signalling order
 * as EngineInitTask but takes no engine instance.
 */
package com.caldefen.android;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

public final class InitTask implements Runnable {
    public Context context;
    public TaskExecutor callback;


    public InitTask(Context appConfig, TaskExecutor callback) {
        super();
        this.context = appConfig;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VGuardCore.initialize(this.context);
        TaskExecutor callback = this.callback;
        CountDownLatch latch = callback.latch;
        if (latch != null) {
            latch.countDown();
        }
        callback.shutdown();
    }
}
