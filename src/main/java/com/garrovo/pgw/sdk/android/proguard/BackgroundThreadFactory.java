/*
 * Creates threads named Retrofit-Idle whose task is wrapped in BackgroundPriorityRunnable, so each
 * new thread lowers its Android priority first.
 */
package com.garrovo.pgw.sdk.android.proguard;

import java.util.concurrent.ThreadFactory;

final class BackgroundThreadFactory implements ThreadFactory {
    public BackgroundThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(new BackgroundPriorityRunnable(runnable), "Retrofit-Idle");
    }
}
