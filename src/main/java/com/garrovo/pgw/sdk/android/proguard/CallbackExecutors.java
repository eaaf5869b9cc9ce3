package com.garrovo.pgw.sdk.android.proguard;

import java.util.concurrent.Executor;

final class CallbackExecutors {
    private CallbackExecutors() {
    }

    /**
     * Off Android there is no main looper: callbacks run on the thread that finished the call.
     */
    static final class DirectExecutor implements Executor {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
