/*
 * Runnable that initializes the engine with a Context and then signals the caller's TaskExecutor.
 * It counts down the executor's latch if one is set, then shuts the executor down.
 */
package com.caldefen.android;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

public final class EngineInitTask implements Runnable {
    public VGuardCore engine;
    public Context context;
    public TaskExecutor callback;

    public EngineInitTask(VGuardCore engine, Context context, TaskExecutor callback) {
        super();
        this.engine = engine;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VGuardCore.initWithContext(this.engine, this.context);
        TaskExecutor callback = this.callback;
        CountDownLatch latch = callback.latch;
        if (latch != null) {
            // Counting down after initWithContext returns lets a thread waiting on the latch
            // resume only once initialization is done. A null latch just skips the signal.
            latch.countDown();
        }
        callback.shutdown();
    }
}
