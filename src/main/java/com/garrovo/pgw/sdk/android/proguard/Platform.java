/*
 * Decides once, when the class is first loaded, which runtime the SDK runs on and exposes that
 * choice through get(). Each subclass supplies the callback executor, call factory provider,
 * background thread pool, JSON body converter and logger for its runtime. Every getter builds a
 * new object on each call, so a caller that needs one shared instance must keep the returned value
 * itself.
 */
package com.garrovo.pgw.sdk.android.proguard;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class Platform {
    public static final boolean HAS_RX_JAVA;
    private static final Platform PLATFORM;

    static {
        Platform platform;
        boolean hasRxJava;
        // The Android platform is chosen when android.os.Build can be loaded.
        try {
            Class.forName("android.os.Build");
            platform = new AndroidPlatform(null);
        } catch (ClassNotFoundException e) {
            platform = new Java8Platform(null);
        }
        PLATFORM = platform;
        try {
            // HAS_RX_JAVA is true only when rx.Observable is on the class path, and it is fixed
            // after this single check.
            Class.forName("rx.Observable");
            hasRxJava = true;
        } catch (ClassNotFoundException e) {
            hasRxJava = false;
        }
        HAS_RX_JAVA = hasRxJava;
    }

    public Platform() {
    }

    public static Platform get() {
        return PLATFORM;
    }

    public abstract Executor getCallbackExecutor();

    public abstract CallFactory.CallFactoryProvider getCallFactoryProvider();

    public abstract ExecutorService getBackgroundExecutor();

    public abstract JsonBodyConverter getBodyConverter();

    public abstract Logging.Logger getLogger();

    /**
     * Used when android.os.Build cannot be loaded: callbacks go through DirectExecutor, background
     * work runs on idle-priority threads and logs go to standard output.
     */
    public static final class Java8Platform extends Platform {
        private Java8Platform() {
            super();
        }

        // The argument only selects this constructor.
        public Java8Platform(Object marker) {
            this();
        }

        @Override
        public final Executor getCallbackExecutor() {
            return new CallbackExecutors.DirectExecutor();
        }

        @Override
        public final CallFactory.CallFactoryProvider getCallFactoryProvider() {
            // Each call builds a new HttpUrlConnectionCallFactory, so callers do not share a call
            // factory through this method.
            return new Java8CallFactoryProvider(new HttpUrlConnectionCallFactory());
        }

        @Override
        public final JsonBodyConverter getBodyConverter() {
            return new JsonBodyConverter(0);
        }

        @Override
        public final ExecutorService getBackgroundExecutor() {
            // A cached pool creates threads on demand and reuses idle ones, ending any thread that
            // stays idle for sixty seconds.
            return Executors.newCachedThreadPool(new IdleThreadFactory());
        }

        @Override
        public final Logging.Logger getLogger() {
            return new StdoutLogger();
        }
    }

    /**
     * Used when android.os.Build loads: callbacks go through MainThreadExecutor, background
     * threads lower their Android priority and logs go to AndroidLogger.
     */
    public static final class AndroidPlatform extends Platform {
        private AndroidPlatform() {
            super();
        }

        // The argument only selects this constructor.
        public AndroidPlatform(Object marker) {
            this();
        }

        @Override
        public final Executor getCallbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        public final CallFactory.CallFactoryProvider getCallFactoryProvider() {
            // Each call builds a new HttpUrlConnectionCallFactory, so callers do not share a call
            // factory through this method.
            return new AndroidCallFactoryProvider(new HttpUrlConnectionCallFactory());
        }

        @Override
        public final JsonBodyConverter getBodyConverter() {
            return new JsonBodyConverter(0);
        }

        @Override
        public final ExecutorService getBackgroundExecutor() {
            // The pool works like the plain Java one, but its threads come from
            // BackgroundThreadFactory.
            return Executors.newCachedThreadPool(new BackgroundThreadFactory());
        }

        @Override
        public final Logging.Logger getLogger() {
            return new AndroidLogger();
        }
    }
}
