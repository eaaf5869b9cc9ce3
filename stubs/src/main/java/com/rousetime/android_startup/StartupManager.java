// Stand-in for the android-startup library's runner (not served here). start() runs the added
// start-ups in the order they were added: main-thread ones at once, the others on a worker thread
// each. await() blocks until every start-up that waits on the main thread is done, or the
// configured timeout passes.
package com.rousetime.android_startup;

import android.content.Context;
import android.util.Log;

import com.rousetime.android_startup.model.LoggerLevel;
import com.rousetime.android_startup.model.StartupConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class StartupManager {

    private static final String TAG = "StartupManager";

    private final Context context;
    private final List<AndroidStartup<?>> startups;
    private final StartupConfig config;
    private CountDownLatch waits = new CountDownLatch(0);

    private StartupManager(Context context, List<AndroidStartup<?>> startups, StartupConfig config) {
        this.context = context;
        this.startups = startups;
        this.config = config;
    }

    public StartupManager start() {
        int waiting = 0;
        for (AndroidStartup<?> startup : startups) {
            if (!startup.callCreateOnMainThread() && startup.waitOnMainThread()) {
                waiting++;
            }
        }
        waits = new CountDownLatch(waiting);
        for (final AndroidStartup<?> startup : startups) {
            if (startup.callCreateOnMainThread()) {
                run(startup);
            } else {
                final boolean counted = startup.waitOnMainThread();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            StartupManager.this.run(startup);
                        } finally {
                            if (counted) {
                                waits.countDown();
                            }
                        }
                    }
                }, startup.getClass().getSimpleName());
                worker.start();
            }
        }
        return this;
    }

    private void run(AndroidStartup<?> startup) {
        long begin = System.currentTimeMillis();
        startup.create(context);
        if (config != null && config.loggerLevel == LoggerLevel.DEBUG) {
            Log.d(TAG, startup.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - begin) + " ms");
        }
    }

    public void await() {
        long timeout = config != null ? config.awaitTimeout : 10000L;
        try {
            if (!waits.await(timeout, TimeUnit.MILLISECONDS) && config != null && config.loggerLevel != LoggerLevel.NONE) {
                Log.e(TAG, "await timed out after " + timeout + " ms");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static final class Builder {
        private final List<AndroidStartup<?>> startups = new ArrayList<>();
        private StartupConfig config;

        public Builder addStartup(AndroidStartup<?> startup) {
            startups.add(startup);
            return this;
        }

        public Builder setConfig(StartupConfig config) {
            this.config = config;
            return this;
        }

        public StartupManager build(Context context) {
            return new StartupManager(context, new ArrayList<>(startups), config);
        }
    }
}
